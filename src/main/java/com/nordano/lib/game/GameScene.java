package com.nordano.lib.game;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * One screen of the game: the components registered on it, updated, drawn and touched while it is
 * the game's current scene.
 */
public abstract class GameScene
{
	private final Game parentGame;
	private final int sceneId;
	private boolean sceneInitialized;
	private Handler activityHandler;
	private Point touchDownPoint;

	/** Components in the order registered, which is the order they are drawn in. */
	private final ArrayList<ZNode> sceneDrawables = new ArrayList<ZNode>();
	/** The same components, last registered first, as that one is drawn on top. */
	private final ArrayList<ZNode> sceneTouchables = new ArrayList<ZNode>();

	public GameScene( Game parentGame, int sceneId )
	{
		this.parentGame = parentGame;
		this.sceneId = sceneId;
		parentGame.getGameScenes().put(sceneId, this);
	}

	public abstract void initialize();

	public abstract void performAction( int actionCode, Bundle parameters );

	public void onCreate()
	{
	}

	public void onShow()
	{
	}

	public void onHide()
	{
	}

	public void onDestroy()
	{
	}

	public void onResume()
	{
	}

	public void registerComponent( ZNode component )
	{
		component.register(this);
		sceneDrawables.add(component);
		sceneTouchables.add(0, component);
	}

	public void loadContent()
	{
		for( ZNode component : sceneDrawables )
		{
			component.loadContent();
		}
	}

	public void onAfterLoad()
	{
		for( ZNode component : sceneDrawables )
		{
			component.onAfterLoad();
		}
		sceneInitialized = true;
	}

	public void update()
	{
		for( ZNode component : sceneDrawables )
		{
			component.protectedUpdate();
		}
	}

	public void draw( GL10 gl )
	{
		for( ZNode component : sceneDrawables )
		{
			component.drawNode(gl);
		}
	}

	/**
	 * Takes a touch in view pixels. Move and up come with the point where the touch went down.
	 */
	public void onTouchEvent( int action, Point point )
	{
		if( action == MotionEvent.ACTION_DOWN )
		{
			touchDownPoint = point;
			onTouchDown(point);
		}
		else if( touchDownPoint != null && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) )
		{
			for( ZNode component : sceneTouchables )
			{
				if( component.userInteractionEnabled && component.visible
						&& (action == MotionEvent.ACTION_MOVE ? component.onTouchMove(touchDownPoint, point)
								: component.onTouchUp(touchDownPoint, point)) )
				{
					break;
				}
			}
		}
	}

	/**
	 * Hands the touch to the enabled, visible components, topmost first, until one takes it.
	 */
	protected boolean onTouchDown( Point touchDownPoint )
	{
		for( ZNode component : sceneTouchables )
		{
			if( component.userInteractionEnabled && component.visible && component.onTouchDown(touchDownPoint) )
			{
				return true;
			}
		}
		return false;
	}

	public ZNode findComponentByClass( Class<?> componentClass )
	{
		for( ZNode component : sceneDrawables )
		{
			if( componentClass.isInstance(component) )
			{
				return component;
			}
		}
		return null;
	}

	public boolean isSceneInitialized()
	{
		return sceneInitialized;
	}

	public int getSceneId()
	{
		return sceneId;
	}

	public void setActivityHandler( Handler activityHandler )
	{
		this.activityHandler = activityHandler;
	}

	public void sendEmptyMessageToActivity( int what )
	{
		activityHandler.sendEmptyMessage(what);
	}

	public void sendMessageToActivity( Message message )
	{
		activityHandler.sendMessage(message);
	}

	public void askGameToSwitchGameScene( int sceneId )
	{
		parentGame.switchGameScene(sceneId);
	}

	public ArrayList<ZNode> getSceneDrawables()
	{
		return sceneDrawables;
	}

	public ArrayList<ZNode> getSceneTouchables()
	{
		return sceneTouchables;
	}
}
