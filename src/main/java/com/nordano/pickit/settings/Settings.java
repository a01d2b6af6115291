package com.nordano.pickit.settings;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nordano.lib.utils.DebugLog;
import com.nordano.lib.utils.Encryptor;
import com.nordano.lib.utils.ZageCommonSettings;
import com.nordano.pickit.R;

import java.util.ArrayList;

/**
 * Store the application settings.
 * 
 */
public class Settings {

	/**
	 * EDIT THIS:
	 */
	/** Designate whether ads in this application are active or not. */
	public static boolean ADS_ENABLED = true;
	/** AdMob publisher ID. */
	public static String ADMOB_ID = "YOUR_ADMOB_ID";
	/** Number of launches before the rate me dialog is shown. */
	public static final int LAUNCHES_BEFORE_SHOW_RATE_ME = 5;
	/** Put your main game music here. */
	public static final int musicId = R.raw.music01;
	/** Put your default sound button here. */
	public static final int buttonSound = R.raw.button_click;
	/** Add your allowed keys in here. */
	public static ArrayList<Integer> allowedKeyCodes; 
	/** Type the URL of your game here. */
	public static final String MARKET_URL = "market://details?id=com.nordano.pickit";
	public static final int GAME_FREE = 124;
	public static final int GAME_FULL = 978;
	public static int GAME_TYPE = GAME_FREE;

	/**
	 * DO NOT EDIT THIS:
	 */
	/** Put your main game typeface here. */
	public static Typeface MAIN_TYPEFACE;
	public static int LAST_SCENE_ID;
	/** Key for the shared preferenced in order to load and save the number of launches. */
	private static final String PREF_KEY_LAUNCH_NUMBER = "PickItLaunchNumber";
	/** Key for the shared preferenced in order to load and save the sound ON/OFF state. */
	private static final String PREF_KEY_SOUND = "Sound";
	/** Key for the shared preferenced in order to load and save the music ON/OFF state. */
	private static final String PREF_KEY_MUSIC = "Music";
	/** Key for the shared preferenced in order to load and save the vibrate ON/OFF state. */
	private static final String PREF_KEY_VIBRATE = "Vibrate";
	/** Key for the shared preferenced in order to load and save the rate me dialog state. */
	private static final String PREF_KEY_RATE_ME_DIALOG_SHOWN = "RateMeDialogShown";
	/** Current of launches we count. */
	public static int currentLaunch = 1;
	/** If true then the Rate me dialog has been already shown in this game. */
	public static boolean rateMeDialogHasBeenShown = false;
	/** Shared preferences. */
	private SharedPreferences sharedPreferences;
	private Resources gameResources;
	/** Singleton settings. */
	private static Settings settings;
	public static int SCORELOOP_MODE = 1;
	public static int SCORELOOP_LEVEL = 1;
	public static int SCORELOOP_MODE_BEST = 2;
	/** If initliasied flag */
	private static boolean isInitialised = false;
	/** If initliasied lock - DO NOT CHANGE */
	private static final Object isInitialisedLock = new Object();
	private final String ENCRYPTION_SEED = "ENCRYPTION_SEED_PLACEHOLDER";
	
	// Player Profile Bundle
	private Bundle playerProfileBundle;

	private Settings() {
	}

	public static Settings getInstance() {
		return settings;
	}

	public static void initialise(SharedPreferences sharedPreferences, Resources resources) {
		synchronized (isInitialisedLock) {
			if (!isInitialised) {
				settings = new Settings();
				settings.sharedPreferences = sharedPreferences;
				settings.gameResources = resources;
				MAIN_TYPEFACE = Typeface.createFromAsset(resources.getAssets(), "fonts/THURSTON_erc_002.ttf");
				settings.createAllowedKeys();
				// init player profile
				settings.playerProfileBundle = new Bundle();
				
				isInitialised = true; // do not change!
			}
		}
	}

	public static void release() {
		synchronized (isInitialisedLock) {
			if(isInitialised == true)
			{
				if (settings != null) {
					settings = null;
				}
				isInitialised = false;
			}
		}
	}

