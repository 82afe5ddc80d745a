// Stand-in for ExoPlayer's media cache type.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
