/*
 * Implements a Glide bitmap transformation that blurs an image in two stages: transform draws the
 * source onto a pooled bitmap shrunk by the sampling factor, then boxBlur replaces each pixel with
 * the average of a square window around it and writes the result back into that bitmap.
 * updateDiskCacheKey, equals and hashCode are all built from the same radius and sampling pair. So
 * Glide treats two instances with equal values as the same transformation, and a cached blur is
 * reused only for that exact pair.
 */
package core2.maz.com.core2.utills.customviews.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs an image: scales it down by {@code sampling}, then box-blurs it with the given radius.
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division shrinks each side, and Math.max keeps at least one pixel; for example,
        // a 300x20 source with sampling 25 gives 12x1. Sampling has to be positive, since it is a
        // divisor here and in the scale below.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas maps source coordinates onto the smaller bitmap, and
        // FILTER_BITMAP_FLAG makes the downscale filter neighbouring pixels rather than skip them.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.setPixels(boxBlur(pixels, width, height), 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Each output pixel is the per-channel mean of the (2*radius+1) by (2*radius+1) window around
     * it; with radius 2 that is 25 samples. All reads come from the unchanged input array, so
     * results already written never feed later pixels.
     */
    private int[] boxBlur(int[] pixels, int width, int height) {
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        // Coordinates outside the bitmap clamp to the nearest edge pixel, so edge
                        // pixels repeat and count always equals the full window size.
                        int px = Math.min(width - 1, Math.max(0, x + dx));
                        int py = Math.min(height - 1, Math.max(0, y + dy));
                        int color = pixels[py * width + px];
                        // The unsigned shift keeps alpha in 0..255 even when its top bit is set;
                        // each channel sum is at most 255 times the window size.
                        a += color >>> 24;
                        r += (color >> 16) & 0xff;
                        g += (color >> 8) & 0xff;
                        b += color & 0xff;
                        count++;
                    }
                }
                // Integer division truncates each mean before the four channels are packed back
                // into one ARGB int.
                result[y * width + x] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string carries both parameters, so disk-cached blurs made with different
        // settings never collide.
        messageDigest.update(("BlurTransformation" + radius + "," + sampling).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ("BlurTransformation" + radius + "," + sampling).hashCode();
    }
}
