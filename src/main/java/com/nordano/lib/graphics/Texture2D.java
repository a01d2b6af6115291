/*
 * Keeps a texture's filter and wrap settings until load decodes its resource picture and uploads
 * it into the current GL context. ZDrawable then binds it by textureId and scales frame rects by
 * getWidth and getHeight, which stay zero until load has run.
 */
package com.nordano.lib.graphics;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.nordano.lib.managers.BitmapManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture made from a drawable resource's picture.
 */
public class Texture2D
{
	public enum TextureFilter
	{
		Nearest(GL10.GL_NEAREST), Linear(GL10.GL_LINEAR);

		private final int glValue;

		TextureFilter( int glValue )
		{
			this.glValue = glValue;
		}
	}

	public enum TextureWrap
	{
		ClampToEdge(GL10.GL_CLAMP_TO_EDGE);

		private final int glValue;

		TextureWrap( int glValue )
		{
			this.glValue = glValue;
		}
	}

	private final int resourceId;
	private final TextureFilter minFilter, magFilter;
	private final TextureWrap wrapS, wrapT;

	private int textureId;
	private int width, height;

	public Texture2D( int resourceId, TextureFilter minFilter, TextureFilter magFilter, TextureWrap wrapS,
			TextureWrap wrapT )
	{
		this.resourceId = resourceId;
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		this.wrapS = wrapS;
		this.wrapT = wrapT;
	}

	/**
	 * Uploads the picture into the current GL context.
	 */
	public void load( GL10 gl )
	{
		Bitmap bitmap = BitmapManager.getBitmap(resourceId);
		// The size turns frame rects in texture pixels into 0..1 coordinates: a frame whose left
		// is 64 on a 256-wide picture gives 0.25.
		width = bitmap.getWidth();
		height = bitmap.getHeight();

		int[] textureIds = new int[1];
		// Each load makes a new texture name, as the content is loaded again on every new surface.
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter.glValue);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter.glValue);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, wrapS.glValue);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, wrapT.glValue);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// The pixels are in GL now; a later load decodes the picture anew.
		bitmap.recycle();
	}

	public void bind( GL10 gl )
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	public int getResourceId()
	{
		return resourceId;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
