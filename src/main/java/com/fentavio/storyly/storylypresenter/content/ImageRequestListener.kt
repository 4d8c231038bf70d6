/*
 * Glide listener for ImagePresenterView: a failed load is reported through onFail on the main
 * thread, and a ready image reports success and makes the image view visible.
 */
package com.fentavio.storyly.storylypresenter.content

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bumptech.glide.load.engine.GlideException

internal class ImageRequestListener(val presenter: ImagePresenterView) : com.bumptech.glide.request.RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: com.bumptech.glide.request.target.Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Posted to the main looper so that onFail runs on the UI thread.
        Handler(Looper.getMainLooper()).post(FailRunnable(this))

        // Returning false in both callbacks leaves Glide to apply the result to the target itself.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: com.bumptech.glide.request.target.Target<Drawable>?,
        dataSource: com.bumptech.glide.load.DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        presenter.onSuccess?.invoke(null, null)

        presenter.imageView.visibility = View.VISIBLE
        return false
    }
}
