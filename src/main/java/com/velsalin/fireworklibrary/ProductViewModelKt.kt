/*
 * Loads a product card's image with Glide and then positions the card's count label over it. The
 * image is hidden while the request runs. On success and on failure alike, the listener shows it
 * again and posts the label layout to the main looper one millisecond later, so the layout runs
 * after the current callback has returned. Both callbacks return false, so Glide still puts the
 * loaded image or its placeholder into the ImageView.
 */
@file:JvmName("ProductViewModelKt")

package com.velsalin.fireworklibrary

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

// Places the count label centered on the image's top edge, inset from the card's right side.
private fun View.layoutProductLabel() {
    // The label uses the non-null TextView lookup, so a card without it fails here. A missing
    // image only leaves the bottom margin as it was.
    val label = findViewById<TextView>(R.id.product_count_label)
    val image: ImageView? = findViewById(R.id.product_image)
    val halfLabelHeight = label.height / 2
    val inset = label.resources.getDimensionPixelSize(R.dimen.fw_padding_20)
    val halfLabelWidth = label.width / 2
    val lp = label.layoutParams as ConstraintLayout.LayoutParams
    // Example: a 300 px wide card, a 20 px inset and a 40 px wide label give a left margin of 300
    // − 20 − 20 = 260. With a 200 px tall image and a 30 px tall label, the bottom margin is 200 −
    // 15 = 185.
    lp.leftMargin = this.width.minus(inset).minus(halfLabelWidth)
    if (image != null) {
        lp.bottomMargin = image.height.minus(halfLabelHeight)
    }
    // Reassigning the params, rather than only mutating them, makes the view request a new layout
    // with the changed margins.
    label.layoutParams = lp
}


/**
 * A null URL does nothing, leaving the image view's current content and visibility as they were.
 */
fun loadProductImage(productCardView: View, imageUrl: String?) {
    if (imageUrl != null) {
        val image: ImageView = productCardView.findViewById(R.id.product_image)
        image.visibility = View.INVISIBLE
        // CenterInside runs before RoundedCorners, so the corners are rounded on the scaled image,
        // using a radius taken from a dimension resource.
        Glide.with(image.context).load(imageUrl)
            .transform(
                CenterInside(),
                RoundedCorners(
                    image.context.resources.getDimensionPixelSize(R.dimen.fw_padding_8)
                )
            )
            .placeholder(R.drawable.fw_ic_dummy_product)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    image.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            productCardView.layoutProductLabel()
                        }, 1
                    )

                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    image.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            productCardView.layoutProductLabel()
                        }, 1
                    )
                    return false
                }


            })
            .into(image)
    }
}
