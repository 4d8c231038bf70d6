// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served): native ad options.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

/**
 * Options are stored but nothing reads them back, unlike the real class, which exposes them
 * through getters such as getVideoOptions.
 */
public final class NativeAdOptions {
    private final VideoOptions videoOptions;
    private final boolean requestCustomMuteThisAd;

    NativeAdOptions(VideoOptions videoOptions, boolean requestCustomMuteThisAd) {
        this.videoOptions = videoOptions;
        this.requestCustomMuteThisAd = requestCustomMuteThisAd;
    }

    public static final class Builder {
        private VideoOptions videoOptions;
        private boolean requestCustomMuteThisAd;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public Builder setRequestCustomMuteThisAd(boolean requestCustomMuteThisAd) {
            this.requestCustomMuteThisAd = requestCustomMuteThisAd;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions, requestCustomMuteThisAd);
        }
    }
}
