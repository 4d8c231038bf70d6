/*
 * Extension functions that forward ImageView loads to one shared GlideImageLoader; JvmName fixes
 * the Java class name.
 */
@file:JvmName("ImageBindingsKt")

package com.app.sugarcosmetics.util

import android.widget.ImageView

val loader = GlideImageLoader()

fun ImageView.loadRounded(url: String?) {
    loader.loadRounded(this, url)
}

fun ImageView.loadPlain(url: String?) {
    loader.loadPlain(this, url)
}
