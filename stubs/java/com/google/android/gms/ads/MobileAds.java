// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads, not served): SDK initialisation.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("Ads", "Mobile Ads: no ad server can be reached; every ad request will find no ad");
    }
}
