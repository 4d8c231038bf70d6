// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served): a row of dots with the selected page's dot highlighted.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.app.sugarcosmetics.R;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;
    private int radius;
    private int padding;
    private int selectedColor;
    private int unselectedColor;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
        count = a.getInt(R.styleable.PageIndicatorView_piv_count, 3);
        selection = a.getInt(R.styleable.PageIndicatorView_piv_select, 0);
        radius = a.getDimensionPixelSize(R.styleable.PageIndicatorView_piv_radius, Math.round(6 * density));
        padding = a.getDimensionPixelSize(R.styleable.PageIndicatorView_piv_padding, Math.round(8 * density));
        selectedColor = a.getColor(R.styleable.PageIndicatorView_piv_selectedColor, 0xFFFFFFFF);
        unselectedColor = a.getColor(R.styleable.PageIndicatorView_piv_unselectedColor, 0x64FFFFFF);
        a.recycle();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        if (count < 0 || this.count == count) return;
        this.count = count;
        if (selection >= count) selection = Math.max(0, count - 1);
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    /** Selects a page; a position outside 0..count-1 is clamped, as the library does. */
    public void setSelection(int position) {
        if (count == 0) return;
        selection = Math.max(0, Math.min(position, count - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = radius * 2;
        int width = count == 0 ? 0 : count * diameter + (count - 1) * padding;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(diameter + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            // Each dot simply switches between the two colors, so a new selection shows at once;
            // the library can animate the change between dots.
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            int cx = getPaddingLeft() + radius + i * (radius * 2 + padding);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
