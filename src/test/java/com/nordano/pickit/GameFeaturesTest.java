/*
 * Plays each feature once through GameActivity, with the GameTestBase helpers standing in for the
 * user and the GL thread: launch and loading, splash and menu, picks and penalties, winning and
 * losing, settings and help, keys, pause and resume, rate-me, crash reports, the stored player
 * profile, and a music error. The seeded Random, the 320 by 470 surface and the touch points fixed
 * in the view make the heap and the hits the same on every run. Sound, vibration, dialogs and
 * started intents are read from Robolectric shadows.
 */
package com.nordano.pickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.utils.ErrorReporter;
import com.nordano.lib.utils.ZageCommonSettings;
import com.nordano.pickit.gamecomponents.ControlCenter;
import com.nordano.pickit.gamecomponents.Stick;
import com.nordano.pickit.settings.Settings;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Each feature of the game played once through GameActivity, as a user would.
 */
public class GameFeaturesTest extends GameTestBase {

	@Test
	public void startShowsLoadingToastGameViewAndBannerThenLoads() {
		// Before the surface exists the loading toast is showing, the AdView is the second child
		// of the game view's parent, and the game is not yet initialized.
		launch();
		Toast loading = ShadowToast.getLatestToast();
		assertNotNull(loading.getView().findViewById(R.id.loading_image));
		ViewGroup parent = (ViewGroup) view.getParent();
		assertTrue(parent.getChildAt(1) instanceof AdView);
		assertFalse(game().isGameInitialized());

		surface();

		assertTrue(game().isGameInitialized());
		// BLCube's first update asks the activity to hide the loading toast, so the toast is
		// cancelled once the first frame is drawn.
		assertTrue(shadowOf(loading).isCancelled());
		assertFalse(quads.isEmpty());
	}

	@Test
	public void splashShowsLogoThenMenuWithMusic() {
		launch();
		surface();
		assertEquals(GameEx.SCENE_SPLASH, game().getCurrentGameSceneId());
		assertFalse(music().isPlaying());

		// 2100 ms passes BLCube's 2000 ms show time, and the switch to the menu also starts the
		// music.
		later(2100);

		assertEquals(GameEx.SCENE_GAMEMENU, game().getCurrentGameSceneId());
		assertTrue(music().isPlaying());
	}

	@Test
	public void menuButtonsOpenHelpSettingsAndGame() {
		toMenu();

		// Touch points are view pixels of the menu buttons: 210,275 for help, 215,175 for
		// settings, and 225,70 for play in playFromMenu.
		touch(210, 275);
		assertNotNull(shownDialog().findViewById(R.id.help_caption_1));
		shownDialog().dismiss();
		touch(215, 175);
		assertNotNull(shownDialog().findViewById(R.id.btn_settings_sound));
		shownDialog().dismiss();
		playFromMenu();

		assertEquals(GameEx.SCENE_GAMEPLAY, game().getCurrentGameSceneId());
		assertEquals(40, sticksInPlay());
		// The board draws the sticks in play, then minutes and seconds in two digits each, so a
		// new game reads 40, 00, 00.
		assertEquals("40" + "00" + "00", digitsDrawnBy(field(activity, "controlCenter")));
	}

