/*
 * Converts between device pixels and rip, a unit scaled so that the screen's small side is always
 * 320 rip, and sorts the screen into a resolution class and postfix by its small side in pixels.
 * initScreenMetrics must run before the rip fields or the two conversions are used; until then
 * ratio is 1 and every rip size is 0.
 */
package com.nordano.lib.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen sizes in rip, a pixel of a screen whose small side is 320 pixels, and the resolution class
 * that picks the pictures.
 */
public class ScreenMetrics
{
	public static final int RESOLUTION_LOW = 0;
	public static final int RESOLUTION_MEDIUM = 1;
	public static final int RESOLUTION_HIGH = 2;
	public static final int RESOLUTION_XHIGH = 3;

	private static final int SMALL_SIDE_RIP = 320;

	public static int resolution;
	public static String resolution_postfix;

	public static int screenWidthRip, screenHeightRip;
	public static int screenSmallSideRip, screenLargeSideRip;

	/** Pixels in a rip. */
	private static float ratio = 1.0f;

	/**
	 * @param orientation Configuration.ORIENTATION_PORTRAIT for portrait, where the width is the small side
	 */
	public static void initScreenMetrics( Activity activity, int orientation )
	{
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int smallSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		int largeSide = Math.max(metrics.widthPixels, metrics.heightPixels);

		// For example, a 480 by 800 display gives a ratio of 1.5 and a large side of 800 / 1.5 =
		// 533.33, which is cut to 533.
		ratio = (float) smallSide / SMALL_SIDE_RIP;
		screenSmallSideRip = SMALL_SIDE_RIP;
		screenLargeSideRip = (int) (largeSide / ratio);
		// Width and height follow the orientation argument, not the order in DisplayMetrics, so
		// portrait on that display is 320 by 533 rip.
		screenWidthRip = orientation == Configuration.ORIENTATION_PORTRAIT ? screenSmallSideRip : screenLargeSideRip;
		screenHeightRip = orientation == Configuration.ORIENTATION_PORTRAIT ? screenLargeSideRip : screenSmallSideRip;

		// The thresholds compare pixels, not rip, and each bound is exclusive: a 480-pixel small
		// side is HIGH with "hres".
		if( smallSide < 320 )
		{
			resolution = RESOLUTION_LOW;
			resolution_postfix = "lres";
		}
		else if( smallSide < 480 )
		{
			resolution = RESOLUTION_MEDIUM;
			resolution_postfix = "mres";
		}
		else if( smallSide < 720 )
		{
			resolution = RESOLUTION_HIGH;
			resolution_postfix = "hres";
		}
		else
		{
			resolution = RESOLUTION_XHIGH;
			resolution_postfix = "xhres";
		}
	}

	public static int convertRipToPixel( float rip )
	{
		// The cast truncates: 10.5 rip at a ratio of 1.5 is 15.75, drawn as 15 pixels.
		return (int) (rip * ratio);
	}

	public static float convertPixelToRip( int pixel )
	{
		return pixel / ratio;
	}
}
