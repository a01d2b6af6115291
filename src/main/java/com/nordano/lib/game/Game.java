package com.nordano.lib.game;

import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.nordano.lib.managers.SoundManager;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * The scenes of a game and the one shown. Update and draw come from the GL thread, touches and
 * scene switches also from the UI thread, so those are synchronized.
 */
public abstract class Game
{
	private final HashMap<Integer, GameScene> gameScenes = new HashMap<Integer, GameScene>();
	protected GameScene currentScene;
	private boolean gameInitialized;

	public abstract void initialize();

	public abstract void onPause();

	public abstract void onResume();

	public abstract void drawSplashScreen();

	public abstract void initCustomOpenGLParameters( GL10 gl, GLSurfaceView surfaceView );

	/**
	 * The live map: scenes join it as they are created.
	 */
	public HashMap<Integer, GameScene> getGameScenes()
	{
		return gameScenes;
	}

	public void loadContent()
	{
		for( GameScene scene : gameScenes.values() )
		{
			scene.loadContent();
		}
	}

	public void onAfterLoad()
	{
		for( GameScene scene : gameScenes.values() )
		{
			scene.onAfterLoad();
		}
		gameInitialized = true;
	}

	/**
	 * The game takes no more updates or touches.
	 */
	public void onExit()
	{
		gameInitialized = false;
	}

	public void registerGameComponent( ZNode component, int sceneId )
	{
		gameScenes.get(sceneId).registerComponent(component);
	}

	public synchronized void switchGameScene( int sceneId )
	{
		if( currentScene != null )
		{
			currentScene.onHide();
		}
		currentScene = gameScenes.get(sceneId);
		currentScene.onShow();
	}

	public int getCurrentGameSceneId()
	{
		return currentScene == null ? -1 : currentScene.getSceneId();
	}

	public boolean isGameInitialized()
	{
		return gameInitialized;
	}

	public void addShortSound( int soundResourceId )
	{
		SoundManager.getInstance().addShortSound(soundResourceId, 1000);
	}

	public void addLoopingSound( int soundResourceId )
	{
		SoundManager.getInstance().addLoopingSound(soundResourceId);
	}

	public synchronized void update()
	{
		if( gameInitialized && currentScene != null )
		{
			currentScene.update();
		}
	}

	public synchronized void draw( GL10 gl )
	{
		if( currentScene != null )
		{
			currentScene.draw(gl);
		}
	}

	public synchronized void onTouchEvent( MotionEvent event )
	{
		if( gameInitialized && currentScene != null )
		{
			currentScene.onTouchEvent(event.getActionMasked(), new Point((int) event.getX(), (int) event.getY()));
		}
	}
}
