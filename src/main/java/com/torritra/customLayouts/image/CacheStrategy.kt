/*
 * Disk cache choices; MazImageView maps SOURCE to Glide's DiskCacheStrategy.DATA.
 */
package com.torritra.customLayouts.image

enum class CacheStrategy {
    SOURCE,
}
