/*
 * Contract for a custom view that binds itself to a supplied LifecycleOwner.
 */
package com.velsalin.fireworklibrary.mvvm

import androidx.lifecycle.LifecycleOwner

interface MvvmCustomView<T> {
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner)
}
