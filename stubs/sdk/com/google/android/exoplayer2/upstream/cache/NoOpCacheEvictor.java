// Stand-in for ExoPlayer's policy that never evicts cached media.
package com.google.android.exoplayer2.upstream.cache;

public class NoOpCacheEvictor implements CacheEvictor {
}
