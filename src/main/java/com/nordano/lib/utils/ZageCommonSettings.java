package com.nordano.lib.utils;

/**
 * The player's sound, music and vibration switches.
 */
public class ZageCommonSettings
{
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static boolean vibroEnabled = false;
}
