// Stand-in for ExoPlayer's source of a progressive file (MP4, MP3, ...).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource extends MediaSource {
    final DataSource.Factory dataSourceFactory;

    /**
     * Ignores extractorsFactory and the event handler and listener, which ExoPlayer uses.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
                                Handler eventHandler, Object eventListener) {
        super(uri);
        this.dataSourceFactory = dataSourceFactory;
    }
}
