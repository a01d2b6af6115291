/*
 * Runs the main play screen: after content loads it looks up the Background and Heap components,
 * and it passes each touch-down point to the heap. On show and hide it sends the activity messages
 * about ads. It also sends at most one pending first-time toast per show. The three static flags
 * are read and cleared by onShow, so their values carry over between scene instances.
 */
package com.nordano.pickit;

import android.graphics.Point;
import android.hardware.SensorEvent;
import android.os.Bundle;

import com.nordano.lib.game.Game;
import com.nordano.lib.game.GameScene;
import com.nordano.pickit.gamecomponents.Background;
import com.nordano.pickit.gamecomponents.Heap;
import com.nordano.pickit.settings.StaticConstants;

public class SceneGameplay extends GameScene {
	
	
	/**
	 * Static, so the values outlive any one scene. Each flag is set back to false once its toast
	 * has been sent. Only shownFirstTime starts true, so the first initialized show sends the
	 * flick toast.
	 */
	public static boolean shownFirstTime = true;
	public static boolean engineFirstTime = false;
	public static boolean controlFirstTime = false;
	
	private Heap heap;
	
	private Background gamePlayBackground;
	
	public SceneGameplay(Game parentGame, int sceneId) {
		super(parentGame, sceneId);
	}



	@Override
	public void initialize() {
		
	}

	@Override
	public void loadContent() {
		super.loadContent();
		// Must run after super.loadContent() so the components can be found; onTouchDown relies on
		// heap being set here.
		findGameplayComponents();
	}
	
	private void findGameplayComponents(){
		
		gamePlayBackground = (Background) findComponentByClass(Background.class);
		
		heap = (Heap) findComponentByClass(Heap.class);
		
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onHide() {
		// Before the scene is initialized, neither onHide nor onShow sends anything to the
		// activity.
		if (isSceneInitialized()) {
			// notify the activity that the gameplay scene is hidden
			sendEmptyMessageToActivity(StaticConstants.MESSAGE_HIDE_ADS);
		}
	}

	@Override
	public void onShow() {
		if (isSceneInitialized()) {
			actionRestartFlick();
			// first-time notifications, at most one per show
			if (shownFirstTime) {
				sendEmptyMessageToActivity(StaticConstants.MESSAGE_SHOW_TOAST_FLICK);
				shownFirstTime = false;
			} else if (engineFirstTime) {
				sendEmptyMessageToActivity(StaticConstants.MESSAGE_SHOW_TOAST_ENGINE);
				engineFirstTime = false;
			} else if (controlFirstTime) {
				sendEmptyMessageToActivity(StaticConstants.MESSAGE_SHOW_TOAST_CONTROL);
				controlFirstTime = false;
			}
			// notify the activity that the gameplay scene is shown
			sendEmptyMessageToActivity(StaticConstants.MESSAGE_SHOW_ADS);
		}
	}

	@Override
	public void onDestroy() {
		// Reuses onHide, so the hide-ads message is also sent when the scene is destroyed, if it
		// was initialized.
		onHide();
		actionRestartFlick();
	}

	@Override
	public void onResume() {
		// Resume is handled as a fresh show, so show-ads is sent again along with any toast still
		// pending.
		onShow();
	}
	
	public void onPlaneStop() {
		Runtime.getRuntime().gc();
	}

	
	
	@Override
	public void performAction(int actionCode, Bundle actionParameters) {
		// Only ACTION_RESTART_FLICK is handled; every other action code is ignored.
		switch (actionCode) {
			case StaticConstants.ACTION_RESTART_FLICK:
				actionRestartFlick();
				break;
			default:
				break;
		}
	}
	
	
	private void actionRestartFlick() {

	}
	
	public void actionIncreaseScoreMoney(boolean isStarGold) {
	}


	public void onSensorChanged(SensorEvent se) {
		if (!isSceneInitialized()) {
			return;
		}
	
		
	}

	@Override
	protected boolean onTouchDown(Point touchDownPoint) {

		heap.touchDownAction(touchDownPoint);
		
		// Always reports false to the base scene after handing the point to the heap.
		return false;
	}

	
}
