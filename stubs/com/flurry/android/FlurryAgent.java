// Plain stand-in for the Flurry analytics SDK (com.flurry.android), used because no registry serves it in the form called.
package com.flurry.android;

import android.content.Context;

/**
 * Records nothing.
 */
public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void onError(String errorId, String message, String errorClass) {
	}
}
