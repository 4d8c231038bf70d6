package com.android.volley.a0;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import java.io.File;

public abstract class u {
	public static com.android.volley.t a(Context context) {
		return c(context, null);
	}

	private static com.android.volley.t b(Context context, com.android.volley.k_2 network) {
		// Cache files go in a "volley" folder under the app cache directory.
		File cacheDir = new File(context.getCacheDir(), "volley");
		com.android.volley.t queue = new com.android.volley.t(new h_2(cacheDir), network);
		queue.d();
		return queue;
	}

	public static com.android.volley.t c(Context context, b stack) {
		c network;
		if (stack == null) {
			// API 9 and later wrap p in c. Older releases use AndroidHttpClient with a user agent
			// of package name and versionCode, such as "com.example.app/42".
			if (Build.VERSION.SDK_INT >= 9) {
				network = new c(new p());
			} else {
				// This value stays if the package lookup fails.
				String userAgent = "volley/0";
				try {
					String packageName = context.getPackageName();
					PackageInfo info =
							context.getPackageManager().getPackageInfo(packageName, 0);
					userAgent = packageName + "/" + info.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					// the default user agent is kept
				}

				network = new c(new j_2(AndroidHttpClient.newInstance(userAgent)));
			}
		} else {
			network = new c(stack);
		}
		return b(context, network);
	}
}
