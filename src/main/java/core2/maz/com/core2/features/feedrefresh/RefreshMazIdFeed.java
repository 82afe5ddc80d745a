/*
 * Called when a refresh started by AppFeedManager.handleMazIdFeeds completes.
 */
package core2.maz.com.core2.features.feedrefresh;

public interface RefreshMazIdFeed {
    void finishMazIdFeedRefresh();
}
