/*
 * Downloads a video in the background into the hidden .Videos folder on external storage. Progress
 * goes into AppFeedManager.progressMap under the identifier, and each change is broadcast through
 * Utils.fireBroadcast. onPreExecute sets the entry to 0, and onProgressUpdate writes percentages
 * into it. The entry also acts as a control signal: if it is removed, the next progress update
 * cancels the task, and the value 404 marks a failed download whose file has been deleted. One
 * redirect is followed by hand, and an IOException that occurs when free space is below the
 * content length brings up a storage dialog on the main thread.
 */
package core2.maz.com.core2.features.offline;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.actionitems.save.SaveDeleteUtils;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLException;

public class DownloadVideoAsyncTask extends AsyncTask<Void, Integer, Void> {
    private String videoUrl;
    private String identifier;
    /**
     * It must be an Activity, because it is cast to one when a write fails with an IOException; it
     * is set to null at the end of the download and when a removed entry stops the task.
     */
    private Context context;
    
    public DownloadVideoAsyncTask(Context context, String identifier, String videoUrl) {
        this.context = context;
        this.identifier = identifier;
        this.videoUrl = videoUrl;
    }

    /**
     * Deletes the video file for the feed item. Only if the download is still tracked does it set
     * the progress to 404 and broadcast it. An identifier that AppFeedManager does not know
     * changes nothing.
     */
    private void deleteFile()
    {
        Menu item = AppFeedManager.getItem(identifier);
        if(item != null) {
            SaveDeleteUtils.deleteVideoFile(item);
            if(AppFeedManager.progressMap.containsKey(identifier))
            {
                AppFeedManager.progressMap.put(identifier, 404);
                Utils.fireBroadcast(identifier);
            }
        }
    }

    private void downloadVideo(String vidName, String url)
    {
        OutputStream output = null;
        InputStream input = null;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Automatic following does not cross between http and https, so 301, 302 and 303
            // responses are still handled by hand below.
            connection.setInstanceFollowRedirects(true);
            // This sets the process-wide default for every HttpURLConnection created afterwards,
            // not only for this one.
            HttpURLConnection.setFollowRedirects(true);
            // connect
            connection.connect();

            boolean redirect = false;
            // normally, 3xx is redirect
            int status = connection.getResponseCode();
            // Any status other than 200 and the three redirect codes, such as 404 or 206, deletes
            // the file and ends the download.
            if (status != HttpURLConnection.HTTP_OK) {
                if (status == HttpURLConnection.HTTP_MOVED_TEMP
                        || status == HttpURLConnection.HTTP_MOVED_PERM
                        || status == HttpURLConnection.HTTP_SEE_OTHER)
                    redirect = true;
                else {
                    deleteFile();
                    return;
                }
            }

            if (redirect) {

                // get redirect url from "location" header field
                String newUrl = connection.getHeaderField("Location");

                // open the new connnection again
                connection.disconnect();
                // Only one hop is followed: the second response must be 200, or the download is
                // dropped like any other failure. getResponseCode connects on its own here.
                connection = (HttpURLConnection) new URL(newUrl).openConnection();

                status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK){
                    deleteFile();
                    return;
                }
            }

            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();

            String fileDir = FileManager.getFolderOnExternalDirectory(".Videos").getAbsolutePath();
            // The extension comes from the original url, not the redirect target, taking the text
            // after its last dot with any query string cut off. For example, .../clip.mp4?t=5
            // gives mp4, so the file becomes identifier.mp4.
            String fileType = url.substring(url.lastIndexOf(".") + 1);
            if(!AppUtils.isEmpty(fileType) && fileType.contains("?")) fileType = fileType.split("\\?")[0];
            File file = new File(fileDir, File.separator + vidName + "." + fileType);
            try {
                output = new FileOutputStream(file);
     
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                int progress = 0;
                // The loop stops at the end of the stream or as soon as the task has been
                // cancelled.
                while (!isCancelled() && (count = input.read(data)) > 0) {
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) { // only if total length is known
                        // The multiplication is done in long arithmetic. For example, 5,000,000 of
                        // 20,000,000 bytes gives 25. Only increases are published, so each whole
                        // percent is sent at most once.
                        int currentProgress = (int) (total * 100 / fileLength);
                        if(currentProgress > progress) {
                            progress = currentProgress;
                            publishProgress(progress);
                        }
                    }

                    output.write(data, 0, count);
                }
            
                // Close streams
                output.close();
                input.close();
            } catch (SSLException e) {
                deleteFile();
            } catch (IOException e) {
                deleteFile();
                // If the context is not an Activity, this cast throws, and only the outer catch
                // prints the error.
                Activity activity = (Activity) context;
                // the storage is short if the video no longer fits, else the connection failed
                if (file.getParentFile().getUsableSpace() < fileLength)
                    new Handler(Looper.getMainLooper()).post(() -> StorageUtils.handleFullStorage(activity));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The reference is dropped here so the task keeps no Activity after the download;
                // nothing below uses it.
                context = null;
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    protected Void doInBackground(Void... unused) {
        downloadVideo(identifier, videoUrl);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // AsyncTask skips this step after a cancel. The stored value stays as it is, so a finished
        // download keeps its last percentage, or 404 after a failure.
        if (AppFeedManager.progressMap.containsKey(identifier))
            Utils.fireBroadcast(identifier);
    }
    
    // stopped (its entry was removed): no longer shown in progress
    @Override
    protected void onCancelled() {
        // onProgressUpdate puts a 0 back just before it cancels; removing the entry here undoes
        // that, so listeners end up seeing no entry at all.
        AppFeedManager.progressMap.remove(identifier);
        Utils.fireBroadcast(identifier);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, so the entry exists before the first
        // progress check; without it, the first update would find no key and cancel the download.
        AppFeedManager.progressMap.put(identifier, 0);
    }
    
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // A missing entry means the download was stopped somewhere else. A 0 is put back and
        // broadcast, then cancel(true) interrupts the worker so the read loop ends.
        if (!AppFeedManager.progressMap.containsKey(identifier)) {
            AppFeedManager.progressMap.put(identifier, 0);
            Utils.fireBroadcast(identifier);
            context = null;
            cancel(true);
            return;
        }
        if (Integer.valueOf(404).equals(AppFeedManager.progressMap.get(identifier)))
            return; // the download failed meanwhile
        AppFeedManager.progressMap.put(identifier, values[0]);
        Utils.fireBroadcast(identifier);
    }
}
