/*
 * Loads a remote image into this view with Glide and can crop it to the center and round its
 * corners. setRadius prepares requestOptions with those transforms. setImageUrl uses them only
 * when the radius is at least one pixel, and otherwise loads without requestOptions. imageLoaded
 * is false from the start of each load until Glide reports the image ready.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class FireworkImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var radius = 0F

    private var thumbnailUrl: String? = null
    var imageLoaded = false
    var requestOptions = RequestOptions()

    fun setImageUrl(image: String?) {
        // Cancelling the previous request for this view and blanking it keeps an earlier, slower
        // load from appearing over the new image.
        Glide.with(context).clear(this)
        setImageResource(0)
        imageLoaded = false
        thumbnailUrl = image

        // A radius between 0 and 1, such as 0.5, truncates to 0 and the image loads without
        // rounding.
        if (radius.toInt() > 0) {
            // With rounding on, a null url starts no load and the view stays blank.
            thumbnailUrl?.let {
                Glide.with(context).load(thumbnailUrl).apply(requestOptions).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling for the target to Glide.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Set only on success; setImageUrl resets it before each new load.
                        imageLoaded = true
                        // Returning false lets Glide still place the drawable into this view.
                        return false
                    }

                }).into(this)
            }
        } else {
            Glide.with(context)
                .load(thumbnailUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageLoaded = true
                        return false
                    }
                })
                .into(this)
        }
    }

    fun setRadius(roundPx: Float) {
        radius = roundPx
        // A radius below one pixel leaves requestOptions unchanged. New options take effect only
        // on the next setImageUrl, since invalidate only redraws the current image.
        if (radius.toInt() > 0) {
            requestOptions = requestOptions.transforms(
                CenterCrop(),
                RoundedCorners(radius.toInt())
            )
        }
        invalidate()
    }

}
