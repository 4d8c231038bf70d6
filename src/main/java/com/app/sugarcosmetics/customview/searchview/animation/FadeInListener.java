/*
 * Makes the view VISIBLE when a fade-in starts, unless the callback's handleStart returns true.
 */
package com.app.sugarcosmetics.customview.searchview.animation;

import android.view.View;

class FadeInListener extends RevealListenerAdapter {
    FadeInListener(View view, RevealAnimations.RevealCallback listener) {
        super(view, listener);
    }

    @Override void onStartView(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
