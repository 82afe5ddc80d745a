/*
 * Pairs a whole-number width and height, compared and copied by value.
 */
package com.torritra.customLayouts.image

data class Dimensions(val width: Int, val height: Int)
