/*
 * Renders PNG thumbnails for at most the first 100 pages of a PDF into an external folder named
 * after the menu identifier. saveThumbnails stores the RenderManager. downloadThumbnails then sets
 * the static folder, Uri and PdfiumCore that checkThumbnail reads, so checkThumbnail depends on
 * that call order.
 */
package core2.maz.com.core2.features.pdfviewer;

import android.net.Uri;

import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfiumCore;

import core2.maz.com.core2.application.MyApplication;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.FileManager;

import java.io.File;

public class PdfUtils {
    private static RenderManager renderManager;
    private static File folder;
    private static PdfiumCore pdfiumCore;
    private static Uri fileUri;

    /**
     * Returns true as soon as the folder holds at least one file; it does not check that every
     * page has a thumbnail.
     */
    public static boolean areThumbnailsPresent(String id) {
        File pdfThumbnails = FileManager.getFolderOnExternalDirectory("Pdfs/" + "thumbnail" + id);
        return pdfThumbnails.exists() && pdfThumbnails.isDirectory() && pdfThumbnails.listFiles() != null && pdfThumbnails.listFiles().length > 0;
    }

    private static void checkThumbnail(int index) {
        File file = new File(folder, index + ".png");
        // Pages that already have a PNG are skipped, and nothing is queued without a
        // RenderManager. The task has no listener, so its only result is the file on disk.
        if (!file.exists() && renderManager != null) {
            RenderTask task = new RenderTask(index, file, fileUri, pdfiumCore, null,System.currentTimeMillis());
            renderManager.runRenderingThumbnail(task);
        }
    }

    private static void downloadThumbnails(int pageCount, Uri fileUri, String id, int start, final boolean isSmart) {
        PdfUtils.fileUri = fileUri;
        folder = FileManager.getFolderOnExternalDirectory("Pdfs/" + "thumbnail"+id);
        pdfiumCore = new PdfiumCore(MyApplication.getAppContext());
        for (int index = 0; index < pageCount; index++) {
            checkThumbnail(index);
        }
    }

    private int getPdfDownloadTime(final PDFView pdfView) {
        // Allows 250 ms per page below 100 pages, so 40 pages give 10000 ms; otherwise the wait is
        // 25000 ms.
        int waitTime = 25000;
        if (pdfView != null) {
            int pageCount = pdfView.getPageCount();
            if (pageCount < 100)
                waitTime = pageCount * 250;
        }
        return waitTime;

    }

    public static void saveThumbnails(final PDFView pdfView, Menu menu, File pdfFile, int start, RenderManager manager) {
        renderManager = manager;
        int page = pdfView.getPageCount();
        // Caps generation at 100 pages, so a 250-page PDF gets thumbnails 0 to 99.
        page = page >= 100 ? 100 : page;

        downloadThumbnails(page, Uri.fromFile(pdfFile), menu.getIdentifier(), 0, false);
    }
}
