/*
 * Plays one feed item in an ExoPlayer view, taken from the serialized Menu extra. onCreate builds
 * the player, picks the pre-roll type from the cached app feed, and builds the media source, using
 * the downloaded file through the offline cache when there is one. It then seeks on-demand items
 * to their remembered position. Whether content plays is recomputed in updatePlayback from two
 * inputs: the static AppConstants.isPauseFromAd flag, which the SpotX callbacks set and clear, and
 * isLiveActive, which the live channel callbacks set while the presenter polls between onStart and
 * onStop. Analytics start and end events bracket the activity's life, and onStop stores the resume
 * spot.
 */
package core2.maz.com.core2.ui.activities;

import android.app.PictureInPictureParams;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.spotxchange.v4.SpotXAdPlayer;

import core2.maz.com.core2.R;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.api.responsemodel.VideoAds;
import core2.maz.com.core2.data.cache.CachingManager;
import core2.maz.com.core2.data.model.Feed;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.ads.AdHelper;
import core2.maz.com.core2.features.ads.AdType;
import core2.maz.com.core2.features.ads.ExoPlayerManager;
import core2.maz.com.core2.features.ads.SpotxManager;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.livechannels.jwplayer.LiveChannelInterface;
import core2.maz.com.core2.features.livechannels.jwplayer.LiveChannelPresenter;
import core2.maz.com.core2.features.offline.OfflineCacheUtil;
import core2.maz.com.core2.features.pip.PipHelper;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.features.usersync.RememberSpot;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.utills.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Plays a video or live item with the pre-roll the feed's video ads ask for (IMA or SpotX), from its downloaded
 * copy when there is one and from its remembered spot; a live item plays while its channel is live.
 */
