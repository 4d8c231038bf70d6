// Stand-in for ExpandableLayout (net.cachapa.expandablelayout:expandablelayout, not served): a FrameLayout that expands and collapses its content, animated or at once.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.app.sugarcosmetics.R;

public class ExpandableLayout extends FrameLayout {
    private static final int DEFAULT_DURATION = 300;

    private int duration = DEFAULT_DURATION;
    /**
     * Expansion is not saved in instance state here, so a recreated view starts again from
     * el_expanded; the library saves and restores it.
     */
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            duration = a.getInt(R.styleable.ExpandableLayout_el_duration, DEFAULT_DURATION);
            expansion = a.getBoolean(R.styleable.ExpandableLayout_el_expanded, false) ? 1f : 0f;
            a.recycle();
        }
        setVisibility(expansion == 0f ? GONE : VISIBLE);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    private void setExpanded(boolean expand, boolean animate) {
        float to = expand ? 1f : 0f;
        if (animator != null) animator.cancel();
        if (!animate || duration <= 0) {
            setExpansion(to);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, to);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setExpansion((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setExpansion(float value) {
        if (value == expansion) return;
        expansion = value;
        setVisibility(expansion == 0f ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }
}
