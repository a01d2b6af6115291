/*
 * Runs the menu screen. On each show it forwards onShow to the menu buttons component, asks
 * ErrorReporter whether a crash was recorded and, if so, requests the crash dialog. It may then
 * request the rate-me dialog. The crash check must come first, because the rate-me check reads the
 * hasCrashed result it stores.
 */
package com.nordano.pickit;

import android.os.Bundle;

import com.nordano.lib.game.Game;
import com.nordano.lib.game.GameScene;
import com.nordano.lib.utils.ErrorReporter;
import com.nordano.pickit.menu.MenuButtonsComponent;
import com.nordano.pickit.settings.Settings;
import com.nordano.pickit.settings.StaticConstants;

public class SceneMenu extends GameScene {
	
	private MenuButtonsComponent menuButtonsComponent;

	
	/**
	 * Refreshed by checkCrash on every show and read by checkRateMe, so it only reflects the
	 * latest show.
	 */
	private boolean hasCrashed = false;
	
	public SceneMenu(Game parentGame, int sceneId) {
		super(parentGame, sceneId);
	}



	@Override
	public void initialize() {
		
	}

	@Override
	public void onAfterLoad() {
		super.onAfterLoad();
		// Looked up after loading; onShow depends on this reference.
		menuButtonsComponent = (MenuButtonsComponent) findComponentByClass(MenuButtonsComponent.class);		
	}

	@Override
	public void performAction(int actionCode, Bundle actionParameters) {
	}



	@Override
	public void onShow() {
		menuButtonsComponent.onShow();
		// Order matters: checkRateMe reads hasCrashed, which is only current after this call.
		checkCrash();
		checkRateMe();
	}
	
	private void checkRateMe() {
		// ask for a rating after a few launches, unless already asked or a crash is pending
		if (Settings.currentLaunch > Settings.LAUNCHES_BEFORE_SHOW_RATE_ME &&
				!Settings.rateMeDialogHasBeenShown &&
				!hasCrashed)
		{	
			 sendEmptyMessageToActivity(StaticConstants.MESSAGE_SHOW_DIALOG_RATEME);
		}
	}
	
	private void checkCrash() {
		hasCrashed = ErrorReporter.getInstance().hasCrashed();
		if (hasCrashed) {
			sendEmptyMessageToActivity(StaticConstants.MESSAGE_SHOW_DIALOG_CRASH);
		}
	}

	
}
