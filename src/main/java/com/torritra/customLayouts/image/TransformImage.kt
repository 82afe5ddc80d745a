/*
 * Transformations chosen per request; NONE adds no transformation in buildRequestOption.
 */
package com.torritra.customLayouts.image

enum class TransformImage {
    CENTER_CROP,
    CENTER_CROP_ROUNDED,
    FIT_CENTER,
    NONE,
    CENTER_INSIDE,
    BLUR,
    OPTIONAL_FIT_CENTER
}
