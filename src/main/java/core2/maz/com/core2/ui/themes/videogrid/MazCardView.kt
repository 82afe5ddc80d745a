/*
 * Renders one menu entry as a card with a cover image, a play icon and a progress bar showing how
 * far the user got. init inflates the layout and binds the child views once. setData is the only
 * public entry point and runs setImage, setVideoIcon and setRememberSpot in that order, each
 * reading only the Menu it is given.
 */
package core2.maz.com.core2.ui.themes.videogrid

import android.content.Context
import android.graphics.PointF
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.torritra.customLayouts.image.ImageOptions
import com.torritra.customLayouts.image.MazImageView
import com.torritra.customLayouts.image.TransformImage

import core2.maz.com.core2.R
import core2.maz.com.core2.data.cache.CachingManager
import core2.maz.com.core2.data.model.Menu
import core2.maz.com.core2.features.usersync.RememberSpot
import core2.maz.com.core2.utills.AppUtils
import core2.maz.com.core2.utills.ImageCoverHandler
import core2.maz.com.core2.utills.Utils

class MazCardView : ConstraintLayout {

    /**
     * Alpha passed to Utils.getColoredDrawable when setImage builds the placeholder drawable.
     */
    private val ALPHA_VIDEO_THEME_PLACE_HOLDER = 55
    lateinit var ivCover: MazImageView
    lateinit var ivCoverPlayVideo: ImageView
    lateinit var pbRememberSpot: ProgressBar
    lateinit var cvRootContainer: CardView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // With attachToRoot true the returned view is this card, so the lookups below search the
        // children of this card.
        val view = LayoutInflater.from(context).inflate(R.layout.maz_card_view, this, true)
        ivCover = view.findViewById(R.id.ivCover)
        ivCoverPlayVideo = view.findViewById(R.id.ivCoverPlayVideo)
        pbRememberSpot = view.findViewById(R.id.rememberSpot)
        // The tint is set once here, so every later progress update draws in the cached primary
        // color; SRC_IN keeps the drawable's shape and replaces its color.
        pbRememberSpot.progressDrawable.setColorFilter(CachingManager.getPrimaryColor(context), PorterDuff.Mode.SRC_IN)
        cvRootContainer = view.findViewById(R.id.cvRootContainer)

    }

    private fun setImage(menu: Menu, imageDimen: PointF) {
        val imageWidthPx = AppUtils.dipToPixels(context, imageDimen.x).toInt()
        val imageHeightPx = AppUtils.dipToPixels(context, imageDimen.y).toInt()
        val layoutParams = LayoutParams(imageWidthPx, imageHeightPx)
        ivCover.layoutParams = layoutParams
        // The pixel width, not the dp value, is used to pick a URL from menu.sizes.
        val imageUrl = ImageCoverHandler.getBestImageUrl(menu.sizes, imageWidthPx, menu.image)
        ivCover.clear()

        // The same tinted placeholder is given twice to ImageOptions, with center-crop scaling.
        val placeHolder = Utils.getColoredDrawable(context, R.drawable.img_placeholder, ALPHA_VIDEO_THEME_PLACE_HOLDER)
        val imageOptions = ImageOptions(placeHolder, TransformImage.CENTER_CROP, placeHolder)
        ImageCoverHandler.loadImageWithOptions(menu.image, imageUrl, ivCover, imageOptions)
        ivCover.contentDescription = menu.imageAltTag
    }


    private fun setRememberSpot(menu: Menu) {
        // Entries whose type is "menu", in any case, never show progress; only other types ask
        // RememberSpot.
        if (!"menu".equals(menu.type, ignoreCase = true)) {
            val percentage = RememberSpot.getInstance(context).getPercentage(menu)
            if (percentage > 0) {
                pbRememberSpot.visibility = VISIBLE
                // A fraction such as 0.375 becomes 37, because toInt truncates.
                pbRememberSpot.progress = (percentage * 100).toInt()
            } else {
                pbRememberSpot.visibility = GONE
            }
        } else {
            pbRememberSpot.visibility = GONE
        }
    }

    private fun setVideoIcon(menu: Menu) {
        val menuType = menu.type
        // A null type fails both comparisons, so the icon is hidden.
        if ("vid".equals(menuType, ignoreCase = true) || "audio".equals(menuType, ignoreCase = true)) {
            ivCoverPlayVideo.visibility = VISIBLE
        } else {
            ivCoverPlayVideo.visibility = GONE
        }
    }

    fun setData(menu: Menu?, imageDimen: PointF) {
        // A null menu returns early and leaves every view showing its previous content.
        if (menu == null) return
        setImage(menu, imageDimen)
        setVideoIcon(menu)
        setRememberSpot(menu)
    }

}
