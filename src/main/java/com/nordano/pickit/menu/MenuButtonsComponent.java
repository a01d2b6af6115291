/*
 * Builds the main menu as a node drawn opaque from the menu texture, with play, help and settings
 * buttons as its children. The constructor creates the buttons and adds them as children.
 * initialize() later gives the node and each button a screen rectangle and texture frames, and
 * attaches slide-in transitions. It also leaves the node hidden until onShow() makes it visible
 * and starts the transitions. Play sends ACTION_MIX to the activity and then switches to the
 * gameplay scene, while help and settings only ask the activity to open a dialog.
 */
package com.nordano.pickit.menu;

import android.graphics.Point;
import android.graphics.Rect;

import com.nordano.lib.elements.BLButton;
import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.transitions.TransitionMovement;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.pickit.GameEx;
import com.nordano.pickit.R;
import com.nordano.pickit.settings.Settings;
import com.nordano.pickit.settings.StaticConstants;

public class MenuButtonsComponent extends ZNode {

	private static final int menuRef = R.drawable.menu;

	private BLButton playButton;
	private BLButton helpButton;
	private BLButton settingsButton;

	private TexturesManager texturesManager;

	/**
	 * Covers the whole screen, using the ScreenMetrics size as read when this object is built.
	 */
	private Rect postRectOnScreenRip = new Rect(0, 0,
			ScreenMetrics.screenWidthRip, ScreenMetrics.screenHeightRip);
	/**
	 * Fixed rectangles given as left, top, right, bottom in the same space as the full-screen
	 * rect; play, for example, spans 290-160 = 130 by 120-20 = 100.
	 */
	private Rect playButtonRectOnScreenRip = new Rect(160, 20, 290, 120);
	private Rect settingsButtonRectOnScreenRip = new Rect(130, 140, 300, 210);
	private Rect helpButtonRectOnScreenRip = new Rect(160, 240, 260, 310);

	public MenuButtonsComponent() {
		super(menuRef, DRAWING_MODE_OPAQUE);

		userInteractionEnabled = true;

		// Buttons must exist here because initialize() calls setRects on them and would hit null
		// fields otherwise.
		createButtons();
	}

	@Override
	public void initialize() {
		texturesManager = TexturesManager.getInstance();

		initWithFrame(postRectOnScreenRip,
				texturesManager.getRectByFrameName("menu.jpg"));

		// Each button gets the frame with the _pressed name second and its plain frame again
		// third.
		playButton.setRects(playButtonRectOnScreenRip,
				texturesManager.getRectByFrameName("play.png"), // Normal
				texturesManager.getRectByFrameName("play_pressed.png"),
				texturesManager.getRectByFrameName("play.png"));

		helpButton.setRects(helpButtonRectOnScreenRip,
				texturesManager.getRectByFrameName("help.png"), // Normal
				texturesManager.getRectByFrameName("help_pressed.png"),
				texturesManager.getRectByFrameName("help.png"));

		settingsButton.setRects(settingsButtonRectOnScreenRip,
				texturesManager.getRectByFrameName("settings.png"), // Normal
				texturesManager.getRectByFrameName("settings_pressed.png"),
				texturesManager.getRectByFrameName("settings.png"));

		// One transition is set up and then copied, so all three buttons slide with the same
		// parameters.
		createTransitions();

		// Stays hidden until startTransition() sets it visible.
		visible = false;

		super.initialize();
	}

	@Override
	public void update() {
	}

	// ////////////////////////////
	// Buttons callbacks
	// ////////////////////////////

	private void playButtonClick() {
		// The activity gets ACTION_MIX before the scene switch is requested.
		parentGameScene.sendEmptyMessageToActivity(StaticConstants.ACTION_MIX);
		parentGameScene
				.askGameToSwitchGameScene(GameEx.SCENE_GAMEPLAY);
	}

	private void createButtons() {
		playButton = new BLButton(menuRef, menuRef, menuRef) {
			@Override
			public void touchClickAction(Point touchDownPoint,
					Point touchUpPoint) {
				playButtonClick();
			}
		};
		// Each button plays the shared button sound from Settings on touch up.
		playButton.touchUpSound = Settings.buttonSound;
		this.addChild(playButton);

		helpButton = new BLButton(menuRef, menuRef, menuRef) {
			@Override
			public void touchClickAction(Point touchDownPoint,
					Point touchUpPoint) {
				parentGameScene.sendEmptyMessageToActivity(StaticConstants.MESSAGE_SHOW_DIALOG_HELP);
			}
		};
		helpButton.touchUpSound = Settings.buttonSound;
		this.addChild(helpButton);

		settingsButton = new BLButton(menuRef, menuRef, menuRef) {
			@Override
			public void touchClickAction(Point touchDownPoint,
					Point touchUpPoint) {
				parentGameScene
						.sendEmptyMessageToActivity(StaticConstants.MESSAGE_SHOW_DIALOG_SETTINGS);
			}
		};
		settingsButton.touchUpSound = Settings.buttonSound;
		this.addChild(settingsButton);
	}

	private void createTransitions() {
		TransitionMovement transitionMovementRight = new TransitionMovement(
				settingsButton);
		transitionMovementRight.initialize(200.0f, 0, 0, 0, 1.0f, 800, false);

		// settingsButton keeps the original transition; play and help get copies bound to
		// themselves.
		playButton.setTransition(transitionMovementRight.createCopy(playButton));
		settingsButton.setTransition(transitionMovementRight);
		helpButton
				.setTransition(transitionMovementRight.createCopy(helpButton));

	}

	public void onShow() {
		startTransition();
	}

	@Override
	public void startTransition() {
		// Made visible first so the node is drawn while its transitions run.
		visible = true;
		super.startTransition();
	}

}
