package com.nordano.lib.managers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordano.lib.utils.ScreenMetrics;

/**
 * Gives the picture of a texture resource.
 */
public class BitmapManager
{
	private static Resources resources;

	public static void init( Resources resources )
	{
		BitmapManager.resources = resources;
	}

	/**
	 * The drawable named after the texture and the resolution postfix (gameplay_mres for gameplay)
	 * where the resources hold one, else the texture's own drawable; the frame lists are made for
	 * the same pictures. It is read unscaled.
	 */
	public static Bitmap getBitmap( int textureResourceId )
	{
		int pictureId = resources.getIdentifier(
				resources.getResourceEntryName(textureResourceId) + "_" + ScreenMetrics.resolution_postfix,
				"drawable", resources.getResourcePackageName(textureResourceId));

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(resources, pictureId != 0 ? pictureId : textureResourceId, options);
	}
}
