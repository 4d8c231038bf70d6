// Stand-in for AutoScrollViewPager (com.github.demoNo:AutoScrollViewPager, JitPack only, not served): a ViewPager that advances one page every slide interval and pauses while touched.
package com.github.demono;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.R;
import com.github.demono.adapter.InfinitePagerAdapter;

public class AutoScrollViewPager extends ViewPager {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    private static final int DEFAULT_SLIDE_INTERVAL = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            handler.postDelayed(this, slideInterval);
        }
    };
    private int slideInterval = DEFAULT_SLIDE_INTERVAL;
    private int direction = DIRECTION_RIGHT;
    private boolean stopWhenTouch = true;
    private boolean cycle = true;
    private boolean autoScroll;
    private boolean stoppedByTouch;

    public AutoScrollViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollViewPager);
            slideInterval = a.getInt(R.styleable.AutoScrollViewPager_slideInterval, DEFAULT_SLIDE_INTERVAL);
            direction = a.getInt(R.styleable.AutoScrollViewPager_slideDirection, DIRECTION_RIGHT);
            stopWhenTouch = a.getBoolean(R.styleable.AutoScrollViewPager_stopWhenTouch, true);
            cycle = a.getBoolean(R.styleable.AutoScrollViewPager_cycle, true);
            a.recycle();
        }
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // An infinite adapter jumps from an end page to the same item in the middle, unseen.
                PagerAdapter adapter = getAdapter();
                if (state != SCROLL_STATE_IDLE || !(adapter instanceof InfinitePagerAdapter) || adapter.getCount() <= 1) return;
                int lastReal = adapter.getCount() - 2;
                if (getCurrentItem() == 0) setCurrentItem(lastReal, false);
                else if (getCurrentItem() > lastReal) setCurrentItem(1, false);
            }
        });
    }

    /** An infinite adapter starts on a page in the middle that shows its first item. */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof InfinitePagerAdapter && adapter.getCount() > 1) {
            int rounds = (adapter.getCount() - 2) / ((InfinitePagerAdapter) adapter).getItemCount();
            setCurrentItem(rounds / 2 * ((InfinitePagerAdapter) adapter).getItemCount() + 1, false);
        }
    }

    public void startAutoScroll() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) return;
        autoScroll = true;
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, slideInterval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(advance);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) return;
        int count = adapter.getCount();
        int next = getCurrentItem() + (direction == DIRECTION_RIGHT ? 1 : -1);
        if (!(adapter instanceof InfinitePagerAdapter) && cycle) {
            if (next < 0) next = count - 1;
            else if (next >= count) next = 0;
        }
        if (next >= 0 && next < count) setCurrentItem(next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            handler.removeCallbacks(advance);
            handler.postDelayed(advance, slideInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
