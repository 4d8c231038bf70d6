// Stand-in for RibbonView (com.mohan:ribbonview, JitPack only, not served): a TextView drawn on a ribbon, a band with a notch cut into its right end.
package com.mohan.ribbonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.sugarcosmetics.R;

public class RibbonView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RibbonView(Context context) {
        this(context, null);
    }

    public RibbonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RibbonView);
        paint.setColor(a.getColor(R.styleable.RibbonView_ribbonFillColor, 0xFFE91E63));
        a.recycle();
        int notch = Math.round(getResources().getDisplayMetrics().density * 8);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + notch, getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float notch = h / 3f;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w - notch, h / 2f);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
