/*
 * Downloads one audio file on a background thread into the external "Audios" folder, naming it by
 * identifier plus the URL's extension. When isDownload is set, onPreExecute puts 0 in
 * AppFeedManager.progressMap, the copy loop publishes rising percentages that onProgressUpdate
 * stores and broadcasts, and onPostExecute broadcasts once more. A non-200 response or an I/O
 * failure during the copy calls deleteFile, which removes the item's audio file and stores 404 in
 * the map, after which later progress updates are dropped.
 */
package core2.maz.com.core2.features.audioplayer.audioutils;

import android.os.AsyncTask;

import core2.maz.com.core2.data.api.AppFeedManager;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.actionitems.save.SaveDeleteUtils;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.utills.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAudioAsyncTask extends AsyncTask<Void, Integer,Void> {

    private String audioUrl;
    private String identifier;
    /**
     * When false, nothing is tracked or broadcast and the progress map is never touched, but the
     * file is still written.
     */
    private boolean isDownload;

    public DownloadAudioAsyncTask(String identifier, String audioUrl, boolean isDownload) {
        this.identifier = identifier;
        this.audioUrl=audioUrl;
        this.isDownload = isDownload;
    }

    /**
     * Acts only if the feed still has the item; 404 overwrites an existing map entry but never
     * creates one, so a removed entry stays removed.
     */
    private void deleteFile() {
        Menu item = AppFeedManager.getItem(identifier);

        if (item != null) {
            SaveDeleteUtils.deleteAudioFile(item);
            if (isDownload && AppFeedManager.progressMap.containsKey(identifier)) {
                AppFeedManager.progressMap.put(identifier, 404);
                Utils.fireBroadcast(identifier);
            }
        }
    }

    private void downloadAudio(String identifier,String audioUrl) {
        int read;
        int total;
        long progress = 0;
        final byte[] buffer = new byte[1024];
        HttpURLConnection conn = null;
        OutputStream output = null;
        InputStream inputStream = null;

        try {
            URL url = new URL(audioUrl);
            // Open a connection to that URL.
            conn =(HttpURLConnection) url.openConnection();
            conn.setInstanceFollowRedirects(true);
            HttpURLConnection.setFollowRedirects(true);
            conn.connect();
            int status = conn.getResponseCode();
            boolean redirect = false;
            // Only 301, 302 and 303 count as redirects; any other non-200 status, 307 included,
            // deletes the file and returns.
            if (status != HttpURLConnection.HTTP_OK) {
                if (status == HttpURLConnection.HTTP_MOVED_TEMP
                        || status == HttpURLConnection.HTTP_MOVED_PERM
                        || status == HttpURLConnection.HTTP_SEE_OTHER) {
                    redirect = true;
                } else {
                    deleteFile();
                    return;
                }
            }
            if (redirect) {
                String newUrl = conn.getHeaderField("Location");
                //open new connection again
                conn.disconnect();
                // getResponseCode opens this new connection itself, so no separate connect call is
                // needed.
                conn = (HttpURLConnection) new URL(newUrl).openConnection();
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    deleteFile();
                    return;
                }
            }

            // save the file in the audio folder on external storage
            total = conn.getContentLength();
             inputStream = conn.getInputStream();
            File audioDir = FileManager.getFolderOnExternalDirectory("Audios");
            String path = audioDir.getAbsolutePath();
            // Taken from the original audioUrl, not a redirect target: for "clip.mp3?v=2" the text
            // after the last dot is "mp3?v=2", and splitting on "?" leaves "mp3".
            String ext = audioUrl.substring(audioUrl.lastIndexOf(".") + 1).split("\\?")[0];
            File file = new File(path, File.separator + identifier + "." + ext);
            try {
                output = new FileOutputStream(file);
                // Read bytes to the Buffer until there is nothing more to read.
                int lastProgress = 0;
                while ((read = inputStream.read(buffer)) > 0) {
                    if (isDownload) {
                        progress += read;
                        // getContentLength gives -1 when the server sends no length; the copy
                        // still runs but no percentage is published.
                        if (total > 0) {
                            // 100L forces long arithmetic; for example, total 4096 after two
                            // 1024-byte reads gives 100*2048/4096 = 50.
                            int percent = (int) (100L * progress / total);

                            // Publishing only on an increase caps updates at one per percent
                            // point, at most 100.
                            if (percent > lastProgress) {
                                publishProgress(percent);
                                lastProgress = percent;
                            }
                        }
                    }

                    // Write Buffer contents
                    output.write(buffer,0,read);
                }
                //close the file stream
                output.close();
                //finally close the inputstream
                inputStream.close();
            } catch (IOException e) {
                // Covers failures opening, reading or writing the file; errors before this block
                // are only logged by the outer catch.
                deleteFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns after deleteFile, so the connection
            // is always disconnected.
            try {
                if(output != null) {
                    output.close();
                }
                if(inputStream != null) {
                    inputStream.close();
                }
            } catch(IOException ioe) {
                ioe.printStackTrace();
            }

            if(conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {

            downloadAudio(identifier, audioUrl);

        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        super.onPostExecute(unused);

        // Fires after success and failure alike while the entry exists, so listeners read the
        // final value, such as the last percent or 404, from the map.
        if (isDownload && AppFeedManager.progressMap.containsKey(identifier)) {
            Utils.fireBroadcast(identifier);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (isDownload) {
            // Must come first: onProgressUpdate and onPostExecute act only once the map contains
            // the identifier.
            AppFeedManager.progressMap.put(identifier, 0);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        // none once the download failed or its entry was removed meanwhile
        if (isDownload && AppFeedManager.progressMap.containsKey(identifier) && !Integer.valueOf(404).equals(AppFeedManager.progressMap.get(identifier))) {
            AppFeedManager.progressMap.put(identifier, values[0]);
            Utils.fireBroadcast(identifier);
        }
    }
}
