/*
 * Tests two PDF viewer rules. First, PDFBox builds a 101-page file and thumbnails are saved under
 * names 0.png to 99.png, exactly 100 files, so only the first hundred pages get one. Second,
 * RenderTasks queued in a PriorityBlockingQueue come out with the highest last argument first.
 */
package core2.maz.com.core2.features.pdfviewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;

import core2.maz.com.core2.TestServer;
import core2.maz.com.core2.data.api.responsemodel.ItemResponseModel;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.managers.FileManager;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.PriorityBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class PdfRulesTest {

    @Test
    public void thumbnailsAreNamedByPageIndexForTheFirstHundredPages() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long.pdf");
        try (PDDocument document = new PDDocument()) {
            // 101 pages, one more than the thumbnails kept.
            for (int i = 0; i < 101; i++)
                document.addPage(new PDPage());
            document.save(pdf);
        }
        PDFView view = new PDFView(RuntimeEnvironment.getApplication(), null);
        view.fromFile(pdf).load();
        // Item 9 has no thumbnails before saving.
        assertFalse(PdfUtils.areThumbnailsPresent("9"));
        PdfUtils.saveThumbnails(view, new Menu(new Gson().fromJson("{identifier: '9'}", ItemResponseModel.class)), pdf, 0, new RenderManager());
        File folder = FileManager.getFolderOnExternalDirectory("Pdfs/thumbnail9");
        // The wait ends only at 100 files, so page index 100 gets no thumbnail.
        TestServer.waitFor(() -> new File(folder, "99.png").exists() && folder.list().length == 100);
        assertTrue(new File(folder, "0.png").exists());
        assertTrue(PdfUtils.areThumbnailsPresent("9"));
    }

    @Test
    public void renderQueueTakesTheNewestRequestFirst() {
        // The tasks are added with last arguments 1, 3 and 2 and polled as 3, 2, 1, so
        // RenderTask's ordering puts the higher value first.
        RenderTask first = new RenderTask(0, null, null, null, null, 1);
        RenderTask last = new RenderTask(1, null, null, null, null, 3);
        RenderTask middle = new RenderTask(2, null, null, null, null, 2);
        PriorityBlockingQueue<RenderTask> queue = new PriorityBlockingQueue<>();
        queue.add(first);
        queue.add(last);
        queue.add(middle);
        assertSame(last, queue.poll());
        assertSame(middle, queue.poll());
        assertSame(first, queue.poll());
    }
}