public class VideoActivity extends AppCompatActivity implements LiveChannelInterface, AdHelper, ExoPlayerManager.OnAdLoaderListener {
    public static final String KEY_MENU = "menu";
    public SimpleExoPlayer player;
    public MediaSource mediaSource;
    public SpotxManager spotxManager;
    public TextView tvLiveStatus;
    private PlayerView playerView;
    private TextView tvTitle;
    private Menu menu;
    private ExoPlayerManager exoPlayerManager;
    private LiveChannelPresenter liveChannelPresenter;
    private boolean isLive;
    /**
     * False until the presenter first reports the channel live, so a live item stays paused after
     * onCreate.
     */
    private boolean isLiveActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        playerView = findViewById(R.id.playerView);
        tvTitle = findViewById(R.id.tvTitle);
        tvLiveStatus = findViewById(R.id.tvLiveStatus);
        // Precondition: the starting intent carries a Menu under KEY_MENU; every later step reads
        // it.
        menu = (Menu) getIntent().getSerializableExtra(KEY_MENU);
        isLive = "live".equalsIgnoreCase(menu.getType());
        tvTitle.setText(menu.getTitle());
        exoPlayerManager = new ExoPlayerManager(this);
        // The player must exist before buildMediaSource runs, because the IMA branch hands it to
        // the ad loader.
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        mediaSource = buildMediaSource(getAdType(CachingManager.getAppFeed()));
        player.prepare(mediaSource);
        if (isLive) {
            tvLiveStatus.setVisibility(View.VISIBLE);
            liveChannelPresenter = new LiveChannelPresenter(this);
        } else {
            // The remembered spot is in seconds and seekTo takes milliseconds, so 12.5 s becomes
            // 12500; live items skip this and join the stream where it is.
            player.seekTo((long) (RememberSpot.getInstance(this).getCurrentTimeInSeconds(menu) * 1000));
        }
        // For a live item isLiveActive is still false here, so this holds playback until
        // liveStreamActive arrives.
        updatePlayback();
        // Read after the seek, so the start event carries the resume position in whole seconds.
        GoogleAnalyaticHandler.setVideoStartTimeEvent(isLocked(), menu, (int) (player.getCurrentPosition() / 1000), false, false, false);
    }

    // the pre-roll of the feed's video ads: SpotX, or IMA for an ad tag (Google Ad Manager or SpringServe); none otherwise
    static AdType getAdType(Feed feed) {
        // A missing feed or a feed without video ads gives no pre-roll.
        VideoAds videoAds = feed == null ? null : feed.getVideoAds();
        if (videoAds == null)
            return null;
        if ("spotx".equalsIgnoreCase(videoAds.getVideoAdtype()))
            return AppUtils.isEmpty(feed.getSpotxId()) ? null : AdType.SPOTX;
        return AppUtils.isEmpty(videoAds.getAndroid()) ? null : AdType.IMA;
    }

    private MediaSource buildMediaSource(AdType adType) {
        DataSource.Factory dataSourceFactory = exoPlayerManager.buildDataSourceFactory(true);
        Uri uri = Uri.parse(menu.getContentUrl());
        File offlineFile = getOfflineFile();
        if (offlineFile != null) {
            uri = Uri.fromFile(offlineFile);
            // The local file is read through the offline cache wrapped around the network factory;
            // the same factory then also serves the IMA ads source.
            dataSourceFactory = new CacheDataSourceFactory(OfflineCacheUtil.getCache(this), dataSourceFactory);
        }
        // Live items get the "m3u8" hint so the stream is treated as HLS; on-demand items pass
        // null.
        MediaSource source = exoPlayerManager.buildMediaSource(uri, isLive ? "m3u8" : null, dataSourceFactory,
                new Handler(Looper.getMainLooper()));
        if (adType == AdType.IMA) {
            // The ad loader is created before the ads media source that wraps the content source.
            exoPlayerManager.createAdLoader(player, menu, playerView, this);
            return exoPlayerManager.buildAdsMediaSource(source, dataSourceFactory, playerView);
        }
        if (adType == AdType.SPOTX) {
            // SpotX ads are not part of the media source: the plain source is returned, and the
            // loaded ads arrive later through onLoadedAds.
            spotxManager = new SpotxManager(this, this, new ArrayList<>(Collections.singletonList(menu)));
            spotxManager.initializeSpotXPlayer();
        }
        return source;
    }

    // the item's downloaded copy (".Videos/<identifier>.<extension>")
    private File getOfflineFile() {
        if (!AppUtils.isItemAvailableOffline(menu))
            return null;
        for (File file : FileManager.getFolderOnExternalDirectory(".Videos").listFiles()) {
            // Matches the identifier plus a dot, so identifier "12" matches "12.mp4" but not
            // "123.mp4"; the first match in listing order wins.
            if (file.getName().startsWith(menu.getIdentifier() + "."))
                return file;
        }
        return null;
    }

    private boolean isLocked() {
        return PurchaseHelper.getInstance().isLocked(menu, true);
    }

    // content plays unless an ad holds it or a live channel is off air
    private void updatePlayback() {
        player.setPlayWhenReady(!AppConstants.isPauseFromAd && (!isLive || isLiveActive));
    }

    private float getDurationInSeconds() {
        // Duration is stored as text in seconds; empty gives 0, which turns off the percentage
        // event in onDestroy.
        return AppUtils.isEmpty(menu.getDuration()) ? 0 : Float.parseFloat(menu.getDuration());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isLive)
            liveChannelPresenter.startLiveChannelPolling(menu.getLiveStreamProvider(), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isLive) {
            liveChannelPresenter.cancelLiveChannelTimer();
        } else {
            // Saves the position in seconds, e.g. 45,300 ms becomes 45.3, together with the item's
            // duration.
            RememberSpot.getInstance(this).setRememberSpotForItem(menu, player.getCurrentPosition() / 1000f, getDurationInSeconds(), null);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (PipHelper.INSTANCE.supportsPiPMode() && PipHelper.INSTANCE.pipModeAllowed(menu))
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
    }

    @Override
    protected void onDestroy() {
        float duration = getDurationInSeconds();
        // Example: a position of 45,000 ms and a duration of "90" give 45 × 100 / 90 = 50; a
        // position past the duration is capped at 100.
        if (!isLive && duration > 0)
            GoogleAnalyaticHandler.sendVideoPlayedInPercentageEvent(menu.getTitle(),
                    (int) Math.min(100, player.getCurrentPosition() / 1000f * 100 / duration));
        GoogleAnalyaticHandler.setVideoEndTimeEvent(isLocked(), menu, (int) (player.getCurrentPosition() / 1000), false, false, false);
        if (spotxManager != null)
            spotxManager.unRegisterSpotXPlayer();
        // The flag is static and outlives this activity; clearing it keeps a later VideoActivity
        // from starting with its content held by an ad that never finished here.
        AppConstants.isPauseFromAd = false;
        exoPlayerManager.release();
        player.release();
        super.onDestroy();
    }

    @Override
    public void liveStreamActive(String id) {
        isLiveActive = true;
        tvLiveStatus.setText(getString(R.string.video_live, id));
        updatePlayback();
    }

    @Override
    public void liveStreamInActive() {
        isLiveActive = false;
        tvLiveStatus.setText(R.string.video_offline);
        updatePlayback();
    }

    // SpotX: the loaded ads hold the content until they are done
    @Override
    public void onLoadedAds(SpotXAdPlayer adLoader, Exception e) {
        // The flag is raised first so content pauses before the SpotX ad starts; any of the four
        // completion callbacks below clears it again.
        AppConstants.isPauseFromAd = true;
        updatePlayback();
        adLoader.start();
    }

    @Override
    public void onComplete() {
        onAdDone();
    }

    @Override
    public void onGroupComplete() {
        onAdDone();
    }

    @Override
    public void onSkip() {
        onAdDone();
    }

    @Override
    public void onError(Exception e) {
        onAdDone();
    }

    /**
     * This is the shared end for complete, group complete, skip and error, so content resumes
     * however the ad ends; a live item still waits for its channel.
     */
    private void onAdDone() {
        AppConstants.isPauseFromAd = false;
        updatePlayback();
    }

    // IMA: the player plays the ad itself; the title stays off the ad
    @Override
    public void onPlay() {
        tvTitle.setVisibility(View.GONE);
    }

    @Override
    public void onEnded() {
        tvTitle.setVisibility(View.VISIBLE);
    }
}
