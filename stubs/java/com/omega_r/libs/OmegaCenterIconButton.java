// Stand-in for OmegaCenterIconButton (com.github.Omega-R:OmegaCenterIconButton, JitPack only, not served): a button whose start icon is drawn next to its text, the pair centred.
package com.omega_r.libs;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class OmegaCenterIconButton extends AppCompatButton {
    private final Rect textBounds = new Rect();

    public OmegaCenterIconButton(Context context) {
        super(context);
    }

    public OmegaCenterIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OmegaCenterIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Pads the start so that icon, drawable padding and text sit together in the middle. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable icon = getCompoundDrawablesRelative()[0];
        if (icon == null) icon = getCompoundDrawables()[0];
        if (icon == null || getText() == null) return;
        String text = getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), textBounds);
        int content = icon.getIntrinsicWidth() + getCompoundDrawablePadding() + textBounds.width();
        int side = Math.max(0, (getWidth() - content) / 2);
        if (getPaddingLeft() != side || getPaddingRight() != side) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
    }
}
