// Stand-in for the Razorpay custom checkout SDK (com.razorpay:customui, not served): queries about the apps installed on the device.
package com.razorpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class BaseRazorpay {
    private static final String CRED_PACKAGE = "com.dreamplug.androidapp";

    /** The apps on this device that handle upi://pay intents (none, unless a test installs one). */
    public static List<ApplicationDetails> getAppsWhichSupportUpi(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent upi = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        List<ApplicationDetails> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(upi, 0)) {
            apps.add(new ApplicationDetails(String.valueOf(info.loadLabel(pm)), info.activityInfo.packageName, null));
        }
        return apps;
    }

    public static boolean isCredAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(CRED_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
