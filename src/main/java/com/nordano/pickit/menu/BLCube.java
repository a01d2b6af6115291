package com.nordano.pickit.menu;

import android.graphics.Rect;
import android.os.SystemClock;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.pickit.GameEx;
import com.nordano.pickit.R;
import com.nordano.pickit.settings.StaticConstants;

/**
 * The splash logo. The first time it shows, the loading toast is hidden; a while later the game
 * goes on to the menu.
 */
public class BLCube extends ZNode {

	private static final long SHOW_TIME_MS = 2000;
	private static final int SIZE_RIP = 200;

	private long shownSince = -1;

	public BLCube() {
		super(R.drawable.boolba_logo_texture, DRAWING_MODE_OPAQUE);
		userInteractionEnabled = false;
	}

	@Override
	public void initialize() {
		int left = (ScreenMetrics.screenWidthRip - SIZE_RIP) / 2;
		int top = (ScreenMetrics.screenHeightRip - SIZE_RIP) / 2;
		initWithFrame(new Rect(left, top, left + SIZE_RIP, top + SIZE_RIP),
				TexturesManager.getInstance().getRectByFrameName("logo.png"));

		super.initialize();
	}

	/**
	 * Runs only while the splash scene is shown.
	 */
	@Override
	public void update() {
		long now = SystemClock.uptimeMillis();
		if (shownSince < 0) {
			shownSince = now;
			parentGameScene.sendEmptyMessageToActivity(StaticConstants.MESSAGE_HIDE_LOADING_TOAST);
		} else if (now - shownSince > SHOW_TIME_MS) {
			parentGameScene.askGameToSwitchGameScene(GameEx.SCENE_GAMEMENU);
		}
	}
}
