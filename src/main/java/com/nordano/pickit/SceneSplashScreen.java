/*
 * Runs the splash screen, which finds its BLCube component once content is loaded. When the scene
 * is hidden, it starts the looping background music if music is enabled in the common settings.
 */
package com.nordano.pickit;

import android.os.Bundle;

import com.nordano.lib.game.Game;
import com.nordano.lib.game.GameScene;
import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.utils.ZageCommonSettings;
import com.nordano.pickit.menu.BLCube;

public class SceneSplashScreen extends GameScene {
	

	private BLCube blCube;

	
	public SceneSplashScreen(Game parentGame, int sceneId) {
		super(parentGame, sceneId);
	}


	@Override
	public void initialize() {
	}
	
	@Override
	public void onShow() {
	}
	
	
	@Override
	public void onHide() {
		// Music starts when leaving the splash screen, and only if the setting is on at that
		// moment.
		if (ZageCommonSettings.musicEnabled) {
			SoundManager.getInstance().playLoopingSound(R.raw.music01);
		}
	}
	
	

	@Override
	public void loadContent() {
		super.loadContent();
		findGameplayComponents();
	}
	
	
	private void findGameplayComponents(){
		blCube = (BLCube) findComponentByClass(BLCube.class);
	}
	
	
	@Override
	public void performAction(int actionCode, Bundle actionParameters) {
	}


	
	
}
