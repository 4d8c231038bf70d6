// Stand-in for AutoScrollViewPager's adapter (com.github.demoNo:AutoScrollViewPager, JitPack only, not served): pages repeat without end, with one extra page at each end.
package com.github.demono.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class InfinitePagerAdapter extends PagerAdapter {
    private static final int INFINITE_COUNT = 400;

    public abstract int getItemCount();

    public abstract View getItemView(int position, View convertView, ViewGroup container);

    /** A single item (or none) is not repeated; otherwise whole rounds of the items plus the two end pages. */
    @Override
    public int getCount() {
        int n = getItemCount();
        return n <= 1 ? n : INFINITE_COUNT - INFINITE_COUNT % n + 2;
    }

    /** The item shown at a pager position: page 0 shows the last item, the last page shows the first. */
    public int getPosition(int position) {
        int n = getItemCount();
        if (n <= 1) return 0;
        if (position == 0) return n - 1;
        if (position == getCount() - 1) return 0;
        return (position - 1) % n;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(getPosition(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
