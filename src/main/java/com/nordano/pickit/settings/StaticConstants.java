/*
 * Holds constants shared across the game: four state codes, a log tag, timing and size values, the
 * candy texture frame names, one shared Random, and integer codes for messages and actions sent to
 * the activity. MenuButtonsComponent, for example, sends ACTION_MIX, MESSAGE_SHOW_DIALOG_HELP and
 * MESSAGE_SHOW_DIALOG_SETTINGS. Every message and action code below is distinct, so a receiver can
 * tell them apart by value alone, and any new code needs a value not already used.
 */
package com.nordano.pickit.settings;

import java.util.Random;

/**
 * Static constants.
 * 
 */
public class StaticConstants {

	
	/**
	 * State codes 0 to 3, one value each.
	 */
	public static final int INHEAP = 0;
	public static final int DEAD = 1;
	public static final int MOVING = 2;
	public static final int SHAKING = 3;

	public static final String TAG = "PickIt";

	/**
	 * 800 ms is 0.8 seconds.
	 */
	public static final long SHAKING_TIME = 800; // msecs
	public static final int AD_HEIGHT = 50;


	/**
	 * Seven frame names, so a valid index runs from 0 to 6.
	 */
	public static final String[] TextureNames = { "blue.png", "green.png",
			"light_blue.png", "orange.png", "pink.png", "violet.png",
			"red.png" };

	/**
	 * A single unseeded instance, so its sequence differs from run to run.
	 */
	public static Random rand = new Random();
	
	
	// Actions from game thread to activity
	public static final int MESSAGE_SHOW_MAIN_MENU = 87912;
	public static final int MESSAGE_GOTO_UPGRADE_SHOP = 87121;
	public static final int MESSAGE_SHOW_ADS = 31635;
	public static final int MESSAGE_HIDE_ADS = 31637;
	/**
	 * The ACTION codes from 11 to 15 are small consecutive values, unlike the five-digit codes
	 * around them.
	 */
	public static final int ACTION_MIX = 11;
	public static final int ACTION_ADD = 12;
	public static final int ACTION_GAME_OVER = 13;
	public static final int ACTION_PROCESS_TOUCH = 14;
	public static final int ACTION_DONE = 15;
	public static final int MESSAGE_SHOW_HIGH_SCORES = 15922;
	public static final int MESSAGE_SHOW_TOAST_FLICK = 23669;
	public static final int MESSAGE_SHOW_TOAST_ENGINE = 23671;
	public static final int MESSAGE_SHOW_TOAST_CONTROL = 23675;
	public static final int MESSAGE_HIDE_TOAST_FLICK = 13669;
	public static final int MESSAGE_HIDE_LOADING_TOAST = 21849;
	public static final int ACTION_RESTART_FLICK = 18912;
	public static final int ACTION_RESET_CURRENT_SCORE = 99844;
	public static final int ACTION_PLAY = 75489;
	public static final int MESSAGE_SHOW_UPGRADE_DESCRIPTION = 81896;
	public static final int MESSAGE_HIDE_UPGRADE_DESCRIPTION = 81899;
	public static final int MESSAGE_RESTART_SOUND_MANAGER = 63721;
	public static final int MESSAGE_EXIT_APPLICATION = 87996;
	public static final int ACTION_EXIT_APPLICATION = 78965;
	public static final int MESSAGE_SHOW_DIALOG_HELP = 1457;
	public static final int MESSAGE_SHOW_DIALOG_SETTINGS = 1442;
	public static final int MESSAGE_SHOW_DIALOG_RATEME = 1443;
	public static final int MESSAGE_SHOW_DIALOG_CRASH = 1453;
	public static final int MESSAGE_SHOW_DIALOG_FULLVERSION = 1463;
	public static final int MESSAGE_SHOW_DIALOG_BUY_MONEY = 1476;

}
