// Stand-in for ExoPlayer's HLS source, built through its factory.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public class HlsMediaSource extends MediaSource {
    final DataSource.Factory dataSourceFactory;

    private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        super(uri);
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * The handler and listener are ignored here, unlike ExoPlayer, which reports load events
         * to them.
         */
        public HlsMediaSource createMediaSource(Uri playlistUri, Handler eventHandler, Object eventListener) {
            return new HlsMediaSource(playlistUri, dataSourceFactory);
        }
    }
}
