/*
 * Builds a started Volley request queue whose disk cache lives in a "volley" folder under the
 * app's cache directory. a passes no stack to c; c wraps a given stack in a BasicNetwork or,
 * without one, picks HurlStack when the SDK level is 9 or higher and otherwise an
 * AndroidHttpClient whose user agent is package name plus version code; b then joins cache and
 * network and starts the queue.
 */
package com.android.volley.a0;

import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HurlStack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import java.io.File;

public abstract class u {
	public static com.android.volley.RequestQueue a(Context context) {
		return c(context, null);
	}

	private static com.android.volley.RequestQueue b(Context context, com.android.volley.Network network) {
		File cacheDir = new File(context.getCacheDir(), "volley");
		com.android.volley.RequestQueue queue = new com.android.volley.RequestQueue(new DiskBasedCache(cacheDir), network);
		queue.start();
		return queue;
	}

	public static com.android.volley.RequestQueue c(Context context, BaseHttpStack stack) {
		BasicNetwork network;
		if (stack == null) {
			if (Build.VERSION.SDK_INT >= 9) {
				network = new BasicNetwork(new HurlStack());
			} else {
				String userAgent = "volley/0";
				try {
					String packageName = context.getPackageName();
					PackageInfo info =
							context.getPackageManager().getPackageInfo(packageName, 0);
					// Example: package a.b with version code 12 gives "a.b/12".
					userAgent = packageName + "/" + info.versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					// the default user agent is kept
				}

				network = new BasicNetwork(new HttpClientStack(AndroidHttpClient.newInstance(userAgent)));
			}
		} else {
			network = new BasicNetwork(stack);
		}
		return b(context, network);
	}
}
