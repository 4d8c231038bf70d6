package com.velsalin.fireworklibrary.generated.callback;

/**
 * Click listener of a binding's click expression: forwards the click to the binding with the
 * source id of the view it was set on.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        mListener.onCallbackClick(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void onCallbackClick(int sourceId , android.view.View callbackArg_0);
    }
}
