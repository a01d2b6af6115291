package com.nordano.lib.utils;

import android.util.Log;

public class DebugLog
{
	public static void d( String tag, String message )
	{
		// Log refuses a null message.
		Log.d(tag, String.valueOf(message));
	}
}
