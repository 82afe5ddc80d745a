/*
 * Lazily creates one process-wide ExoPlayer SimpleCache in the app's external files folder
 * "audioCache"; the method is synchronized so concurrent first calls build only one instance, and
 * NoOpCacheEvictor never evicts entries.
 */
package core2.maz.com.core2.features.audioplayer.audioutils;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class DownloadUtil {

    private static Cache cache;

    public static synchronized Cache getCache(Context context) {
        if (cache == null) {
            File downloadContentDirectory = new File(context.getExternalFilesDir(null), "audioCache");
            cache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
        }
        return cache;
    }
}
