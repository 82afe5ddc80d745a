// Stand-in for ExoPlayer's cache eviction policy type.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