	/**
	 * Fills the list of key codes that are allowed to perform an action.
	 */
	private void createAllowedKeys() {
		allowedKeyCodes = new ArrayList<Integer>();
		allowedKeyCodes.add(KeyEvent.KEYCODE_BACK);
		allowedKeyCodes.add(KeyEvent.KEYCODE_MENU);
		allowedKeyCodes.add(KeyEvent.KEYCODE_VOLUME_DOWN);
		allowedKeyCodes.add(KeyEvent.KEYCODE_VOLUME_UP);		
	}

	/**
	* This method is used in order to specify whether this key is allowed
	* to perform any action when it's pressed.
	* @param key : The key in question.
	* @return true if this key is allowed, else otherwise.
	*/
	public boolean isKeyAllowed(int key){
		return allowedKeyCodes != null ? allowedKeyCodes.contains(key) : false;
	}

	/**
	 * Save specific boolean values in Shared Preferences of the phone.
	 */
	public void saveSharedPreferences() {
		
		SharedPreferences.Editor ed = sharedPreferences.edit();
		
		ed.putInt(PREF_KEY_LAUNCH_NUMBER, currentLaunch);
		ed.putBoolean(PREF_KEY_SOUND, ZageCommonSettings.soundEnabled);
		ed.putBoolean(PREF_KEY_MUSIC, ZageCommonSettings.musicEnabled);
		ed.putBoolean(PREF_KEY_VIBRATE, ZageCommonSettings.vibroEnabled);
		ed.putBoolean(PREF_KEY_RATE_ME_DIALOG_SHOWN, rateMeDialogHasBeenShown);
		ed.commit();
	}

	/**
	 * Load specific boolean values in Shared Preferences of the phone.
	 */
	public void loadSharedPreferences() {
		ZageCommonSettings.soundEnabled = sharedPreferences.getBoolean(PREF_KEY_SOUND, true);
		ZageCommonSettings.musicEnabled = sharedPreferences.getBoolean(PREF_KEY_MUSIC, true);
		ZageCommonSettings.vibroEnabled = sharedPreferences.getBoolean(PREF_KEY_VIBRATE, false);
		currentLaunch =  sharedPreferences.getInt(PREF_KEY_LAUNCH_NUMBER, 0);
		rateMeDialogHasBeenShown = sharedPreferences.getBoolean(PREF_KEY_RATE_ME_DIALOG_SHOWN, false);
	}
	
	public Resources getResources() {
		return gameResources;
	}
	
	/**
	 * Save player profile information.
	 */
	public void savePlayerProfileBundle() {
		if (playerProfileBundle != null) {
			// Save Player Profile information to file
			SharedPreferences.Editor ed = sharedPreferences.edit();
			
			int playerbalance = playerProfileBundle.getInt("PLAYER_BALANCE");
			saveIntEncrypted(ed, "PLAYER_BALANCE", playerbalance);
			ed.commit();
		}
	}
	
	/**
	 * Load player profile data.
	 */
	public Bundle loadPlayerProfileBundle() {
		
		if(playerProfileBundle == null)
			playerProfileBundle = new Bundle();
		
		// Obtain information and place it in the PlayerProfileBundle
		int playerbalance = loadIntEncrypted(sharedPreferences, "PLAYER_BALANCE");
		playerProfileBundle.putInt("PLAYER_BALANCE", playerbalance);
		return playerProfileBundle;
	}
	
	/**
	 * Get the current player profile information.
	 * @return the player profile bundle
	 */
	public Bundle getPlayerProfileBundle() {
		return playerProfileBundle;
	}
	
	public void loadSettingsOnResume() {
	}
	
	private void saveIntEncrypted(SharedPreferences.Editor ed, String key, int value) {
		try {
			String valueEncrypted = Encryptor.encrypt(ENCRYPTION_SEED + key, Integer.toString(value));
			ed.putString(key, valueEncrypted);
		} catch (Exception e) {
			DebugLog.d(key , e.getLocalizedMessage());
		}
	}

	private int loadIntEncrypted(SharedPreferences prefs, String key) {

		int value = 0;

		try {
			String intValue = prefs.getString(key, "NULL");

			String valueDecrypted = Encryptor.decrypt(ENCRYPTION_SEED + key, intValue);
			value = Integer.valueOf(valueDecrypted);
		} catch (Exception e) {

		}

		return value;

	}

}
