/*
 * Shows a PDF item: the Menu comes from the intent, and a single background thread reuses the file
 * named after the item's identifier under "Pdfs" or downloads it, then hands it to the UI thread.
 * showPdf opens the file at the page saved in shared preferences under getPageKey, and
 * onPageChanged writes each new page back. Thumbnails are saved only when none exist for the
 * identifier. Saving them and the thumbnail strip share one RenderManager, which onDestroy shuts
 * down. Resume and pause mark the start and end of reading for analytics, together with the item's
 * lock state.
 */
package core2.maz.com.core2.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;

import core2.maz.com.core2.R;
import core2.maz.com.core2.constants.AppConstants;
import core2.maz.com.core2.data.model.Menu;
import core2.maz.com.core2.features.analytics.GoogleAnalyaticHandler;
import core2.maz.com.core2.features.pdfviewer.PdfUtils;
import core2.maz.com.core2.features.pdfviewer.RenderManager;
import core2.maz.com.core2.features.pdfviewer.ThumbnailAdapter;
import core2.maz.com.core2.features.purchases.PurchaseHelper;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.utills.PageTapListener;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executors;

/**
 * A PDF item (extra {@link #KEY_MENU}): its file, downloaded once, shown over a strip of page thumbnails; a tap on a
 * thumbnail shows that page. The page shown is kept for the next visit.
 */
public class PdfViewActivity extends AppCompatActivity implements PageTapListener {
    public static final String KEY_MENU = "menu";
    private PDFView pdfView;
    private RecyclerView thumbnailRecycler;
    private TextView pdfPage;
    private Menu menu;
    private final RenderManager renderManager = new RenderManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        // The extra must be present: the title is read from it on the next line.
        menu = (Menu) getIntent().getSerializableExtra(KEY_MENU);
        ((TextView) findViewById(R.id.pdfTitle)).setText(menu.getTitle());
        pdfView = findViewById(R.id.pdfView);
        pdfPage = findViewById(R.id.pdfPage);
        thumbnailRecycler = findViewById(R.id.thumbnailRecycler);
        thumbnailRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        Executors.newSingleThreadExecutor().execute(() -> {
            File file = new File(FileManager.getFolderOnExternalDirectory("Pdfs"), menu.getIdentifier() + ".pdf");
            try {
                // An existing file is reused and never downloaded again.
                File pdf = file.exists() ? file : FileManager.downloadFile(menu.getPdfUrl(), file.getName(), "Pdfs");
                runOnUiThread(() -> showPdf(pdf));
            } catch (IOException e) {
                // When the file can't be had, the page label shows the failure message instead.
                runOnUiThread(() -> pdfPage.setText(R.string.pdf_not_loaded));
            }
        });
    }

    private void showPdf(File file) {
        // The download can finish after the screen is gone; nothing is shown then.
        if (isDestroyed())
            return;
        // With no page saved, reading starts on page 0.
        pdfView.fromFile(file).defaultPage(getSharedPreferences(AppConstants.PDF_SHARED_PREFERENC_KEY, MODE_PRIVATE).getInt(getPageKey(), 0))
                .onPageChange(this::onPageChanged).load();
        if (!PdfUtils.areThumbnailsPresent(menu.getIdentifier()))
            PdfUtils.saveThumbnails(pdfView, menu, file, 0, renderManager);
        thumbnailRecycler.setAdapter(new ThumbnailAdapter(this, this, file, pdfView, menu.getIdentifier(), renderManager));
    }

    // the key RememberSpot keeps a PDF's page under
    private String getPageKey() {
        // For example, identifier "abc" gives "pageabc.pdf".
        return "page" + menu.getIdentifier() + ".pdf";
    }

    private void onPageChanged(int page, int pageCount) {
        // Pages are counted from zero and shown from one, so page 0 of 12 reads as page 1 of 12.
        pdfPage.setText(getString(R.string.pdf_page, page + 1, pageCount));
        getSharedPreferences(AppConstants.PDF_SHARED_PREFERENC_KEY, MODE_PRIVATE).edit().putInt(getPageKey(), page).apply();
    }

    @Override
    public void pageTapCallback(int position) {
        pdfView.jumpTo(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GoogleAnalyaticHandler.setPdfStartTimeEvent(PurchaseHelper.getInstance().isLocked(menu), menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GoogleAnalyaticHandler.setPdfEndTime(PurchaseHelper.getInstance().isLocked(menu));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the renderer that thumbnail saving and the adapter share.
        renderManager.shutdownAndAwaitTermination();
    }
}
