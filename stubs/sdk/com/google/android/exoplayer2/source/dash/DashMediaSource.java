// Stand-in for ExoPlayer's DASH source.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class DashMediaSource extends MediaSource {
    final DataSource.Factory manifestDataSourceFactory;
    final DefaultDashChunkSource.Factory chunkSourceFactory;

    /**
     * The event handler and listener are ignored here, unlike ExoPlayer.
     */
    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory, DefaultDashChunkSource.Factory chunkSourceFactory,
                           Handler eventHandler, Object eventListener) {
        super(manifestUri);
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.chunkSourceFactory = chunkSourceFactory;
    }
}
