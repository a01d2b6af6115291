/*
 * Game subclass that ties the engine's display and content-loading services to this game and sets
 * up its three scenes: menu, gameplay and splash. The constructor registers the game with both
 * services; initialize creates the scenes, and loadContent registers the sounds before the base
 * loading runs. After loading, onAfterLoad shows the splash scene only on the first load following
 * initialize and otherwise restarts the background music if it is enabled. Pause and resume
 * forward to the current scene and to the control center's timer.
 */
package com.nordano.pickit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.nordano.lib.game.Game;
import com.nordano.lib.game.GameScene;
import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.services.ContentLoaderServiceOpenGL;
import com.nordano.lib.services.DisplayServiceOpenGL;
import com.nordano.lib.utils.ZageCommonSettings;
import com.nordano.pickit.gamecomponents.ControlCenter;

import javax.microedition.khronos.opengles.GL10;

public class GameEx extends Game {
	
	public static final int SCENE_GAMEMENU = 0;
	public static final int SCENE_GAMEPLAY = 1;
	public static final int SCENE_SPLASH = 2;
	
	public ControlCenter controlCenter;
	
	// game scenes
	private SceneGameplay sceneGameplay;
	private SceneMenu sceneMenu;
	private SceneSplashScreen sceneSplashScreen;
	
	private SoundManager soundManager;
	private final int musicId = R.raw.music01;
	
	private DisplayServiceOpenGL displayService;
	private ContentLoaderServiceOpenGL loaderService;
	
	/**
	 * Set by initialize and cleared by loadCorrectScene, so only the first completed load goes to
	 * the splash scene.
	 */
	private boolean afterOnCreate; // needed for correct splashscreen showing
	
	
	public GameEx(Context context) {
		displayService = DisplayServiceOpenGL.getInstance();
		displayService.setGame(this);
		
		loaderService = ContentLoaderServiceOpenGL.getInstance();
		loaderService.setContentLoader(this);
		// The scene map is handed to the loader before initialize runs, so it is passed as
		// whatever getGameScenes holds at this point.
		loaderService.setGameScenes(getGameScenes());
	}
	
	private Handler activityHandler;
	public void setActivityHandler(Handler activityHandler) {
		this.activityHandler = activityHandler;
		
		// Only scenes already in the map get the handler; scenes added after this call do not.
		for (GameScene scene : this.getGameScenes().values()){
			scene.setActivityHandler(this.activityHandler);
		}
		
	}
		
	// initialize all game objects, used only at the beginning when created 
	@Override
	public void initialize() {
		afterOnCreate = true;
		
		sceneGameplay = new SceneGameplay(this, SCENE_GAMEPLAY);
		sceneGameplay.initialize();
		
		sceneMenu = new SceneMenu(this, SCENE_GAMEMENU);
		sceneMenu.initialize();
		
		sceneSplashScreen = new SceneSplashScreen(this, SCENE_SPLASH);
		sceneSplashScreen.initialize();
	}

	/* 
	 * Registers the game sounds, then loads the rest of the content.
	 */
	@Override
	public void loadContent() { 	
		
		// game sounds
		soundManager = SoundManager.getInstance();	
		addLoopingSound(R.raw.music01);
		addShortSound(R.raw.button_click);
		addShortSound(R.raw.click);
		addShortSound(R.raw.fail);
		
        // Sounds are registered first so they are part of the content the base class loads.
        super.loadContent();
        
    }
	
    @Override
	public void onAfterLoad() {
		super.onAfterLoad();
		loadCorrectScene();
	}

	@Override
    public void onPause() {
    	if (currentScene != null) {
    		// Pausing destroys the current scene's state and suspends the gameplay timer; both are
    		// skipped when no scene is active.
    		currentScene.onDestroy();
    		
    		if (controlCenter != null) {
    			controlCenter.suspendTimer();
    		}
    	}
    	if (soundManager != null) {
    		// Only looping sounds are paused; short effects are not stopped here.
    		soundManager.pauseLoopingSounds();
    	}
    }
	
	@Override
	public void onResume() {
		if (currentScene != null) {
    		currentScene.onResume();
    		
    		if (controlCenter != null) {
    			controlCenter.resumeTimer();
    		}
    	}
	}

	@Override
	public void onExit() {
		super.onExit();
		
		if (soundManager != null) {
			soundManager.stopAllPlayingSounds();
		}
	}

	@Override
	public void drawSplashScreen() {
	}
	
    private void loadCorrectScene() {
    	if (afterOnCreate) {
    		switchGameScene(SCENE_SPLASH);
    		afterOnCreate = false;
    	} else if (soundManager != null && ZageCommonSettings.musicEnabled) {
    		soundManager.playLoopingSound(musicId);
    	}
    }

	@Override
	public void initCustomOpenGLParameters(GL10 gl, GLSurfaceView surfaceView) {
		// Clears to black with zero alpha, turns on smooth shading and enables dithering.
		gl.glClearColor(0, 0, 0, 0);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glEnable(GL10.GL_DITHER);
	}
	
}
