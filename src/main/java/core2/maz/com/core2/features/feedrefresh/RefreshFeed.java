/*
 * Receives the parent menu once a feed refresh has ended.
 */
package core2.maz.com.core2.features.feedrefresh;

import core2.maz.com.core2.data.model.Menu;

public interface RefreshFeed {
    void finishRefresh(Menu menu);
}
