/*
 * Formats a product's prices, discount, shade count and variant title into views, choosing both
 * text and visibility from nullable inputs. Each method acts only on the view it is given.
 */
package com.app.sugarcosmetics.util

import kotlin.math.roundToInt
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants

import java.util.ArrayList

class ProductTextFormatter {

    fun showDiscount(
        textView: TextView,
        price: Double?,
        mrp: String?
    ) {
        // The discount is computed only when mrp parses to a finite, nonzero number, so the
        // divisor is never zero or infinite. For example, price 750 and mrp "1000" give
        // (1000-750)*100/1000 = 25, shown as "(25\t% Off)". Any other input clears the text and
        // sets the view to GONE.
        if ((price != null) && (mrp != null) && (mrp.toDoubleOrNull()?.let { it != 0.0 && it.isFinite() } == true)) {
            val oripr = price
            val can = mrp
            val fori = (can.toDouble() - oripr)
            val nPer = fori * 100 / can.toDouble()
            textView.text = "(" + nPer.roundToInt() + "\t" + "% Off)"
            textView.visibility = VISIBLE
        } else {
            textView.text = ""
            textView.visibility = GONE
        }
    }

    fun showPrice(
        textView: TextView,
        price: Double?
    ) {
        // A null price leaves the view untouched; otherwise the raw double is printed, so 499.0
        // becomes "Rs. 499.0 ".
        if (price != null) {
            textView.text = "Rs. $price "
            textView.visibility = VISIBLE
        }
    }

    fun showSalePrice(
        textView: TextView,
        price: Double?,
        salePrice: String?
    ) {
        if (salePrice != null) {
            textView.text = "Rs. $salePrice"
            textView.visibility = VISIBLE
        } else {
            textView.visibility = GONE
        }
    }

    fun setText(
        textView: TextView,
        text: String?
    ) {
        textView.text = text
    }

    fun showShadeCount(
        layout: LinearLayout?,
        variants: ArrayList<Variants>?
    ) {
        var imageArrow = layout?.findViewById(R.id.imageArrow) as AppCompatImageView?
        var textViewResult = layout?.findViewById(R.id.textViewResult) as AppCompatTextView?

        if ((variants != null) && (variants.size > 1)) {
            imageArrow?.visibility = VISIBLE
            textViewResult?.text = "${variants.size} Shades"
            textViewResult?.visibility = VISIBLE
            layout?.visibility = VISIBLE
        } else {
            imageArrow?.visibility = INVISIBLE
            textViewResult?.visibility = INVISIBLE
            layout?.visibility = INVISIBLE
        }
    }

    fun showVariantTitle(
        textView: TextView,
        title: String?,
        count: Int?
    ) {
        // A null title, or "Default Title", leaves the view untouched. A count of exactly 3 hides
        // the view even when the title is real.
        if (title != null && !title.equals("Default Title")) {
            if ((count != null) && (count == 3)) {
                textView.visibility = GONE
            } else {
                textView.text = title
                textView.visibility = VISIBLE
            }
        }
    }
}
