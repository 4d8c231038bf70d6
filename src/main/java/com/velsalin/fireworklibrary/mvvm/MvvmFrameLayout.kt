/*
 * Base FrameLayout that binds itself to its context's lifecycle each time it attaches to a window.
 */
package com.velsalin.fireworklibrary.mvvm

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner

abstract class MvvmFrameLayout<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    MvvmCustomView<T> {
    abstract val viewModel: T

    /**
     * The context itself must be a LifecycleOwner. A wrapping context fails the cast and throws.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? LifecycleOwner)?.apply {
            bindToLifecycle(this)
        } ?: throw LifecycleOwnerNotFoundException()
    }
}
