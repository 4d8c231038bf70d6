/*
 * Makes the view VISIBLE when a circular show starts, so the reveal is seen, unless the callback's
 * handleStart returns true.
 */
package com.app.sugarcosmetics.customview.searchview.animation;

import android.view.View;

class ShowRevealListener extends RevealListenerAdapter {
    ShowRevealListener(View view, RevealAnimations.RevealCallback listener) {
        super(view, listener);
    }

    @Override void onStartView(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
