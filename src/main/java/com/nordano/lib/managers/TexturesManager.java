package com.nordano.lib.managers;

import android.content.res.Resources;
import android.graphics.Rect;

import com.nordano.lib.graphics.Texture2D;
import com.nordano.lib.utils.CoordinatesParser;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * The textures, one for each resource id, and the frames of every frame list read, by name.
 */
public class TexturesManager
{
	private static TexturesManager instance;

	private final HashMap<Integer, Texture2D> textures = new HashMap<Integer, Texture2D>();
	private final HashMap<String, Rect> frames = new HashMap<String, Rect>();

	public static void init( Resources resources )
	{
		instance = new TexturesManager();
	}

	public static TexturesManager getInstance()
	{
		return instance;
	}

	/**
	 * The first texture added for a resource id is kept; later ones for it are dropped.
	 */
	public void addTexture( Texture2D texture )
	{
		if( !textures.containsKey(texture.getResourceId()) )
		{
			textures.put(texture.getResourceId(), texture);
		}
	}

	public Texture2D getTextureByResourceId( int resourceId )
	{
		return textures.get(resourceId);
	}

	public void loadTextures( GL10 gl )
	{
		for( Texture2D texture : textures.values() )
		{
			texture.load(gl);
		}
	}

	public void loadCoordinatesFromFile( String fileName )
	{
		frames.putAll(CoordinatesParser.parse(fileName));
	}

	/**
	 * The frame's rect in texture pixels, shared: callers copy it before changing it.
	 */
	public Rect getRectByFrameName( String frameName )
	{
		return frames.get(frameName);
	}
}
