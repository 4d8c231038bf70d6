/*
 * Can force an immediate layout pass after a layout request, controlled by a boolean manifest
 * meta-data flag that is read once when the view is built and defaults to false. The flag also
 * acts as a guard: requestLayout clears it and posts relayout, which sets it again, so at most one
 * relayout waits in the queue.
 */
package com.velsalin.fireworklibrary.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class FWRecyclerView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet) {

    private var requestedLayoutEnable = getRequestedLayoutEnable()

    private fun relayout() {
        requestedLayoutEnable = true;
        layout(left, top, right, bottom);
        onLayout(false, left, top, right, bottom)
    }

    private fun getRequestedLayoutEnable(): Boolean {
        val context = context.applicationContext
        val appInfo =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return appInfo.metaData?.get("Firework:RecyclerViewRequestLayoutEnable") as Boolean? ?: false;
    }

    @SuppressLint("WrongCall")
    override fun requestLayout() {
        super.requestLayout()

        if (requestedLayoutEnable) {
            requestedLayoutEnable = false;
            post { relayout() };
        }
    }


}
