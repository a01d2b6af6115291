/*
 * Robolectric tests of how the crash, rate-me, done and fail dialogs close, of keys that gameplay
 * leaves unhandled, and of the launch count kept in preferences. Each test drives GameActivity
 * through the GameTestBase helpers, and storing 5 as PickItLaunchNumber before launch is how a
 * test brings the rate-me dialog into play.
 */
package com.nordano.pickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.view.KeyEvent;

import com.nordano.lib.utils.ErrorReporter;
import com.nordano.pickit.settings.Settings;
import com.nordano.pickit.settings.StaticConstants;

import org.junit.Test;

/**
 * The branches of the dialogs, the keys and the saved launch count.
 */
public class DialogRulesTest extends GameTestBase {

	/**
	 * The exception is left uncaught on its own thread, and join waits for that thread to end, so
	 * the uncaught exception has been dealt with before the test goes on.
	 */
	private void crash() throws InterruptedException {
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("stick overflow");
		});
		crashing.start();
		crashing.join();
	}

	@Test
	public void crashDialogCloseClearsTheReportWithoutSendingAndHoldsBackRateMe() throws InterruptedException {
		preferences().edit().putInt("PickItLaunchNumber", 5).commit();
		launch();
		crash();
		surface();
		// 2100 ms passes BLCube's 2000 ms show time, so the splash has ended when the crash dialog
		// is looked for.
		later(2100);
		Dialog crashDialog = shownDialog();
		assertNotNull(crashDialog.findViewById(R.id.textview_crash));

		// Cancelling must clear the crash flag, start no activity such as a mail intent, and leave
		// no dialog open, even though the launch number would call for rate-me.
		click(crashDialog, R.id.btn_cancel);

		assertFalse(ErrorReporter.getInstance().hasCrashed());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(shownDialog());
	}

	@Test
	public void rateMeCloseWaitsForMoreLaunches() {
		preferences().edit().putInt("PickItLaunchNumber", 5).commit();
		toMenu();

		click(shownDialog(), R.id.btn_cancel);
		playFromMenu();
		// Back from gameplay returns to the menu, where the test expects no second rate-me dialog
		// after it was closed once.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();

		assertEquals(2, Settings.currentLaunch);
		assertFalse(Settings.rateMeDialogHasBeenShown);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(shownDialog());
	}

	@Test
	public void launchCountIsSavedOnPauseAndCountedOnAtTheNextStart() {
		launch();
		// The pause saves the count; release then drops the Settings instance so that the second
		// launch has to read it back from preferences.
		controller.pause();
		Settings.release();

		launch();

		assertEquals(2, Settings.currentLaunch);
	}

	@Test
	public void keysThatSettingsDoesNotAllowAreLeftUnhandled() {
		toMenu();
		playFromMenu();

		// onKeyDown returns false for search and enter, and the scene stays on gameplay.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
		assertEquals(GameEx.SCENE_GAMEPLAY, game().getCurrentGameSceneId());
	}

	@Test
	public void doneAndFailDialogsMenuGoBackToTheMenu() {
		toMenu();
		playFromMenu();
		// The handler is read by reflection so the test can post done and game-over messages as
		// the game would.
		Handler handler = field(activity, "activityHandler");

		handler.sendEmptyMessage(StaticConstants.ACTION_DONE);
		idle();
		// Cancelling the done dialog, without pressing any button, also leads back to the menu.
		shownDialog().cancel();
		idle();
		assertEquals(GameEx.SCENE_GAMEMENU, game().getCurrentGameSceneId());

		playFromMenu();
		handler.sendEmptyMessage(StaticConstants.ACTION_GAME_OVER);
		idle();
		click(shownDialog(), R.id.btn_menu);
		assertEquals(GameEx.SCENE_GAMEMENU, game().getCurrentGameSceneId());
	}
}
