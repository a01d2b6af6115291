/*
 * Sets up and runs the game screen: onCreate shows a loading toast, initialises the static
 * services and the preferences-backed Settings, prebuilds the dialogs, builds a GameEx with its
 * components registered per scene, starts the GL thread and, if enabled, adds an AdMob banner on
 * top. A Handler created in createGame is handed to the game and the sound manager, and its
 * message codes are turned into dialogs, toasts, heap actions, a sound restart or finishing the
 * activity. Order matters: initServices must run before createGame, because createGame uses the
 * soundManager field that initServices assigns. Lifecycle methods pause and resume sounds, the
 * control center timer and the GL view, and onDestroy ends the whole process.
 */
package com.nordano.pickit;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nordano.lib.game.GameViewGL;
import com.nordano.lib.managers.BitmapManager;
import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.managers.VibratorManager;
import com.nordano.lib.services.ContentLoaderServiceOpenGL;
import com.nordano.lib.services.DisplayServiceOpenGL;
import com.nordano.lib.utils.CoordinatesParser;
import com.nordano.lib.utils.ErrorReporter;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.lib.utils.ZageCommonSettings;
import com.nordano.pickit.gamecomponents.Background;
import com.nordano.pickit.gamecomponents.ControlCenter;
import com.nordano.pickit.gamecomponents.Heap;
import com.nordano.pickit.gamecomponents.TouchPoint;
import com.nordano.pickit.menu.BLCube;
import com.nordano.pickit.menu.MenuButtonsComponent;
import com.nordano.pickit.settings.Settings;
import com.nordano.pickit.settings.StaticConstants;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class GameActivity extends Activity implements AdListener {

	private static final String ADNETWORKS_KEYWORDS = "android games,game,casual games,entertainment,play games,free online games,gaming,applications,fun games,arcade games, smiley, smile, pop,kids";

	private FrameLayout parentView;

	private TexturesManager texturesManager;

	private GameViewGL gameViewGL;

	private SoundManager soundManager;

	private VibratorManager vibratorManager;

	private Settings settings;

	private Heap heap;
	private ControlCenter controlCenter;

	private GameEx game;

	private Handler activityHandler;

	private Thread adRefresher;

	private volatile boolean execute;

	private Dialog ratemeDialog;

	private Dialog crashDialog;

	private Dialog settingsDialog;

	private Dialog helpDialog;

	private Dialog failDialog;

	private Dialog doneDialog;
	
	private Toast flickToast;
	
	private Toast controlToast;

	/**
	 * Holds the id most recently passed to onCreateDialog; it stays -1 until the first dialog is
	 * created.
	 */
	private int currentDialogId = -1;
	private String FLURRY_ID = "YOUR_FLURRY_API_KEY";

	/**
	 * Set in initServices when the device reports the low-res postfix, and read in onCreateAds to
	 * leave out the banner on such devices.
	 */
	protected boolean isLdpiDevice;

	private final int MENU_SETTINGS = 1;

	private final int MENU_SUBMIT = 2;

	private final int MENU_HELP = 3;

	/**
	 * Passed as one whole keyword string to each AdMob request built by buildAdMobRequest.
	 */
	private final String AD_KEYWORDS = "online games gaming puzzle brain fun smart logic money rich kids children business auto cars drinks";

	private final boolean AD_TESTING = false;

	private final int IN_MOBI_AD_REFRESH_INTERVAL_MS = 1000 * 30;

	private View inMobiView = null;

	private final boolean IN_MOBI_AD_TEST_MODE = false;

	protected GameDialogs gameDialogs;
	
	private Toast loadingToast;
	
	/** AdMob related. */
	private AdView adMobView;
	
	private AdRequest adMobRequest;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loading toast comes first so it is visible during the slow setup below; handler message
		// MESSAGE_HIDE_LOADING_TOAST cancels it.
		parentView = new FrameLayout(this);
		
		createAndShowLoadingToast();

		// Must come before createGame, which calls soundManager.setHandler on the field assigned
		// here.
		initServices();

		createDialogs();

		createGame();

		// The GL view exists only after createGame. The ad view is added after it, so the
		// FrameLayout draws the banner on top of the game.
		parentView.addView(gameViewGL);

		
		if (Settings.ADS_ENABLED) {
			onCreateAds(parentView);
		}

		setContentView(parentView);

		// Incremented once per onCreate, so each new activity instance counts as a launch.
		Settings.currentLaunch++;
	}

	private void initServices() {
		// A private preferences file named "PickIt" backs Settings, which loads and saves through
		// it.
		SharedPreferences sharedPreferences = getSharedPreferences("PickIt", MODE_PRIVATE);
		
		// initialize based on Resolution
		ScreenMetrics.initScreenMetrics(this, Configuration.ORIENTATION_PORTRAIT);

		ErrorReporter.getInstance().initialize(this);

		Settings.initialise(sharedPreferences, getApplicationContext().getResources());
		settings = Settings.getInstance();

		BitmapManager.init(getResources());
		
		SoundManager.init(this);
		vibratorManager = VibratorManager.getInstance();
		VibratorManager.init(this);
		soundManager = SoundManager.getInstance();
		
		TexturesManager.init(getResources());
		texturesManager = TexturesManager.getInstance();
		
		DisplayServiceOpenGL.initialise();
		ContentLoaderServiceOpenGL.initialise();
		CoordinatesParser.initialise(getResources());
		
		// low-res devices use the medium-res assets, extra-high-res devices the high-res ones
		if (ScreenMetrics.resolution_postfix.equals("lres")) {
			isLdpiDevice = true;
			ScreenMetrics.resolution_postfix = "mres";
		} else if (ScreenMetrics.resolution_postfix.equals("xhres")) {
			ScreenMetrics.resolution_postfix = "hres";
		}
		// File names use the remapped postfix, so a low-res device loads for example
		// "coordinates/menu_mres" and an extra-high-res one "coordinates/menu_hres".
		texturesManager
				.loadCoordinatesFromFile("coordinates/boolba_logo_texture_" + ScreenMetrics.resolution_postfix);
		texturesManager.loadCoordinatesFromFile("coordinates/menu_" + ScreenMetrics.resolution_postfix);
		texturesManager.loadCoordinatesFromFile("coordinates/gameplay_" + ScreenMetrics.resolution_postfix);
		texturesManager.loadCoordinatesFromFile("coordinates/gameplay_bg_" + ScreenMetrics.resolution_postfix);
		
		// Preferences are read only after every manager and coordinate file has been set up.
		settings.loadSharedPreferences();
		
	}

	private void createGame() {

		gameViewGL = new GameViewGL(this);
		game = new GameEx(this);
		game.initialize();

		// register component
		Background gameBackground = new Background();
		gameBackground.initialize();

		MenuButtonsComponent menuButtonsComponent = new MenuButtonsComponent();
		menuButtonsComponent.initialize();

		BLCube blCube = new BLCube();
		blCube.initialize();

		// add game components
		game.registerGameComponent(blCube, GameEx.SCENE_SPLASH);
		game.registerGameComponent(menuButtonsComponent, GameEx.SCENE_GAMEMENU);
		game.registerGameComponent(gameBackground, GameEx.SCENE_GAMEPLAY);

		controlCenter = new ControlCenter();

		TouchPoint touchPoint = new TouchPoint();
		touchPoint.initialize();

		// add game components
		heap = new Heap(controlCenter, touchPoint);

		game.registerGameComponent(heap, GameEx.SCENE_GAMEPLAY);

		heap.startSticks();

		controlCenter.initialize();
		game.registerGameComponent(controlCenter, GameEx.SCENE_GAMEPLAY);

		// The game keeps its own direct reference to the same control center that is registered as
		// a gameplay component.
		game.controlCenter = controlCenter;
		// add game components
		game.registerGameComponent(touchPoint, GameEx.SCENE_GAMEPLAY);

		// The no-argument Handler binds to the looper of the current thread, here the main thread,
		// so handleMessage runs on the UI thread even for messages posted from the game or sound
		// code.
		activityHandler = createHandler();

		soundManager.setHandler(activityHandler);

		game.setActivityHandler(activityHandler);

		Runtime.getRuntime().gc();

		// Started last, after the handler is attached to the game and the sound manager, so
		// messages the game posts always have a receiver.
		gameViewGL.startThread(game);
	}

	@Override
	protected void onPause() {
		if (soundManager != null) {
			// Failures here are only logged, so the timer, the GL view and the preferences are
			// still paused and saved.
			try {
				soundManager.pauseLoopingSounds();
			} catch (Exception e) {
				Log.i("SOUND MANAGER", "Exception in onPause");
			}
		}

		if (controlCenter != null) {
			controlCenter.suspendTimer();
		}

		gameViewGL.pauseGame();

		// Settings are saved on every pause, the last point the activity is sure to reach before
		// it may be killed.
		settings.saveSharedPreferences();

		FlurryAgent.onEndSession(this);

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		FlurryAgent.onStartSession(this, FLURRY_ID);

		settings.loadSettingsOnResume();

		// Keeps the screen in portrait, the orientation ScreenMetrics was initialised with.
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Resumes the control center timer, undoing the suspendTimer done in onPause and when a
		// menu item is selected.
		resumeGame();
		gameViewGL.resumeGame();

	}

	public void resumeGame() {

		if (controlCenter != null) {
			controlCenter.resumeTimer();
		}

	}

	protected void onDestroy() {
		// The render thread is stopped before game.onExit. System.exit then ends the process, so
		// every static manager and setting is built again on the next launch.
		gameViewGL.stopThread();

		game.onExit();

		super.onDestroy();
		System.runFinalization();
		System.exit(0);
	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = false;
		// The options menu exists only once the game reports that it is initialised. Returning
		// false tells Android not to show a menu.
		if (isMenuAvailable()) {

			menu.add(0, MENU_SETTINGS, 0, getString(R.string.menu_settings)).setIcon(
					android.R.drawable.ic_menu_preferences);
			menu.add(0, MENU_HELP, 2, getString(R.string.menu_help)).setIcon(android.R.drawable.ic_menu_help);
			result = true;
		}
		return result;
	}

	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;

		// The timer is suspended before the item id is checked, so even an unmatched id leaves it
		// suspended until the next resume.
		if (controlCenter != null) {
			controlCenter.suspendTimer();
		}

		switch (item.getItemId()) {
		case MENU_SETTINGS:
			showDialogSettings();
			break;
		case MENU_HELP:
			showDialogHelp();
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	private boolean isMenuAvailable() {
		// A null game means the menu is not available.
		return game == null ? false : game.isGameInitialized();
	}

	private void createDialogs() {

		// All six dialogs are built up front, and onCreateDialog only hands out these instances.
		gameDialogs = new GameDialogs(this);

		ratemeDialog = gameDialogs.createRateMeDialog();
		crashDialog = gameDialogs.createCrashDialog();
		settingsDialog = gameDialogs.createSettingsDialog();
		helpDialog = gameDialogs.createHelpDialog();
		failDialog = gameDialogs.createFailDialog();
		doneDialog = gameDialogs.createDoneDialog();
	
	}
	
	private void createAndShowLoadingToast() {
		//Toast Begins
	    LayoutInflater inflater = getLayoutInflater();
	    View layout = inflater.inflate(R.layout.loading_toast,null);
	    
	    // The toast uses a custom inflated layout instead of plain text. Its long duration covers
	    // the setup work that follows in onCreate.
	    loadingToast = new Toast(getApplicationContext());
	    loadingToast.setDuration(Toast.LENGTH_LONG);
	    loadingToast.setView(layout);
	    loadingToast.show();
	}
	
	private Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Codes are the message values posted by the game and sound manager; the hide and
				// show flick codes both show the flick toast.
				switch (msg.what) {
				case StaticConstants.ACTION_PROCESS_TOUCH:
					// arg1 and arg2 of the message are forwarded unchanged to the heap.
					heap.ProcessTouch(msg.arg1, msg.arg2);
					break;

				case StaticConstants.MESSAGE_SHOW_DIALOG_CRASH:
					showDialogCrash();
					break;

				case StaticConstants.MESSAGE_SHOW_DIALOG_SETTINGS:
					showDialogSettings();
					break;
				case StaticConstants.MESSAGE_SHOW_DIALOG_RATEME:
					showDialogRateme();
					break;
				case StaticConstants.ACTION_GAME_OVER:
					showDialogFail();
					break;
				case StaticConstants.ACTION_MIX:
					MixSticks();
					break;
				case StaticConstants.MESSAGE_EXIT_APPLICATION:
					finish();
					break;

				case SoundManager.MESSAGE_RESTART_SOUND_MANAGER:
					// Rebuilds the sound manager on the UI thread when the sound code asks for it.
					restartSoundManager(msg);
					break;

				case StaticConstants.MESSAGE_HIDE_LOADING_TOAST:
					
					if (loadingToast!=null) {
						loadingToast.cancel();
					}

					break;

				case StaticConstants.ACTION_DONE:
					showDialogDone();
					break;
					
				case StaticConstants.MESSAGE_SHOW_DIALOG_HELP:
					showDialogHelp();
					break;
				case StaticConstants.MESSAGE_HIDE_TOAST_FLICK:
				case StaticConstants.MESSAGE_SHOW_TOAST_FLICK:
					showToastFlick();
					break;
				case StaticConstants.MESSAGE_SHOW_TOAST_CONTROL:
					showToastControl();
					break;
					

				}
			}
		};
	}

	public void playButtonClick() {
		game.switchGameScene(GameEx.SCENE_GAMEPLAY);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Keys that Settings rejects return false before any other handling, so they reach neither
		// the back logic nor super.
		if (!settings.isKeyAllowed(keyCode)) {
			return false;
		}

		// The search key returns false without reaching super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return false;
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on the menu closes the activity, back in the game returns to the menu and flags a
			// restart; other scenes fall through to the default handling.
			switch (game.getCurrentGameSceneId()) {
			case GameEx.SCENE_GAMEMENU:
				finish();
				return true;

			case GameEx.SCENE_GAMEPLAY:
				if (gameDialogs!=null) {
					// The flag is set only when the dialogs exist, so that GameDialogs knows a
					// restart is due after leaving gameplay by back.
					gameDialogs.restartGame = true;
				}
				game.switchGameScene(GameEx.SCENE_GAMEMENU);
				return true;

			}

		}
		return super.onKeyDown(keyCode, event);
	}

	private void showDialogSettings() {
		showDialog(GameDialogs.DIALOG_SETTINGS);
	}
	
	private void showDialogFail() {
		showDialog(GameDialogs.DIALOG_FAIL);
	}
	
	private void showDialogDone() {
		showDialog(GameDialogs.DIALOG_DONE);
	}
	

	private void showDialogRateme() {
		showDialog(GameDialogs.DIALOG_RATEME);
	}

	private void showDialogCrash() {
		showDialog(GameDialogs.DIALOG_CRASH);
	}

	private void showDialogHelp() {
		showDialog(GameDialogs.DIALOG_HELP);
	}
	
	private void showToastFlick(){
		// Each toast is shown only when its field is non-null. The fixed durations are applied on
		// every show.
		if (flickToast!=null) {
			flickToast.setDuration(1500);
			flickToast.show();
		}
	}
	
	private void showToastControl(){
		if (controlToast!=null) {
			controlToast.setDuration(1000);
			controlToast.show();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Android caches what this returns per id, so each prebuilt dialog is requested once and
		// later shows reuse it. An unknown id yields null.
		currentDialogId = id;
		switch (id) {
		case GameDialogs.DIALOG_RATEME:
			return ratemeDialog;
		case GameDialogs.DIALOG_CRASH:
			return crashDialog;
		case GameDialogs.DIALOG_SETTINGS:
			return settingsDialog;
		case GameDialogs.DIALOG_HELP:
			return helpDialog;
		case GameDialogs.DIALOG_FAIL:
			return failDialog;
		case GameDialogs.DIALOG_DONE:
			return doneDialog;

		default:
			return null;
		}
	}

	private void restartSoundManager(Message msg) {

		// The sound manager is rebuilt in order: stop the current sounds, release, init again,
		// then attach the handler to the new instance, because the old one would no longer post
		// here.
		soundManager = SoundManager.getInstance();
		try {
			if (soundManager != null) {
				soundManager.stopAllPlayingSounds();
			}
			SoundManager.release();
			SoundManager.init(GameActivity.this);
			soundManager = SoundManager.getInstance();
			soundManager.setHandler(activityHandler);

			// Music restarts only when it is enabled in the common settings. With music off, the
			// new manager stays silent until something else plays a sound.
			if (soundManager != null && ZageCommonSettings.musicEnabled) {
				soundManager.playLoopingSound(R.raw.music01);
			}

		} catch (Exception e) {
			// When the exception has no message, a fixed text is logged instead.
			if (e.getMessage() == null) {
				Log.w("SOUNDMANAGER", "e.getMessage() is null");
			} else {
				Log.w("SOUNDMANAGER", e.getMessage());
			}
		}


	}
	
	public void MixSticks()
	{
		// Handles the mix action by rebuilding the heap in place.
		heap.reinitHeap();
	}

	public void showMenu()
	{
		game.switchGameScene(GameEx.SCENE_GAMEMENU);
	}
	
	public AdRequest buildAdMobRequest() {
		AdRequest adMobRequest = new AdRequest();
		
		adMobRequest.addKeyword(AD_KEYWORDS);

		return adMobRequest;
	}
	
	protected void onCreateAds(final FrameLayout parentView) {

		// ADS_ENABLED is checked again here on top of the check in onCreate. Low-res devices never
		// get a banner.
		if (Settings.ADS_ENABLED && !isLdpiDevice) {
			try {
				adMobView = new AdView(this, AdSize.BANNER, Settings.ADMOB_ID);
				adMobView.setAdListener(this);

				adMobRequest = buildAdMobRequest();
				adMobView.loadAd(adMobRequest);
				

				// The standard 320x50 banner size is converted to pixels through ScreenMetrics, so
				// it scales with the screen.
				FrameLayout.LayoutParams adMobLayoutParams = new FrameLayout.LayoutParams(
						ScreenMetrics.convertRipToPixel(320.0F),
						ScreenMetrics.convertRipToPixel(50.0F));

				// Centred horizontally and pinned to the bottom edge over the GL view.
				adMobLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

				parentView.addView(adMobView, adMobLayoutParams);

			} catch (Exception e) {
				// Any failure while building the ad is reported to Flurry and the banner is left
				// out, while the game itself keeps running.
				FlurryAgent.onError("AdmobError", Log.getStackTraceString(e), "");
			}
		}
	}
	
	/**
	 * The AdListener callbacks do nothing, so ad events never affect the game.
	 */
	@Override
	public void onDismissScreen(Ad arg0) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	@Override
	public void onReceiveAd(Ad arg0) {
		
	}
}
