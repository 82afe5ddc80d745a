/*
 * Each public entry point passes a folder name to one shared helper that deletes the item's files
 * there.
 */
package core2.maz.com.core2.features.actionitems.save;

import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.FileManager;

import java.io.File;

/**
 * Removes the offline copy of an item ("<identifier>.<extension>" in the audio or video folder).
 */
public class SaveDeleteUtils {

    private static void deleteFile(Menu menu, String folder) {
        File[] files = FileManager.getFolderOnExternalDirectory(folder).listFiles();
        // listFiles returns null when the folder can't be listed, and nothing is deleted then.
        if (files != null)
            for (File file : files) {
                // The dot keeps identifier "12" from matching "123.mp3", a file of item "123".
                if (file.getName().startsWith(menu.getIdentifier() + "."))
                    file.delete();
            }
    }

    public static void deleteAudioFile(Menu menu) {
        deleteFile(menu, "Audios");
    }

    public static void deleteVideoFile(Menu menu) {
        deleteFile(menu, ".Videos");
    }
}
