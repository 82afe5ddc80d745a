// Stand-in for ExoPlayer's SmoothStreaming source.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class SsMediaSource extends MediaSource {
    final DataSource.Factory manifestDataSourceFactory;
    final DefaultSsChunkSource.Factory chunkSourceFactory;

    /**
     * The event handler and listener are ignored here, unlike ExoPlayer.
     */
    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory, DefaultSsChunkSource.Factory chunkSourceFactory,
                         Handler eventHandler, Object eventListener) {
        super(manifestUri);
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.chunkSourceFactory = chunkSourceFactory;
    }
}
