/*
 * Produces blurred, downscaled copies of bitmaps with the RenderScript blur intrinsic, and draws a
 * view into a new bitmap so it can be passed to that blur. Each blur call creates and releases its
 * own RenderScript context, so no state is kept between calls.
 */
package com.velsalin.fireworklibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import kotlin.math.roundToInt

object BlurUtility {
    private const val BITMAP_SCALE = 0.4f
    private const val BLUR_RADIUS = 7.5f

    fun blurBitmap(bitmap: Bitmap, context: Context, scale: Float = BITMAP_SCALE, blurRadius: Float = BLUR_RADIUS): Bitmap {
        // Width rounds and height truncates, so a 99 by 99 bitmap at scale 0.4 becomes 40 wide and
        // 39 high; a scale that yields zero makes createScaledBitmap throw.
        val width = (bitmap.width * scale).roundToInt()
        val height = (bitmap.height * scale).toInt()

        val inputBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false)
        val outputBitmap = Bitmap.createBitmap(inputBitmap)

        val rs = RenderScript.create(context)
        val intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
        val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)

        //Set blur radius
        intrinsicBlur.setRadius(blurRadius)
        intrinsicBlur.setInput(tmpIn)
        //Start blur script
        intrinsicBlur.forEach(tmpOut)

        //Set blurred content to output bitmap
        tmpOut.copyTo(outputBitmap)
        tmpIn.destroy()
        tmpOut.destroy()
        intrinsicBlur.destroy()
        rs.destroy()
        return outputBitmap
    }

    fun captureView(view: View): Bitmap {
        // A view that has not yet been laid out has zero size, which makes createBitmap throw.
        val screenShot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screenShot)
        val bgDrawable = view.background
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return screenShot
    }
}
