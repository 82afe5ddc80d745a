/*
 * Places every file under the app-specific external files folder, creating any subfolder the first
 * time it is asked for. Bitmaps are saved as PNG and remote content is fetched through the shared
 * API client. Analytics text is appended, with a timestamp, to one of two log files in a "logs"
 * subfolder.
 */
package core2.maz.com.core2.managers;

import android.graphics.Bitmap;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.api.mazapiclient.MazConnectAPIClient;
import core2.maz.com.core2.utills.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The app's files on external storage: downloads, thumbnails, images and the staging analytics logs.
 */
public class FileManager {
    private static final String ANALYTICS_FILE = "analytics_logs.txt";
    private static final String LOCALYTICS_FILE = "localytics_logs.txt";

    /**
     * Makes the folder and any missing parents if it does not exist yet, so callers can write into
     * it at once.
     */
    public static File getFolderOnExternalDirectory(String relativePath) {
        File folder = new File(MyApplication.getAppContext().getExternalFilesDir(null), relativePath);
        if (!folder.exists())
            folder.mkdirs();
        return folder;
    }

    // saves the bitmap as PNG in <dirName>/<fileName> and gives its path, or null when it can't be written
    public static String getImagePath(Bitmap bitmap, String fileName, String dirName) {
        // A file of the same name is overwritten, because the stream does not append.
        File file = new File(getFolderOnExternalDirectory(dirName), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    // downloads the file at the url into <dirName>/<fileName>, on the calling thread
    public static File downloadFile(String url, String fileName, String dirName) throws IOException {
        // execute() is synchronous, so this must run off the main thread, where Android forbids
        // network calls.
        Response<ResponseBody> response = MazConnectAPIClient.getRequest().getContent(url).execute();
        if (!response.isSuccessful())
            throw new IOException(url + ": " + response.code());
        File file = new File(getFolderOnExternalDirectory(dirName), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The whole body is read into memory before it is written.
            out.write(response.body().bytes());
        }
        return file;
    }

    public static void appendTextInAnalyticsFile(String text) {
        appendText(ANALYTICS_FILE, text);
    }

    public static void appendTextInLocalyticsFile(String text) {
        appendText(LOCALYTICS_FILE, text);
    }

    private static void appendText(String fileName, String text) {
        // The true flag opens the file in append mode, so earlier lines are kept.
        try (FileWriter writer = new FileWriter(new File(getFolderOnExternalDirectory("logs"), fileName), true)) {
            writer.append(DateUtils.getCurrentDateTime("yyyy-MM-dd HH:mm:ss")).append(' ').append(text).append('\n');
        } catch (IOException e) {
            // Write failures are only printed, so logging never throws to the caller.
            e.printStackTrace();
        }
    }
}
