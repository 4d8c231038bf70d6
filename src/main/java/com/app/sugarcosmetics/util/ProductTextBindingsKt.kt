/*
 * Kotlin extension functions on TextView and LinearLayout that pass price, discount, text, shade
 * count and variant title formatting to one shared ProductTextFormatter. The JvmName annotation
 * names the generated class, so Java code can call these as static methods.
 */
@file:JvmName("ProductTextBindingsKt")

package com.app.sugarcosmetics.util

import android.widget.LinearLayout
import android.widget.TextView

import com.app.sugarcosmetics.entity.home.Variants

import java.util.ArrayList

val formatter = ProductTextFormatter()

fun TextView.showDiscount(price: Double?, mrp: String?) {
    formatter.showDiscount(this, price, mrp)
}

fun TextView.showPrice(price: Double?) {
    formatter.showPrice(this, price)
}

fun TextView.showSalePrice(price: Double?, salePrice: String?) {
    formatter.showSalePrice(this, price, salePrice)
}

fun TextView.setText(text: String?) {
    formatter.setText(this, text)
}

fun LinearLayout.showShadeCount(variants: ArrayList<Variants>?) {
    formatter.showShadeCount(this, variants)
}

fun TextView.showVariantTitle(title: String?, count: Int?) {
    formatter.showVariantTitle(this, title, count)
}
