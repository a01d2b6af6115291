package com.nordano.lib.services;

import com.nordano.lib.game.Game;
import com.nordano.lib.game.GameScene;
import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.TexturesManager;

import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Loads the game's content on the GL thread: every component's content, then the textures, then
 * each component's texture handed to it, then the game's onAfterLoad.
 */
public class ContentLoaderServiceOpenGL
{
	private static ContentLoaderServiceOpenGL instance;

	private Game game;
	private Map<Integer, GameScene> gameScenes;

	public static void initialise()
	{
		instance = new ContentLoaderServiceOpenGL();
	}

	public static ContentLoaderServiceOpenGL getInstance()
	{
		return instance;
	}

	public void setContentLoader( Game game )
	{
		this.game = game;
	}

	public void setGameScenes( Map<Integer, GameScene> gameScenes )
	{
		this.gameScenes = gameScenes;
	}

	public void loadContent( GL10 gl )
	{
		game.loadContent();

		TexturesManager texturesManager = TexturesManager.getInstance();
		texturesManager.loadTextures(gl);

		for( GameScene scene : gameScenes.values() )
		{
			for( ZNode component : scene.getSceneDrawables() )
			{
				component.setTexture(texturesManager.getTextureByResourceId(component.getResourceId()));
			}
		}

		game.onAfterLoad();
	}
}
