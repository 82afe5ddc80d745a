/*
 * Decides picture-in-picture use: it is allowed only for an unlocked parent menu and supported
 * only on Android O (API 26) and later.
 */
package core2.maz.com.core2.features.pip

import android.os.Build
import core2.maz.com.core2.data.model.Menu
import core2.maz.com.core2.features.purchases.PurchaseHelper

object PipHelper {
    fun pipModeAllowed(parent: Menu): Boolean {
        val locked = PurchaseHelper.getInstance().isLocked(parent, false)
        return !locked
    }

    fun supportsPiPMode(): Boolean{
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
