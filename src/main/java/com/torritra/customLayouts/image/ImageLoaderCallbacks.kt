/*
 * Receives a MazImageView load's outcome: the Glide exception or the loaded drawable.
 */
package com.torritra.customLayouts.image

import android.graphics.drawable.Drawable

interface ImageLoaderCallbacks {
    fun onFailed(exception: Exception?)
    fun onSuccess(drawable: Drawable?)
}
