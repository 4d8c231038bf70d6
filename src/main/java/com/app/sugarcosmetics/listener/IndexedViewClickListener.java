/*
 * Forwards View clicks to an IndexedClickListener, adding a position fixed at construction.
 */
package com.app.sugarcosmetics.listener;

import android.view.View;

public final class IndexedViewClickListener implements View.OnClickListener {
    final IndexedClickListener listener;
    final int position;

    public IndexedViewClickListener(IndexedClickListener listener, int position) {
        this.listener = listener;
        this.position = position;

    }

    @Override
    public void onClick(View view) {
        // Passes the stored position, which is never updated after construction.
        listener.onIndexedClick(position, view);
    }
}
