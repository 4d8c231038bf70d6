package com.app.sugarcosmetics.customview.searchview.animation;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public abstract class CursorTintHelper {

    private static final String TAG = "d";

    /**
     * Sets the color for the {@code editText} cursor.
     *
     * This method uses reflection on private TextView fields; any failure is caught and logged.
     *
     * @param editText the EditText to change the cursor color for
     * @param color the color to set the text cursor
     */
    public static void tintCursor(EditText editText, int color) {
        // Reads the cursor resource id and the editor through private TextView fields. If a field
        // is missing or inaccessible, the exception is logged and the cursor keeps its current
        // look.
        try {
            // Get the cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(editText);

            // Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);

            // Get the drawable and set a color filter
            Drawable drawable = ContextCompat.getDrawable(editText.getContext(), drawableResId);
            // SRC_IN keeps the drawable's shape and replaces its colors with the given one.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            // Both slots hold the same tinted drawable, so either slot draws the cursor in the
            // same color.
            Drawable[] drawables = new Drawable[2];
            drawables[0] = drawable;
            drawables[1] = drawable;

            // Set the drawables
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            field.set(editor, drawables);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Only swaps the resource id. Any failure is logged and leaves the cursor unchanged.
     */
    public static void setCursorResource(EditText editText, int drawableResId) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, drawableResId);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

}
