/*
 * Request priority levels, converted by name into Glide's Priority.
 */
package com.torritra.customLayouts.image

enum class Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW,
}
