/*
 * Lazily creates a single ExoPlayer SimpleCache with no eviction, in a videoCache folder, and
 * returns that same instance to every caller.
 */
package core2.maz.com.core2.features.offline;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class OfflineCacheUtil {
  // Shared ExoPlayer cache
  private static Cache cache;
  public static synchronized Cache getCache(Context context) { // Synchronized so not initialized multiple times
    if (cache == null) {
      // The folder comes from the first caller's context; later contexts are ignored once the
      // cache exists.
      File file = new File(context.getExternalFilesDir(null), "videoCache");
      // NoOpCacheEvictor -> no auto clearing
      cache = new SimpleCache(file, new NoOpCacheEvictor());
    }
    return cache;
  }
}