	@Test
	public void pickSlidesAnUncoveredStickOff() {
		toMenu();
		playFromMenu();
		// Vibration is switched on so that the vibrator's duration can be checked.
		ZageCommonSettings.vibroEnabled = true;

		touchStick(pointOnStick(false));

		assertEquals(39, sticksInPlay());
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.click));
		assertEquals(80, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		ControlCenter controlCenter = field(activity, "controlCenter");
		assertTrue(controlCenter.timerOn);
		// After 61 s the board reads 39 sticks, 01 minute and 01 second, which shows that the
		// first good pick started the timer.
		later(61000);
		assertEquals("39" + "01" + "01", digitsDrawnBy(controlCenter));
	}

	@Test
	public void wrongPickShakesTheCoveringStickAndAddsThree() {
		toMenu();
		playFromMenu();
		ZageCommonSettings.vibroEnabled = true;

		touchStick(pointOnStick(true));

		// A penalty takes 40 to 43. Status 3 is what the test takes for the covering stick
		// shaking.
		assertEquals(43, sticksInPlay());
		boolean shaking = false;
		for (Object stick : heap().sticks) {
			shaking |= ((Stick) stick).status == 3;
		}
		assertTrue(shaking);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.fail));
		assertEquals(800, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void penaltyWithNoFreeStickLosesAndTryAgainMixesANewHeap() {
		toMenu();
		playFromMenu();

		// The loop stops at the first dialog; 14 tries leave room to add 40 sticks at 3 a penalty,
		// and the fail dialog is expected with 80 sticks in play.
		for (int i = 0; i < 14 && shownDialog() == null; i++) {
			touchStick(pointOnStick(true));
		}
		Dialog fail = shownDialog();
		assertNotNull(fail.findViewById(R.id.textview_fail));
		assertEquals(80, sticksInPlay());

		click(fail, R.id.btn_yes);

		assertFalse(fail.isShowing());
		assertEquals(40, sticksInPlay());
	}

	@Test
	public void lastStickPickedWinsAndYesMixesANewHeap() {
		toMenu();
		playFromMenu();

		// Forty good picks at most empty the heap; the done dialog shows and the timer stops.
		for (int i = 0; i < 40 && shownDialog() == null; i++) {
			touchStick(pointOnStick(false));
		}
		Dialog done = shownDialog();
		assertNotNull(done.findViewById(R.id.textview_done));
		assertEquals(0, sticksInPlay());
		assertFalse(((ControlCenter) field(activity, "controlCenter")).timerOn);

		click(done, R.id.btn_yes);

		assertEquals(40, sticksInPlay());
		assertEquals(GameEx.SCENE_GAMEPLAY, game().getCurrentGameSceneId());
	}

	@Test
	public void settingsToggleIconsAndMusicAtOnceAndAreReadAtNextStart() {
		toMenu();
		touch(215, 175);
		Dialog settings = shownDialog();

		click(settings, R.id.btn_settings_sound);
		click(settings, R.id.btn_settings_music);
		click(settings, R.id.btn_settings_vibrate);

		Button sound = settings.findViewById(R.id.btn_settings_sound);
		assertEquals(R.drawable.btn_sound_off, shadowOf(sound.getBackground()).getCreatedFromResId());
		assertFalse(music().isPlaying());
		click(settings, R.id.btn_settings_cross);
		assertFalse(settings.isShowing());

		// The statics go back to their defaults before relaunch, so the values asserted afterwards
		// can only have come from preferences.
		Settings.release();
		ZageCommonSettings.soundEnabled = true;
		ZageCommonSettings.musicEnabled = true;
		ZageCommonSettings.vibroEnabled = false;
		launch();
		assertFalse(ZageCommonSettings.soundEnabled);
		assertFalse(ZageCommonSettings.musicEnabled);
		assertTrue(ZageCommonSettings.vibroEnabled);
	}

	@Test
	public void helpDialogShowsTextAndCloses() {
		toMenu();
		touch(210, 275);
		Dialog help = shownDialog();
		TextView text = help.findViewById(R.id.help_caption_1);
		assertTrue(text.getText().length() > 0);

		click(help, R.id.btn_settings_cross);

		assertFalse(help.isShowing());
	}

	@Test
	public void optionsMenuOffersSettingsAndHelpOnceLoaded() {
		launch();
		// Before the surface exists no options menu is made; afterwards it has two items, and item
		// 3 opens help.
		assertFalse(activity.onCreateOptionsMenu(new RoboMenu(activity)));
		surface();

		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(2, menu.size());
		activity.onOptionsItemSelected(menu.findItem(3));

		assertNotNull(shownDialog().findViewById(R.id.help_caption_1));
	}

	@Test
	public void backGoesFromGameToMenuAndFromMenuCloses() {
		toMenu();
		playFromMenu();

		// The first back leaves gameplay for the menu without finishing the activity; the second
		// back finishes it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(GameEx.SCENE_GAMEMENU, game().getCurrentGameSceneId());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseStopsTimerAndMusicAndResumeReloadsWithoutSplash() {
		toMenu();
		playFromMenu();
		touchStick(pointOnStick(false));
		ControlCenter controlCenter = field(activity, "controlCenter");

		// Pausing stops the timer and the music and saves settings, which the Sound key in
		// preferences shows.
		controller.pause();
		assertTrue(controlCenter.timerPause);
		assertFalse(music().isPlaying());
		assertTrue(preferences().contains("Sound"));

		// After resume and a new surface the game goes straight back to gameplay, without the
		// splash, and the music plays again.
		controller.resume();
		surface();
		assertFalse(controlCenter.timerPause);
		assertEquals(GameEx.SCENE_GAMEPLAY, game().getCurrentGameSceneId());
		assertTrue(music().isPlaying());
	}

	@Test
	public void rateMeAfterFiveLaunchesOpensTheStore() {
		preferences().edit().putInt("PickItLaunchNumber", 5).commit();
		toMenu();
		Dialog rateMe = shownDialog();
		assertNotNull(rateMe.findViewById(R.id.txt_rateme));

		click(rateMe, R.id.btn_yes);

		// Yes opens the store page of this package through a market URI, and the launch count
		// reads 2 afterwards.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.nordano.pickit"), store.getData());
		assertEquals(2, Settings.currentLaunch);
	}

	@Test
	public void crashReportIsOfferedAndSentByEmail() throws InterruptedException {
		launch();
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("stick overflow");
		});
		crashing.start();
		crashing.join();

		surface();
		later(2100);
		click(shownDialog(), R.id.btn_yes);

		// The started intent wraps the mail in EXTRA_INTENT; the mail goes to the crash report
		// address and its text holds the exception message.
		Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals(activity.getString(R.string.crash_report_address), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("stick overflow"));
		assertFalse(ErrorReporter.getInstance().hasCrashed());
	}

	@Test
	public void playerBalanceIsStoredEncryptedAndReadBack() {
		launch();
		Settings.getInstance().getPlayerProfileBundle().putInt("PLAYER_BALANCE", 1234);
		Settings.getInstance().savePlayerProfileBundle();
		// The stored string must not contain 1234 in plain text, yet after release and relaunch
		// the balance reads back as 1234.
		assertFalse(preferences().getString("PLAYER_BALANCE", "").contains("1234"));

		Settings.release();
		launch();

		assertEquals(1234, Settings.getInstance().loadPlayerProfileBundle().getInt("PLAYER_BALANCE"));
	}

	@Test
	public void musicPlayerErrorRestartsTheSoundManager() {
		toMenu();
		SoundManager failed = SoundManager.getInstance();

		// An error with what 1 and extra 0 is raised on the music player; afterwards SoundManager
		// must be a new instance that plays music, and a later pause must stop it.
		shadowOf(music()).invokeErrorListener(1, 0);
		idle();

		assertNotSame(failed, SoundManager.getInstance());
		assertTrue(music().isPlaying());

		controller.pause();

		assertFalse(music().isPlaying());
	}
}
