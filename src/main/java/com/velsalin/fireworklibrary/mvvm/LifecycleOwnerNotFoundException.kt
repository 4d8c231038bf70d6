/*
 * Thrown by MvvmFrameLayout when its context is no LifecycleOwner; it extends Throwable directly.
 */
package com.velsalin.fireworklibrary.mvvm

class LifecycleOwnerNotFoundException(message: String? = null) : Throwable(message)
