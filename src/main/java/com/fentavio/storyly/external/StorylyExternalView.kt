/*
 * Abstract FrameLayout base whose @JvmOverloads constructors serve both code and XML inflation.
 * Subclasses supply the duration, title and icon and implement the six abstract actions, from load
 * to destroy.
 */
package com.fentavio.storyly.external

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.Keep

@Keep
abstract class StorylyExternalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    abstract val duration: Long
    abstract val title: String?
    abstract val icon: Uri?
    abstract fun load()
    abstract fun destroy()
    abstract fun resume()
    abstract fun pause()
    abstract fun reset()
    abstract fun redirect()
}
