/*
 * Wraps the system vibrator service in one instance, which init replaces on each call; getInstance
 * returns null until init has run, so init must come first.
 */
package com.nordano.lib.managers;

import android.content.Context;
import android.os.Vibrator;

public class VibratorManager
{
	private static VibratorManager instance;

	private final Vibrator vibrator;

	private VibratorManager( Context context )
	{
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public static void init( Context context )
	{
		instance = new VibratorManager(context);
	}

	public static VibratorManager getInstance()
	{
		return instance;
	}

	public void vibrate( long milliseconds )
	{
		vibrator.vibrate(milliseconds);
	}
}
