/*
 * Builds animators that show and hide a view. On API 21 and above they are circular reveals
 * between a center point and the farthest corner; below that they are alpha fades. There is also a
 * height animation that resizes the view's layout params on every frame. Each animator uses a
 * fast-out-slow-in interpolator and a listener subclass that changes visibility at start or end,
 * and an optional RevealCallback can take over those steps. The animators are returned unstarted,
 * so callers must call start.
 */
package com.app.sugarcosmetics.customview.searchview.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public abstract class RevealAnimations {

    /**
     * Straight-line distance between two points; from (0,0) to (3,4) it gives 5.
     */
    public static float distance(Point p1, Point p2) {
        return (float) Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    public static Animator createFadeIn(View view, int animDuration, RevealCallback callback) {
        // Only a fully opaque view is reset to 0. A view that is already partly faded starts from
        // its current alpha, because ofFloat with a single value animates from the property's
        // current value.
        if (view.getAlpha() == 1) {
            view.setAlpha(0);
        }

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 1);
        fadeIn.addListener(new FadeInListener(view, callback));
        fadeIn.setDuration(animDuration);
        fadeIn.setInterpolator(createInterpolator());
        return fadeIn;
    }

    public static Animator createFadeOut(View view, int animDuration, RevealCallback callback) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 0);
        fadeOut.addListener(new FadeOutListener(view, callback));
        fadeOut.setDuration(animDuration);
        fadeOut.setInterpolator(createInterpolator());
        return fadeOut;
    }

    /**
     * Integer division rounds odd sizes down: a 101 by 51 view gives (50,25).
     */
    protected static Point getCenter(View view) {
        return new Point(view.getWidth() / 2, view.getHeight() / 2);
    }

    protected static Interpolator createInterpolator() {
        return new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    }

    /**
     * Get the max radius from the center.
     *
     * @param center the center point of the view
     * @param view the view
     * @return the largest possible radius
     */
    protected static int maxRadius(Point center, View view) {
        // The farthest corner sets the radius, so the circle covers the whole view even from an
        // off-center point. Example: for a 100 by 50 view centered at (50,25), each corner is the
        // square root of 2500 + 625, about 55.9, which becomes 56. From (0,0) the far corner gives
        // about 111.8, which becomes 112.
        List<Point> points = new ArrayList<>();

        // Upper left
        points.add(new Point(0, 0));

        // Upper right
        points.add(new Point(view.getWidth(), 0));

        // Lower left
        points.add(new Point(0, view.getHeight()));

        // Lower right
        points.add(new Point(view.getWidth(), view.getHeight()));

        // Get the max radius/longest distance from the center point
        float maxRadius = 0;
        for (Point point : points) {
            float radius = distance(center, point);

            if (radius > maxRadius) {
                maxRadius = radius;
            }
        }
        // Rounds up rather than truncating, so no corner is left just outside the circle.
        return (int) Math.ceil(maxRadius);
    }

    public static Animator createCircularHide(View view, int animDuration, RevealCallback callback, Point center) {
        // A null center means the view's own center; before layout the width and height are 0, so
        // the radius is 0.
        center = (center != null) ? center : getCenter(view);
        // ViewAnimationUtils.createCircularReveal needs API 21, and this method calls it without a
        // version check; createHide and createShow add that check.
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(view, center.x, center.y,
            maxRadius(center, view), 0);
        circularReveal.addListener(new HideRevealListener(view, callback));
        circularReveal.setDuration(animDuration);
        circularReveal.setInterpolator(createInterpolator());
        return circularReveal;
    }

    /**
     * Chooses the circular hide on API 21 and above and a fade-out below that, so callers can use
     * one call on every version.
     */
    public static Animator createHide(View view, int animDuration, RevealCallback callback, Point center) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return createCircularHide(view, animDuration, callback, center);
        } else {
            return createFadeOut(view, animDuration, callback);
        }
    }

    public static Animator createCircularShow(View view, int animDuration, RevealCallback callback, Point center) {
        center = (center != null) ? center : getCenter(view);
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(view, center.x, center.y,
            0, maxRadius(center, view));
        circularReveal.addListener(new ShowRevealListener(view, callback));
        circularReveal.setDuration(animDuration);
        circularReveal.setInterpolator(createInterpolator());
        return circularReveal;
    }

    public static Animator createShow(View view, int animDuration, RevealCallback callback, Point center) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return createCircularShow(view, animDuration, callback, center);
        } else {
            return createFadeIn(view, animDuration, callback);
        }
    }

    /**
     * The argument named maxDimension is used as the end height, and no callback is attached.
     */
    public static Animator animateHeight(View resultsView, int height, int maxDimension, int animDuration) {
        return animateHeightWithListener(resultsView, height, maxDimension, animDuration, null);
    }

    public static Animator animateHeightWithListener(final View view,
                                                     int startHeight,
                                                     int endHeight,
                                                     final int animDuration,
                                                     RevealCallback callback) {
        // Interpolates whole pixel heights from startHeight to endHeight.
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(valueAnimator -> {
            // Each frame writes the animated height into the view's layout params and requests
            // layout, so the view must already have layout params.
            view.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
            view.requestLayout();
        });

        // The base adapter's hooks do nothing, so only the callback reacts to start, end and
        // cancel; a null callback is allowed.
        animator.addListener(new RevealListenerAdapter(view, callback));
        animator.setDuration(animDuration);
        animator.setInterpolator(createInterpolator());
        return animator;
    }

    /**
     * Returning true from any of these methods replaces the listener's default view change for
     * that event.
     */
    public interface RevealCallback {
        /**
         * Handle the onAnimationStart call.
         *
         * @return true if handled, in which case onStartView is skipped.
         */
        boolean handleStart(View view);

        /**
         * Handle the onAnimationEnd call.
         *
         * @return true if handled, in which case onEndView is skipped.
         */
        boolean handleEnd(View view);

        /**
         * Handle the onAnimationCancel call.
         *
         * @return true if handled, in which case onCancelView is skipped.
         */
        boolean handleCancel(View view);
    }
}
