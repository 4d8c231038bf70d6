package com.android.volley.a0;

import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A request for retrieving the response body at a given URL as a String.
 */
public abstract class t extends com.android.volley.Request<String> {
	private final Object mLock = new Object();
	private com.android.volley.Response.Listener<String> mListener;

	/**
	 * Creates a new request with the given method.
	 * @param method the request method to use
	 * @param url URL to fetch the string at
	 * @param listener Listener to receive the String response
	 * @param errorListener Error listener
	 */
	public t(int method, String url, com.android.volley.Response.Listener<String> listener,
			com.android.volley.Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	@Override
	protected void deliverResponse(String response) {
		com.android.volley.Response.Listener<String> listener;
		// The listener is read under mLock, but onResponse runs outside the lock, so a slow
		// callback does not hold it.
		synchronized (mLock) {
			listener = mListener;
		}
		// With no listener, the parsed string is dropped.
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	protected com.android.volley.Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			// If the named charset is unsupported, the bytes are decoded with the platform default
			// charset instead of failing.
			parsed = new String(response.data);
		}
		return com.android.volley.Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
	
}
