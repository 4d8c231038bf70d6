/*
 * Animator listener that offers each start, end and cancel event to the RevealCallback first. When
 * the callback is null or returns false, it falls back to an overridable view hook instead. The
 * hooks do nothing here; the fade and reveal subclasses override them to change visibility.
 */
package com.app.sugarcosmetics.customview.searchview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RevealListenerAdapter extends AnimatorListenerAdapter {

    private View view;
    private RevealAnimations.RevealCallback listener;

    RevealListenerAdapter(View view, RevealAnimations.RevealCallback listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override public void onAnimationStart(Animator animation) {
        // The && short-circuits, so a null callback is never called and the view hook runs.
        boolean handled = (listener != null) && listener.handleStart(view);

        if (!handled) {
            onStartView(view);
        }
    }

    @Override public void onAnimationEnd(Animator animation) {
        boolean handled = (listener != null) && listener.handleEnd(view);

        if (!handled) {
            onEndView(view);
        }
    }

    @Override public void onAnimationCancel(Animator animation) {
        boolean handled = (listener != null) && listener.handleCancel(view);

        if (!handled) {
            onCancelView(view);
        }
    }

    void onStartView(View view) {

    }

    void onEndView(View view) {

    }

    void onCancelView(View view) {

    }
}
