package com.nordano.lib.game;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.nordano.lib.services.ContentLoaderServiceOpenGL;
import com.nordano.lib.services.DisplayServiceOpenGL;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The view the game is drawn in, and its renderer. The GL thread loads the content each time it has
 * a new surface, then updates and draws a frame at a time; touches come on the UI thread.
 */
public class GameViewGL extends GLSurfaceView implements GLSurfaceView.Renderer
{
	private Game game;

	public GameViewGL( Context context )
	{
		super(context);
	}

	/**
	 * Setting the renderer starts the GL thread.
	 */
	public void startThread( Game game )
	{
		this.game = game;
		setRenderer(this);
	}

	public void pauseGame()
	{
		game.onPause();
		onPause();
	}

	public void resumeGame()
	{
		onResume();
		game.onResume();
	}

	/**
	 * No more frames are drawn.
	 */
	public void stopThread()
	{
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	@Override
	public void onSurfaceCreated( GL10 gl, EGLConfig config )
	{
		game.initCustomOpenGLParameters(gl, this);
		// A new surface has a new GL context, which holds none of the textures loaded before.
		ContentLoaderServiceOpenGL.getInstance().loadContent(gl);
	}

	@Override
	public void onSurfaceChanged( GL10 gl, int width, int height )
	{
		DisplayServiceOpenGL.getInstance().onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onDrawFrame( GL10 gl )
	{
		game.update();
		DisplayServiceOpenGL.getInstance().drawFrame(gl);
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		game.onTouchEvent(event);
		return true;
	}
}
