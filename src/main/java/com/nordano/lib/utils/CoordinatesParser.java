/*
 * Turns a frame list from the assets into frame rects by name, using the resources set by
 * initialise, which must run first. Each rect spans x,y to x+width,y+height, so "btn 10 20 30 40"
 * gives left 10, top 20, right 40, bottom 60.
 */
package com.nordano.lib.utils;

import android.content.res.Resources;
import android.graphics.Rect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Reads a frame list from the assets: a line a frame, "name x y width height" in texture pixels.
 */
public class CoordinatesParser
{
	private static Resources resources;

	public static void initialise( Resources resources )
	{
		CoordinatesParser.resources = resources;
	}

	public static HashMap<String, Rect> parse( String fileName )
	{
		HashMap<String, Rect> frames = new HashMap<String, Rect>();
		try( BufferedReader reader = new BufferedReader(new InputStreamReader(resources.getAssets().open(fileName))) )
		{
			String line;
			while( (line = reader.readLine()) != null )
			{
				String[] fields = line.trim().split("\\s+");
				// Blank lines and lines with other field counts are skipped; a repeated name keeps
				// its last rect.
				if( fields.length == 5 )
				{
					int x = Integer.parseInt(fields[1]);
					int y = Integer.parseInt(fields[2]);
					frames.put(fields[0], new Rect(x, y, x + Integer.parseInt(fields[3]), y + Integer.parseInt(fields[4])));
				}
			}
		}
		catch( IOException e )
		{
			throw new IllegalStateException("Cannot read the frame list " + fileName, e);
		}
		return frames;
	}
}
