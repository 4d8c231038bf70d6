/*
 * Callback receiving a clicked view along with its bound position.
 */
package com.app.sugarcosmetics.listener;

import android.view.View;

public interface IndexedClickListener {

    void onIndexedClick(int position, View view);

}
