/*
 * Converts density-independent pixels to whole pixels with the context's display metrics, rounding
 * to the nearest pixel: 16 dp at density 1.5 gives 24 px, and 3 dp gives 4.5, which rounds to 5.
 */
package com.app.sugarcosmetics.customview.searchview.animation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public abstract class DimensionUtils {
    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }
}
