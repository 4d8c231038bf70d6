/*
 * Loads images from a URL into ImageViews with Glide, either with rounded corners or as is. Both
 * paths use a placeholder and bypass the memory cache.
 */
package com.app.sugarcosmetics.util

import android.widget.ImageView

import com.app.sugarcosmetics.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class GlideImageLoader {
    fun loadRounded(view: ImageView, url: String?) {
        try {
            // The corner radius is the eight_dp dimension in whole pixels, and dontAnimate turns
            // off Glide's transition into the loaded image.
            Glide.with(view.context)
                .load(url)
                .dontAnimate()
                .skipMemoryCache(true)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            view.resources.getDimensionPixelSize(R.dimen.eight_dp)
                        )
                    )
                )
                .placeholder(R.drawable.ic_placeholder)
                .into(view)
        } catch (e: Exception) {
            // Any exception thrown while building the request is printed and swallowed, so callers
            // never see a failure.
            e.printStackTrace()
        }
    }

    fun loadPlain(view: ImageView, url: String?) {
        try {
            Glide.with(view.context)
                .load(url)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_placeholder)
                .into(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
