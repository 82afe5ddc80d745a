/*
 * Downloads the article pages of the first items of given sections into one folder and reads them
 * back. autoCacheFeed gathers the items on the calling thread, then fetches each article's content
 * URL on a shared background pool into a file named by its identifier plus ".html". getCachedPage
 * reads that same name from the folder as UTF-8.
 */
package core2.maz.com.core2.features.autocache;

import android.os.AsyncTask;

import core2.maz.com.core2.constants.AppConfig;
import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.FileManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Auto-caching sections: the pages of their first articles are kept, to be read offline.
 */
public class AutoCacheUtils {
    private static final String FOLDER = "AutoCache";

    // on another thread, as the sections' items are known now
    public static void autoCacheFeed(ArrayList<String> identifiers) {
        // Takes up to kAutoCacheItemLimitCount items from each section. With a limit of 5, a
        // section of 3 items gives all 3 and a section of 12 gives its first 5; a section with no
        // menus is skipped.
        ArrayList<Menu> items = new ArrayList<>();
        for (String identifier : identifiers) {
            ArrayList<Menu> menus = AppFeedManager.getMenus(identifier);
            if (menus != null)
                items.addAll(menus.subList(0, Math.min(AppConfig.kAutoCacheItemLimitCount, menus.size())));
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            for (Menu menu : items)
                if ("article".equalsIgnoreCase(menu.getType()))
                    try {
                        FileManager.downloadFile(menu.getContentUrl(), menu.getIdentifier() + ".html", FOLDER);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
        });
    }

    // the kept page of an article, or null
    public static String getCachedPage(Menu menu) {
        try {
            return new String(Files.readAllBytes(new File(FileManager.getFolderOnExternalDirectory(FOLDER), menu.getIdentifier() + ".html").toPath()), "UTF-8");
        } catch (IOException e) {
            // Any read failure, such as a page that was never downloaded, gives null.
            return null;
        }
    }
}
