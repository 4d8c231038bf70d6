package com.android.volley.a0;

import java.io.UnsupportedEncodingException;

/**
 * A request for retrieving the response body at a given URL as a String.
 */
public abstract class t extends com.android.volley.q<String> {
	private final Object a = new Object();
	private com.android.volley.u.b<String> c;

	/**
	 * Creates a new request with the given method.
	 * @param method the request method to use
	 * @param url URL to fetch the string at
	 * @param listener Listener to receive the String response
	 * @param errorListener Error listener
	 */
	public t(int method, String url, com.android.volley.u.b<String> listener,
			com.android.volley.u.a errorListener) {
		super(method, url, errorListener);
		c = listener;
	}

	@Override
	protected void deliverResponse(String response) {
		com.android.volley.u.b<String> listener;
		// The listener is read under lock a, but onResponse runs outside the lock, so a slow
		// callback does not hold it.
		synchronized (a) {
			listener = c;
		}
		// With no listener, the parsed string is dropped.
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	@Override
	protected com.android.volley.u<String> parseNetworkResponse(com.android.volley.m response) {
		String parsed;
		try {
			parsed = new String(response.b, k_2.d(response.c));
		} catch (UnsupportedEncodingException e) {
			// If the named charset is unsupported, the bytes are decoded with the platform default
			// charset instead of failing.
			parsed = new String(response.b);
		}
		return com.android.volley.u.c(parsed, k_2.c(response));
	}
	
}
