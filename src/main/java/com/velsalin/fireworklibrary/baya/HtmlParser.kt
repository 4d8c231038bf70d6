package com.velsalin.fireworklibrary.baya

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows a product description's HTML in a text view together with its images: each img tag is
 * drawn as the placeholder first, then as the loaded picture, scaled down to the maximum width.
 */
class HtmlParser {
    private var scope: CoroutineScope? = null
    private var maxWidth = 0f
    @DrawableRes
    private var placeholder = 0
    private var html: String? = null
    private var textView: TextView? = null

    /** Image loading runs in this scope, so it stops when the scope is cancelled. */
    fun setCoroutineScope(scope: CoroutineScope) {
        this.scope = scope
    }

    /** Widest an image may be drawn, in pixels; 0 or less leaves images at their own size. */
    fun setMaxWidth(maxWidth: Float) {
        this.maxWidth = maxWidth
    }

    fun setPlaceholder(@DrawableRes placeholder: Int) {
        this.placeholder = placeholder
    }

    fun setHtml(html: String) {
        this.html = html
    }

    fun setTextView(textView: TextView) {
        this.textView = textView
    }

    /**
     * Shows the HTML at once with the placeholder for every image, then loads the images on the IO
     * dispatcher and shows the HTML again with them. An image that fails to load keeps the
     * placeholder. Does nothing until the scope, the HTML and the text view are set.
     */
    fun parse() {
        val scope = scope ?: return
        val html = html ?: return
        val textView = textView ?: return
        val context = textView.context
        val sources = LinkedHashSet<String>()
        textView.text = fromHtml(html) { source ->
            sources.add(source)
            placeholderDrawable(context)
        }
        if (sources.isEmpty()) return
        scope.launch {
            val bitmaps = withContext(Dispatchers.IO) {
                sources.associateWith { source ->
                    runCatching { Glide.with(context).asBitmap().load(source).submit().get() }.getOrNull()
                }
            }
            textView.text = fromHtml(html) { source ->
                bitmaps[source]?.let { scaled(context, it) } ?: placeholderDrawable(context)
            }
        }
    }

    private fun fromHtml(html: String, drawableOf: (String) -> Drawable): Spanned =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, Html.ImageGetter { source ->
            drawableOf(source ?: "")
        }, null)

    private fun placeholderDrawable(context: Context): Drawable {
        val drawable = if (placeholder != 0) ContextCompat.getDrawable(context, placeholder) else null
        return (drawable ?: ColorDrawable(Color.TRANSPARENT)).apply {
            setBounds(0, 0, intrinsicWidth.coerceAtLeast(0), intrinsicHeight.coerceAtLeast(0))
        }
    }

    /** Keeps the aspect ratio: a 1200 x 600 picture with a 960 px maximum is drawn 960 x 480. */
    private fun scaled(context: Context, bitmap: Bitmap): Drawable {
        val scale = if (maxWidth > 0 && bitmap.width > maxWidth) maxWidth / bitmap.width else 1f
        return BitmapDrawable(context.resources, bitmap).apply {
            setBounds(0, 0, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt())
        }
    }
}
