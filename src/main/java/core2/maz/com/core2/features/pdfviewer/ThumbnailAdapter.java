/*
 * Supplies one thumbnail cell per PDF page to a RecyclerView. Each cell loads its page's PNG from
 * the per-document thumbnail folder when the file exists. Otherwise it queues a RenderTask on the
 * shared RenderManager and loads the image once the task's callback reports the saved path. Taps
 * report the page position to the PageTapListener.
 */
package core2.maz.com.core2.features.pdfviewer;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.torritra.customLayouts.image.Dimensions;
import com.torritra.customLayouts.image.ImageOptions;
import com.torritra.customLayouts.image.MazImageView;
import com.torritra.customLayouts.image.TransformImage;
import com.shockwave.pdfium.PdfiumCore;

import core2.maz.com.core2.R;
import core2.maz.com.core2.managers.FileManager;
import core2.maz.com.core2.utills.AppUtils;
import core2.maz.com.core2.utills.PageTapListener;

import java.io.File;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.MyViewHolder> {

    String id;
    private File pdfFile;
    File folder;
    private final PDFView pdfView;
    PageTapListener pageTapListener;
    /**
     * Thumbnail size in dp, converted to pixels for the image options; these are the same 100 by
     * 140 numbers RenderTask scales pages to.
     */
    int width = 100;
    int height = 140;
    private RenderManager renderManager;
    private PdfiumCore pdfiumCore;
    Activity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MazImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.thumbnailImage);
        }
    }

    public ThumbnailAdapter(PageTapListener pageTapListener,
                            Activity activity, File pdfFile, PDFView pdfView,String id,RenderManager renderManager) {
        this.pdfFile = pdfFile;
        this.pdfView = pdfView;
        this.pageTapListener = pageTapListener;
        this.activity = activity;
        this.id = id;
        this.renderManager = renderManager;
        // This is the same "Pdfs/thumbnail" plus id folder that PdfUtils fills, so thumbnails
        // rendered there are reused here.
        String pdfFolder = "thumbnail"+id;
        pdfiumCore = new PdfiumCore(activity);
        folder = FileManager.getFolderOnExternalDirectory("Pdfs/" + pdfFolder);
    }


    /**
     * Called from a render worker thread with the page index and the saved file path, which is
     * null when rendering failed.
     */
    interface OnImageLoadedListener {
        void onImageloaded(int index, String url);
    }

    @Override
    public int getItemCount() {
        // One cell per page, and zero when no PDFView was given.
        return pdfView == null? 0 :pdfView.getPageCount();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Clears the recycled view so it does not keep showing the page it was bound to before.
        holder.imageView.clear();
        // Thumbnails are stored as the zero-based page index followed by .png.
        File file = new File(folder, position + ".png");
        holder.imageView.setContentDescription("Page " + position);
        if (file.exists()) {
            ImageOptions options = new ImageOptions(R.drawable.iv_background, TransformImage.NONE, null);
            options.setDimensions(new Dimensions(
                    Math.round(AppUtils.dipToPixels(activity, width)),
                    Math.round(AppUtils.dipToPixels(activity, height))));
            holder.imageView.loadImage(file, options);
        } else {
            final ImageOptions options = new ImageOptions(R.drawable.iv_background, TransformImage.NONE, null);
            options.setDimensions(new Dimensions(
                    Math.round(AppUtils.dipToPixels(activity, width)),
                    Math.round(AppUtils.dipToPixels(activity, height))));
            holder.imageView.loadImage("", options);
                final OnImageLoadedListener onImageLoadedListener = new OnImageLoadedListener() {
                    @Override
                    public void onImageloaded(final int pageNumber, final String url) {
                        // The holder may have been rebound to another page while rendering ran, so
                        // the result is shown only if the positions still match.
                        if (pageNumber == holder.getAdapterPosition()) {
                            // The callback runs on a pool thread, so the image load is posted to
                            // the UI thread and skipped once the activity is finishing.
                            activity.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                if (activity != null && !activity.isFinishing()) {
                                    holder.imageView.loadImage(url, options);
                                    }
                                }
                            }
                            );
                        }
                    }
                };
                if (renderManager != null) {
                    // Rendering writes straight to the file checked above, so later binds of this
                    // page load it from disk.
                    RenderTask renderTask = new RenderTask(holder.getAdapterPosition(), file, Uri.fromFile(pdfFile),pdfiumCore, onImageLoadedListener, System.currentTimeMillis());
                    renderManager.runRenderingThumbnail(renderTask);
                }
        }
            // Uses the position passed at bind time, not the holder's current adapter position.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageTapListener.pageTapCallback(position);
                }
            });

    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pdf_thumbnail_layout, parent, false);

        return new MyViewHolder(itemView);
    }



}
