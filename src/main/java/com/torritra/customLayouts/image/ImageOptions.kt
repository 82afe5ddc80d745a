/*
 * Holds per-request settings that MazImageView.buildRequestOption turns into Glide RequestOptions.
 * Only transform is required. Each secondary constructor sets one combination of the nullable
 * extras and leaves the rest null. A null field is skipped when options are built, and any extra
 * can still be assigned after construction.
 */
package com.torritra.customLayouts.image

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

/**
 * Only transform is in the primary constructor, so the generated equals, hashCode, toString and
 * copy see only transform: options differing in placeholders or priority compare equal, and copy()
 * drops every extra.
 */
data class ImageOptions(
    var transform: TransformImage,
) {
    var placeHolder: Drawable? = null
    var errorPlaceHolder: Drawable? = null
    /**
     * When both this and errorPlaceHolder are set, buildRequestOption applies this one last, so it
     * wins.
     */
    @DrawableRes var errorPlaceHolderInt: Int? = null
    var diskStrategy: CacheStrategy? = null
    var dimensions: Dimensions? = null
    var priority: Priority? = null
    /**
     * Applied after placeHolder in buildRequestOption, so it replaces a Drawable placeholder when
     * both are set.
     */
    @DrawableRes var placeHolderInt: Int? = null

    constructor(
        placeHolder: Drawable? = null,
        transform: TransformImage,
        errorPlaceHolder: Drawable? = null,
    ) : this(transform) {
        this.placeHolder = placeHolder
        this.errorPlaceHolder = errorPlaceHolder
    }

    constructor(
        placeHolder: Drawable? = null,
        transform: TransformImage,
        errorPlaceHolderInt: Int? = null,
    ) : this(transform) {
        this.placeHolder = placeHolder
        this.errorPlaceHolderInt = errorPlaceHolderInt
    }

    constructor(
        diskCacheStrategy: CacheStrategy?,
        transform: TransformImage,
    ) : this(transform) {
        diskStrategy = diskCacheStrategy
    }

    constructor(
        diskCacheStrategy: CacheStrategy?,
        transform: TransformImage,
        dimensions: Dimensions?,
    ) : this(transform) {
        diskStrategy = diskCacheStrategy
        this.dimensions = dimensions
    }

    constructor(
        diskCacheStrategy: CacheStrategy?,
        transform: TransformImage,
        errorPlaceHolder: Int? = null,
    ) : this(transform) {
        diskStrategy = diskCacheStrategy
        errorPlaceHolderInt = errorPlaceHolder
    }

    constructor(
        priority: Priority?,
        transform: TransformImage,
    ) : this(transform) {
        this.priority = priority
    }

    constructor(
        placeHolder: Int? = null,
        transform: TransformImage,
        errorPlaceHolder: Int? = null,
    ) : this(transform) {
        placeHolderInt = placeHolder
        errorPlaceHolderInt = errorPlaceHolder
    }
}
