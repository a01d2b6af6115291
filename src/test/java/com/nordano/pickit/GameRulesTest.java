/*
 * Tests the geometry and counting that picking rests on: when two sticks cross, how far a touch
 * reaches onto a stick, that a touch on no stick changes nothing, the timer across suspend and
 * resume, and how NumberView2D pads, cuts and places digits. Digits are read back from the
 * recorded quads by digitsDrawnBy.
 */
package com.nordano.pickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.SystemClock;

import com.nordano.lib.managers.TexturesManager;
import com.nordano.pickit.gamecomponents.ControlCenter;
import com.nordano.pickit.gamecomponents.Stick;
import com.nordano.pickit.utils.NumberView2D;

import org.junit.Test;

/**
 * The rules that picking rests on: sticks crossing and touched, the board's timer and digits, a touch
 * beside the heap.
 */
public class GameRulesTest extends GameTestBase {

	/**
	 * The stick takes texture reference 0 and is placed at x, y and an angle in degrees.
	 */
	private static Stick stick(int x, int y, int angle) {
		Stick stick = new Stick(0);
		stick.setPosition(x, y, angle);
		return stick;
	}

	/** A number of at most 3 digits on the board's top row, as ControlCenter sets them up. */
	private static NumberView2D number(int anchorX, int align, int minDigits) {
		// Digit frames are named "0.png" to "9.png"; the number sits at y 4, each digit 17 wide
		// and 20 high, with at most 3 digits.
		String[] digits = new String[10];
		for (int i = 0; i < 10; i++) {
			digits[i] = i + ".png";
		}
		NumberView2D number = new NumberView2D(R.drawable.gameplay);
		number.initNumberView(new Point(anchorX, 4), digits, align, 17);
		number.setContinuousDrawingParameters(20, 3, minDigits);
		number.setTexture(TexturesManager.getInstance().getTextureByResourceId(R.drawable.gameplay));
		return number;
	}

	@Test
	public void sticksCrossWhereTheirOutlinesMeetAwayFromTheScreenEdges() {
		launch();
		Stick across = stick(50, 100, 0);

		// A stick at angle 0 from 50,100 crosses one at angle 270 from 100,50; a parallel stick at
		// y 200 does not; the pair placed near the bottom edge at y 440 and 400 is expected not to
		// cross.
		assertTrue(across.IsStickCrossed(stick(100, 50, 270)));
		assertFalse(across.IsStickCrossed(stick(60, 200, 0)));
		assertFalse(stick(50, 440, 0).IsStickCrossed(stick(100, 400, 270)));
	}

	@Test
	public void touchOnAStickCountsTheFingersReachAlongItsTurn() {
		launch();
		Stick down = stick(100, 50, 270);

		// For the stick at x 100 and angle 270, x 95 lies on it; x 112 is reached with a radius of
		// 15 but not with 5; x 130 is out of reach even with 15.
		assertTrue(down.pointInsideByR(95, 150, 15));
		assertTrue(down.pointInsideByR(112, 150, 15));
		assertFalse(down.pointInsideByR(112, 150, 5));
		assertFalse(down.pointInsideByR(130, 150, 15));
	}

	@Test
	public void touchBesideEverySticksChangesNothing() {
		toMenu();
		playFromMenu();
		Point beside = null;
		// The view is scanned every 10 pixels for the first point that no visible stick reaches
		// within a radius of 15.
		for (int x = 5; x < 320 && beside == null; x += 10) {
			for (int y = 5; y < 470 && beside == null; y += 10) {
				boolean onStick = false;
				for (Object stick : heap().sticks) {
					onStick |= ((Stick) stick).visible && ((Stick) stick).pointInsideByR(x, y, 15);
				}
				beside = onStick ? null : new Point(x, y);
			}
		}

		touchStick(beside);

		assertEquals(40, sticksInPlay());
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.fail));
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(R.raw.click));
	}

	@Test
	public void timerLeavesOutTheTimeSuspended() {
		toMenu();
		playFromMenu();
		ControlCenter controlCenter = field(activity, "controlCenter");

		// 5 s run, then 10 s suspended, then 3 s more: 5 + 3 = 8 s, shown as 00 08. The second
		// suspendTimer call must not change the count.
		controlCenter.startTimer(SystemClock.uptimeMillis());
		later(5000);
		controlCenter.suspendTimer();
		later(10000);
		controlCenter.suspendTimer();
		controlCenter.resumeTimer();
		later(3000);

		assertEquals("40" + "00" + "08", digitsDrawnBy(controlCenter));
	}

	@Test
	public void numbersArePaddedCutToTheirDigitsAndAlignedToTheAnchor() {
		launch();
		surface();
		NumberView2D right = number(160, NumberView2D.ALIGN_RIGHT, 2);

		// 7 is padded to "07". Aligned right at 160 with two digits of 17, the left edge is 160 −
		// 2 × 17 = 126, the second digit ends at 160, and the bottom is 4 + 20 = 24.
		right.setNumberToDraw(7);
		assertEquals("07", digitsDrawnBy(right));
		assertEquals(126, quads.get(0)[0], 0);
		assertEquals(160, quads.get(1)[2], 0);
		assertEquals(24, quads.get(1)[3], 0);

		// Only the lowest 3 digits of 1234 are drawn.
		right.setNumberToDraw(1234);
		assertEquals("234", digitsDrawnBy(right));

		NumberView2D left = number(170, NumberView2D.ALIGN_LEFT, 0);
		// With minDigits 0 nothing is padded, and left alignment puts the first digit's left edge
		// on the anchor at 170.
		left.setNumberToDraw(45);
		assertEquals("45", digitsDrawnBy(left));
		assertEquals(170, quads.get(0)[0], 0);
	}
}
