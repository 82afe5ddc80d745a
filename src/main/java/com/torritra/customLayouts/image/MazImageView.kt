/*
 * Shows images from a file or URL through Glide, but only after checking that the view's context
 * can still start a load. Each loadImage overload builds a request from the view's context. Some
 * overloads apply the RequestOptions that buildRequestOption derives from an ImageOptions, and
 * some attach a listener that forwards results to ImageLoaderCallbacks. Every overload adds a
 * cross-fade and loads into this view. roundedRadius is read only while options are built, so it
 * must be set before loading.
 */
package com.torritra.customLayouts.image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import core2.maz.com.core2.utills.customviews.image.BlurTransformation
import java.io.File

open class MazImageView : ImageView {
    private val DAFAULT_RADIUS = 20
    /**
     * Corner radius in pixels passed to RoundedCorners for CENTER_CROP_ROUNDED; changing it
     * affects only later buildRequestOption calls.
     */
    var roundedRadius = DAFAULT_RADIUS

    constructor(context: Context?) : super(context) {
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * Builds a fresh RequestOptions and ignores the returned values, since an unlocked
     * RequestOptions is changed in place. Where two setters write the same Glide option, the later
     * call wins: placeHolderInt overrides placeHolder, and errorPlaceHolderInt overrides
     * errorPlaceHolder. For example, with placeHolder set and placeHolderInt = R.drawable.x, the
     * resource is shown.
     */
    fun buildRequestOption(imageOptions: ImageOptions): RequestOptions {
        val requestOption = RequestOptions()
        if (imageOptions.placeHolder != null)
            requestOption.placeholder(imageOptions.placeHolder!!)
        if (imageOptions.errorPlaceHolder != null)
            requestOption.error(imageOptions.errorPlaceHolder!!)
        if (imageOptions.placeHolderInt != null)
            requestOption.placeholder(imageOptions.placeHolderInt!!)
        // Glide's Priority uses the same constant names as this package's Priority
        if (imageOptions.priority != null)
            // valueOf throws IllegalArgumentException if a constant here has no Glide Priority of
            // the same name.
            requestOption.priority(com.bumptech.glide.Priority.valueOf(imageOptions.priority!!.name))
        imageOptions.diskStrategy?.apply {
            when (this) {
                // DATA caches the unmodified fetched data, so transformed results are rebuilt from
                // it rather than read from disk.
                CacheStrategy.SOURCE -> requestOption.diskCacheStrategy(DiskCacheStrategy.DATA)
            }
        }

        // transform is non-null by type, so at most one of the following branches matches; NONE
        // matches none and adds no transformation.
        if (imageOptions.transform?.equals(TransformImage.CENTER_CROP) == true)
            requestOption.centerCrop()

        if (imageOptions.transform?.equals(TransformImage.CENTER_CROP_ROUNDED) == true)
            // Crop runs before rounding, so the corners are cut from the already-cropped bitmap.
            requestOption.transforms(CenterCrop(), RoundedCorners(roundedRadius))

        if (imageOptions.transform?.equals(TransformImage.OPTIONAL_FIT_CENTER) == true)
            requestOption.optionalFitCenter()

        if (imageOptions.transform?.equals(TransformImage.BLUR) == true)
            requestOption.transform(BlurTransformation(5, 2))
        if (imageOptions.transform?.equals(TransformImage.CENTER_INSIDE) == true)
            requestOption.centerInside()
        if (imageOptions.transform?.equals(TransformImage.FIT_CENTER) == true)
            requestOption.fitCenter()
        imageOptions.dimensions?.apply {
            // Decodes at this fixed pixel size instead of the view's measured size.
            requestOption.override(this.width, this.height)
        }

        if (imageOptions.errorPlaceHolderInt != null)
            requestOption.error(imageOptions.errorPlaceHolderInt!!)

        return requestOption
    }

    fun clear() {
        // Cancels any pending load for this view and releases the resource Glide holds for it.
        Glide.with(this).clear(this)
    }

    /**
     * Glide refuses loads for destroyed Activities, so null, destroyed or finishing Activities
     * fail the check; any other non-null Context, such as an application context, passes.
     */
    fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return false
            }
        }
        return true
    }

    fun loadImage(url: File, imageOptions: ImageOptions) {
        // If the check fails, nothing loads and the previous image stays.
        if (isValidContextForGlide(context)) {
            var requestManger = Glide.with(context).load(url)
            // apply and transition change the RequestBuilder in place, so their ignored return
            // values still reach into().
            requestManger.apply(buildRequestOption(imageOptions))
            requestManger.transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
        }
    }

    fun loadImage(url: String?) {
        // Without options, Glide's defaults and the view's scale type decide sizing; a null url is
        // ignored.
        if (url != null && isValidContextForGlide(context)) {
            var requestManger = Glide.with(context).load(url)
            requestManger.transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
        }
    }

    fun loadImage(url: String?, imageOptions: ImageOptions) {
        if (url != null && isValidContextForGlide(context)) {
            var requestManger = Glide.with(context).load(url)
            requestManger.apply(buildRequestOption(imageOptions))
            requestManger.transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
        }
    }

    fun loadImage(url: String, imageLoaderCallbacks: ImageLoaderCallbacks) {
        if (isValidContextForGlide(context)) {
            var requestManger = Glide.with(context).load(url).listener(object :
                RequestListener<Drawable?> {
                // Returning false lets Glide continue as usual after the callback, so the error
                // drawable or loaded image is still set on this view.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // e may be null when Glide reports a failure without an exception.
                    imageLoaderCallbacks.onFailed(e)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    imageLoaderCallbacks.onSuccess(resource)
                    return false
                }
            })
            requestManger.transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
        }
    }

    fun loadImage(url: String, imageOptions: ImageOptions, imageLoaderCallbacks: ImageLoaderCallbacks) {
        if (isValidContextForGlide(context)) {
            var requestManger = Glide.with(context).load(url)
            requestManger.apply(buildRequestOption(imageOptions))
            // listener() replaces any listener set earlier on this builder, so only these
            // callbacks receive results.
            requestManger.listener(object :
                RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean,
                ): Boolean {
                    imageLoaderCallbacks.onFailed(e)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    imageLoaderCallbacks.onSuccess(resource)
                    return false
                }
            })

            // The cross-fade only animates the swap; both callbacks fire before the target sets
            // the drawable.
            requestManger.transition(DrawableTransitionOptions.withCrossFade())
                .into(this)
        }
    }
}
