package com.velsalin.frameless

// Video aspect ratio
enum class AspectRatio {
    /**
     * The ordinal is part of the BoundsCache key, so reordering entries changes lookups.
     */
    NONE,
    LANDSCAPE16V9,
    PORTRAIT9V16
}
