/*
 * Carries feed items, menus, their parent menu and the refresh details together through one feed
 * refresh.
 */
package core2.maz.com.core2.features.feedrefresh

import core2.maz.com.core2.data.model.ItemNAd
import core2.maz.com.core2.data.model.Menu
import java.util.ArrayList

data class RefreshModel(val itemNAds: ArrayList<ItemNAd>?, val menus: ArrayList<Menu>?,
                        val parent: Menu?, val refreshFeed: RefreshFeed?)
