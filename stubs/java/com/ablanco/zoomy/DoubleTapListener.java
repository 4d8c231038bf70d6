// Stand-in for Zoomy (com.ablanco.zoomy:zoomy, not served).
package com.ablanco.zoomy;

import android.view.View;

public interface DoubleTapListener {
    void onDoubleTap(View v);
}
