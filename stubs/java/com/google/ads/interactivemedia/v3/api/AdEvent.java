// Stand-in for IMA (Google Interactive Media Ads SDK) com.google.ads.interactivemedia.v3.api.AdEvent: not served by the registry; no ad is ever loaded, so no event is fired.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    AdEventType getType();

    enum AdEventType {
        LOADED, CONTENT_PAUSE_REQUESTED, STARTED, COMPLETED, SKIPPED, PAUSED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }
}
