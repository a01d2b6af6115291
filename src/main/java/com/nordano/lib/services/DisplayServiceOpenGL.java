package com.nordano.lib.services;

import com.nordano.lib.game.Game;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sets up the view for 2D drawing in view pixels and draws each frame of the game.
 */
public class DisplayServiceOpenGL
{
	private static DisplayServiceOpenGL instance;

	private Game game;

	public static void initialise()
	{
		instance = new DisplayServiceOpenGL();
	}

	public static DisplayServiceOpenGL getInstance()
	{
		return instance;
	}

	public void setGame( Game game )
	{
		this.game = game;
	}

	public void onSurfaceChanged( GL10 gl, int width, int height )
	{
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The y axis points down, as it does for touches.
		gl.glOrthof(0, width, height, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public void drawFrame( GL10 gl )
	{
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if( game.isGameInitialized() )
		{
			game.draw(gl);
		}
		else
		{
			game.drawSplashScreen();
		}
	}
}
