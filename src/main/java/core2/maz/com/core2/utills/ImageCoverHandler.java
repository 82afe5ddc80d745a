package core2.maz.com.core2.utills;

import android.graphics.drawable.Drawable;

import com.torritra.customLayouts.image.CacheStrategy;
import com.torritra.customLayouts.image.Dimensions;
import com.torritra.customLayouts.image.ImageLoaderCallbacks;
import com.torritra.customLayouts.image.ImageOptions;
import com.torritra.customLayouts.image.MazImageView;
import com.torritra.customLayouts.image.TransformImage;

import java.util.Arrays;

/**
 * Item images: an image is served in several widths, "name.jpg" in width 640 being "name-640.jpg".
 */
public class ImageCoverHandler {

    // the narrowest served width that fills the given width, else the widest; the image itself when no width is served
    public static String getBestImageUrl(int[] sizes, int width, String image) {
        // With no served widths or no image, the image is returned unchanged.
        if (image == null || sizes == null || sizes.length == 0)
            return image;
        // Sorting a copy leaves the caller's array as it was. Sizes {1024, 320, 640} with width
        // 500 give 640, so "a/b.jpg" becomes "a/b-640.jpg"; width 2000 gives 1024.
        int[] sorted = sizes.clone();
        Arrays.sort(sorted);
        int best = sorted[sorted.length - 1];
        for (int size : sorted) {
            if (size >= width) {
                best = size;
                break;
            }
        }
        int extension = image.lastIndexOf('.');
        // A dot only in a directory or host part, or none, means no extension, so the image stays
        // unsized.
        if (extension <= image.lastIndexOf('/'))
            return image;
        return image.substring(0, extension) + "-" + best + image.substring(extension);
    }

    // the sized image, or the original one when the sized one can't be had
    public static void loadImage(String image, String url, MazImageView imageView) {
        if (url == null) {
            imageView.loadImage(image);
            return;
        }
        imageView.loadImage(url, new ImageLoaderCallbacks() {
            @Override
            public void onSuccess(Drawable drawable) {
            }

            @Override
            public void onFailed(Exception e) {
                // Falls back once to the original and never reloads the address that just failed.
                if (image != null && !image.equals(url))
                    imageView.loadImage(image);
            }
        });
    }

    public static void loadImage(String image, String url, MazImageView imageView, int width, int height) {
        // Source caching, centre crop to width × height; no fallback on failure here.
        loadImageWithOptions(image, url, imageView, new ImageOptions(CacheStrategy.SOURCE, TransformImage.CENTER_CROP, new Dimensions(width, height)));
    }

    public static void loadImageWithOptions(String image, String url, MazImageView imageView, ImageOptions imageOptions) {
        // Loads the sized image when given, else the original, without the fallback of the
        // three-argument loadImage.
        imageView.loadImage(url == null ? image : url, imageOptions);
    }
}
