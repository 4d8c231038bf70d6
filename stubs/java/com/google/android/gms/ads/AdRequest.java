// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served): an ad request.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** What every load answers here: no ad server can be reached, so there is no ad to show. */
    static final String NO_FILL_MESSAGE = "No ad to show: the ad server cannot be reached";

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
