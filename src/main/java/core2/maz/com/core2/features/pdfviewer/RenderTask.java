/*
 * Renders one PDF page to a PNG thumbnail file on a RenderManager worker thread and reports the
 * saved path, or null on failure, to an optional listener. compareTo makes the tasks waiting in
 * RenderManager's priority queue start with the most recently created one.
 */
package core2.maz.com.core2.features.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import core2.maz.com.core2.application.MyApplication;

import java.io.File;

public class RenderTask implements Runnable, Comparable<RenderTask> {
    private final int pageNumber;
    private long timeStamp;
    private final Uri fileUri;
    private final File file;
    private final PdfiumCore pdfiumCore;
    private ThumbnailAdapter.OnImageLoadedListener resultUpdateTask;

    /* package */ RenderTask(int pageNumber, File file, Uri fileUri, PdfiumCore pdfiumCore, ThumbnailAdapter.OnImageLoadedListener resultUpdateTask, long timeStamp) {
        this.pageNumber = pageNumber;
        this.file = file;
        this.fileUri = fileUri;
        this.pdfiumCore = pdfiumCore;
        this.resultUpdateTask = resultUpdateTask;
        this.timeStamp = timeStamp;
    }

    private String saveThumbnail(int pageNumber, File file, Uri fileUri, PdfiumCore core) {
        PdfDocument pdfDocument = null;
        try {
            pdfDocument = core.newDocument(MyApplication.getAppContext().getContentResolver().openFileDescriptor(fileUri, "r"));
            core.openPage(pdfDocument, pageNumber);

            Size size = core.getPageSize(pdfDocument, pageNumber);
            float width = 100;
            float height = 140;

            // Taking the larger scale makes the thumbnail at least 100 wide and 140 high: a 400 by
            // 280 page gets scales 0.25 and 0.5, so it becomes 200 by 140.
            float scaleX = width / size.getWidth();
            float scaleY = height / size.getHeight();

            float constrainedRatio = Math.max(scaleX, scaleY);
            Point THUMBNAIL_SIZE = new Point((int) (size.getWidth() * constrainedRatio), (int) (size.getHeight() * constrainedRatio));

            Bitmap bmp = Bitmap.createBitmap(THUMBNAIL_SIZE.x, THUMBNAIL_SIZE.y, Bitmap.Config.ARGB_8888);

            core.renderPageBitmap(pdfDocument, bmp, pageNumber, 0, 0,
                    THUMBNAIL_SIZE.x, THUMBNAIL_SIZE.y);
            // The document is closed before the file is written, and set to null so the catch
            // block does not close it a second time.
            core.closeDocument(pdfDocument); // important!
            pdfDocument = null;
            FileUtils.INSTANCE.writeImageToFile(file, bmp.copy(bmp.getConfig(), bmp.isMutable()));
        } catch (Exception e) {
            if (pdfDocument != null)
                core.closeDocument(pdfDocument);
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    public int compareTo(RenderTask another) {
        // A larger timestamp gives a negative result, so newer tasks sort ahead of older ones
        // waiting in the queue.
        return (int)(another.timeStamp - timeStamp);
    }

    @Override
    public void run() {
        String filePath = saveThumbnail(pageNumber, file, fileUri, pdfiumCore);
        if (resultUpdateTask!=null) {
            resultUpdateTask.onImageloaded(pageNumber,filePath);
        }
    }

}
