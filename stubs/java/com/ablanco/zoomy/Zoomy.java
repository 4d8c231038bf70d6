// Stand-in for Zoomy (com.ablanco.zoomy:zoomy, not served): pinch-to-zoom on a view: two fingers scale the view around their focus, and on release it animates back, as Zoomy does; taps, double taps and long presses go to the listeners.
package com.ablanco.zoomy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public final class Zoomy {
    private static final float MAX_SCALE = 5f;

    private Zoomy() {
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private TapListener tapListener;
        private LongPressListener longPressListener;
        private DoubleTapListener doubleTapListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder target(View target) {
            this.target = target;
            return this;
        }

        public Builder tapListener(TapListener listener) {
            this.tapListener = listener;
            return this;
        }

        public Builder longPressListener(LongPressListener listener) {
            this.longPressListener = listener;
            return this;
        }

        public Builder doubleTapListener(DoubleTapListener listener) {
            this.doubleTapListener = listener;
            return this;
        }

        @SuppressLint("ClickableViewAccessibility")
        public void register() {
            if (target == null) throw new IllegalArgumentException("Target view must not be null");
            final View view = target;
            final TapListener tap = tapListener;
            final LongPressListener longPress = longPressListener;
            final DoubleTapListener doubleTap = doubleTapListener;
            // Zoomy draws a copy of the target in an overlay above the activity while zooming;
            // this stub scales the target view in place instead, so the view's parent can clip the
            // enlarged view.
            final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    view.animate().cancel();
                    view.setPivotX(detector.getFocusX());
                    view.setPivotY(detector.getFocusY());
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scale = Math.max(1f, Math.min(view.getScaleX() * detector.getScaleFactor(), MAX_SCALE));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    return true;
                }
            });
            final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (tap != null) tap.onTap(view);
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (doubleTap != null) doubleTap.onDoubleTap(view);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (longPress != null && !scaleDetector.isInProgress()) longPress.onLongPress(view);
                }
            });
            view.setOnTouchListener((v, event) -> {
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                int action = event.getActionMasked();
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && v.getScaleX() != 1f) {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }
                if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1);
                return true;
            });
        }
    }
}
