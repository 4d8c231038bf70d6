/*
 * Partial RevealCallback whose start and cancel handlers return false, so the listener's default
 * view changes still run; subclasses must still implement handleEnd.
 */
package com.app.sugarcosmetics.customview.searchview.animation;

import android.view.View;

public abstract class RevealCallbackAdapter implements RevealAnimations.RevealCallback {
    @Override
    public boolean handleStart(View view) {
        return false;
    }

    @Override
    public boolean handleCancel(View view) {
        return false;
    }
}
