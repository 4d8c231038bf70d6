/*
 * Sets the view to GONE when a fade-out ends, unless the callback's handleEnd returns true.
 */
package com.app.sugarcosmetics.customview.searchview.animation;

import android.view.View;

class FadeOutListener extends RevealListenerAdapter {
    FadeOutListener(View view, RevealAnimations.RevealCallback listener) {
        super(view, listener);
    }

    @Override void onEndView(View view) {
        view.setVisibility(View.GONE);
    }
}
