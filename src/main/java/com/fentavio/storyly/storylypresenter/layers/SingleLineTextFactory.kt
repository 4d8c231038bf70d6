/*
 * Each call builds a fresh TextView held to exactly one line, truncating overflowing text with an
 * ellipsis at the end.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

internal class SingleLineTextFactory(
    private val context: Context
) : Function0<TextView> {
    override fun invoke() = TextView(context).apply {
        maxLines = 1
        minLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
}
