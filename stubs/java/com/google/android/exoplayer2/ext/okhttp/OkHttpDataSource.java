// Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer:extension-okhttp 2.14.2, not served): its Factory hands out the served DefaultHttpDataSource with the same user agent and transfer listener.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import java.util.Map;
import okhttp3.Call;

public final class OkHttpDataSource {
    private OkHttpDataSource() {
    }

    public static final class Factory implements HttpDataSource.Factory {
        private final DefaultHttpDataSource.Factory delegate = new DefaultHttpDataSource.Factory();

        /** The call factory is not used: requests go through the platform's HTTP stack. */
        public Factory(Call.Factory callFactory) {
        }

        public Factory setUserAgent(String userAgent) {
            delegate.setUserAgent(userAgent);
            return this;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            delegate.setTransferListener(transferListener);
            return this;
        }

        @Override
        public HttpDataSource createDataSource() {
            return delegate.createDataSource();
        }

        @Override
        public HttpDataSource.RequestProperties getDefaultRequestProperties() {
            return delegate.getDefaultRequestProperties();
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            delegate.setDefaultRequestProperties(defaultRequestProperties);
            return this;
        }
    }
}
