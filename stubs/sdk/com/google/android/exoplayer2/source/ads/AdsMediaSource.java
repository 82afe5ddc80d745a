// Stand-in for ExoPlayer's source that plays a content source with ads from an ads loader.
package com.google.android.exoplayer2.source.ads;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class AdsMediaSource extends MediaSource {
    private final MediaSource contentMediaSource;
    final DataSource.Factory adMediaSourceFactory;
    private final AdsLoader adsLoader;
    final AdsLoader.AdViewProvider adViewProvider;

    /**
     * Only keeps its arguments and the content URI; unlike ExoPlayer's source, it never loads or
     * inserts ads.
     */
    public AdsMediaSource(MediaSource contentMediaSource, DataSource.Factory adMediaSourceFactory, AdsLoader adsLoader,
                          AdsLoader.AdViewProvider adViewProvider) {
        super(contentMediaSource.getUri());
        this.contentMediaSource = contentMediaSource;
        this.adMediaSourceFactory = adMediaSourceFactory;
        this.adsLoader = adsLoader;
        this.adViewProvider = adViewProvider;
    }

    public MediaSource getContentMediaSource() {
        return contentMediaSource;
    }

    public AdsLoader getAdsLoader() {
        return adsLoader;
    }
}
