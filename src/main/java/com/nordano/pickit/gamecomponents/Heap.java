/*
 * Manages the stick pile as a fixed pool of maxCount hidden Stick children. The first maxPointer
 * entries of pointers hold the child indices of live sticks, bottom to top, and drawing follows
 * that order. A touch is sent to the activity as a message, and ProcessTouch stores its point.
 * update() runs the hit test two calls later: it removes the topmost uncovered touched stick, or
 * adds a penalty portion if all touched sticks are covered. update() also takes out dead sticks
 * and reports the remaining count and timer state to the ControlCenter.
 */
package com.nordano.pickit.gamecomponents;

import android.graphics.Point;
import android.os.Message;
import android.os.SystemClock;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.VibratorManager;
import com.nordano.lib.utils.ZageCommonSettings;
import com.nordano.pickit.R;
import com.nordano.pickit.settings.StaticConstants;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Heap extends ZNode {

	private final int pickSoundId = R.raw.click;
	private final int failSoundId = R.raw.fail;
	
	/**
	 * Sticks dealt at the start, size of the stick pool, and how many sticks a wrong pick adds.
	 */
	private final int initialCount = 40;
	private final int maxCount = 80;
	private final int addPortionCount = 3;
	
	/**
	 * Goes up with each stick added, so later sticks get a higher strata and count as lying on top
	 * in OverlayedBy.
	 */
	private int maxStrata = 0;
	private int maxPointer = 0;
	private int delay = 0;

	private int xt, yt;
	

	public ArrayList<ZNode> sticks;

	private ControlCenter controlCenter;
	private TouchPoint touchPoint;

	private VibratorManager vibratorManager;
	
	/**
	 * The first maxPointer slots hold child indices of live sticks in drawing order; the remaining
	 * slots hold -1.
	 */
	private int[] pointers;

	public Heap(ControlCenter cc, TouchPoint tp) {
		super(-1, DRAWING_MODE_BLENDED);
		this.userInteractionEnabled = true;

		this.controlCenter = cc;
		this.touchPoint = tp;
		
		vibratorManager = VibratorManager.getInstance();

		this.pointers = new int[maxCount];

		// The sticks list is only filled from getChildren() in addToHeap, so reinitHeap,
		// OverlayedBy and touch processing expect addToHeap to have run first.
		initHeap(maxCount);
	}

	public void initHeap(int maxCount) {
		for (int i = 0; i < maxCount; i++) {
			Stick stick = new Stick(i);
			stick.visible = false;
			addChild(stick, true);

			pointers[i] = -1;
		}
	}

	public void reinitHeap() {
		for (int i = 0; i < initialCount; i++) {
			Stick stick = (Stick) sticks.get(i);
			// Resets the first initialCount sticks with strata equal to their index and a random
			// value from 0 to 5.
			stick.moveToInitialPosition(i, StaticConstants.rand.nextInt(6));
			stick.visible = true;
			stick.status = StaticConstants.INHEAP;
			pointers[i] = i;
		}
		for (int i = initialCount; i < sticks.size(); i++) {
			Stick stick = (Stick) sticks.get(i);
			stick.visible = false;
			pointers[i] = -1;
		}

		maxPointer = initialCount;
		controlCenter.setSticksRem(maxPointer);
		controlCenter.stopTimer();
		controlCenter.clearTimer();
		controlCenter.show();
	}

	/**
	 * Returns the index of the first hidden child, or -1 when every stick in the pool is visible.
	 */
	private int findEmptySlot() {
		for (int i = 0; i < sticks.size(); i++)
			if (!sticks.get(i).visible) {
				return i;
			}
		return -1;
	}

	public void addToHeap(int delta, boolean ani) {

		Stick s;

		sticks = getChildren();

		for (int i = 0; i < delta; i++) {
			int emptyInd = findEmptySlot();
			// When the pool is full, the rest of the portion is dropped and the method returns
			// once the remaining-sticks count is updated.
			if (emptyInd == -1) {
				// no free stick left
				controlCenter.setSticksRem(maxPointer);
				parentGameScene.sendEmptyMessageToActivity(StaticConstants.ACTION_GAME_OVER);
				return;
			}
			s = (Stick) sticks.get(emptyInd);
			// Each new stick gets the next strata and a random value from 0 to 6.
			s.moveToInitialPosition(maxStrata++, StaticConstants.rand.nextInt(7));

			pointers[maxPointer++] = emptyInd;
			if (maxPointer > maxCount)	maxPointer--;

			// Only penalty portions animate; the first deal (startSticks) places sticks with no
			// animation.
			if (ani)
				s.setMoving(StaticConstants.INHEAP, 800L, 0.0);

		}
		controlCenter.setSticksRem(maxPointer);

	}

	@Override
	public void loadContent() {
		addShortSound(pickSoundId);
		addShortSound(failSoundId);
		super.loadContent();
	}

	/**
	 * Scans from the top of the pile and returns the child index of the first visible stick with a
	 * higher strata that crosses s, or -1 if none does.
	 */
	public int OverlayedBy(Stick s) {
		int ind;
		for (int i = maxPointer - 1; i >= 0; i--) {
			ind = pointers[i];
			Stick child = (Stick) sticks.get(ind);
			if (child.visible) {
				if (child.strata > s.strata
						&& s.IsStickCrossed(child))
					return ind;
			}
		}
		return -1;
	}

	@Override
	public void drawNode(GL10 gl) {

		if (visible) {
			int size = getDrawables().size();
			// draw each sticks node, SELF - will draw self content
			for (int i = 0; i < maxPointer; i++) {
				if (pointers[i] >= 0 && pointers[i] <= size) {
					ZNode cNode = getDrawables().get(pointers[i]);
					if (cNode == this) {
						// Draw self method
						cNode.draw(gl);
					} else {
						// Draw children normal way.
						cNode.drawNode(gl);
					}
				}
			}
		}

	}

	public void startSticks() {
		addToHeap(initialCount, false);
	}

	public void ProcessTouch(int x, int y) {
		xt = x;
		yt = y;
		// Defers the hit test: update() lowers delay from 2 to 1, then from 1 to 0 on the next
		// call, which runs ProcessTouchDelay.
		delay = 2;
	}

	public void ProcessTouchDelay() {
		Stick ts;
		boolean anyTouched = false;
		int drawback = -1;
		int ind;
		// Scans top to bottom. The first touched stick that nothing covers is removed with the
		// pick sound and an 80 ms vibration. Touched sticks that are covered keep the scan going,
		// and drawback keeps the overlay of the last one found.
		for (int i = maxPointer - 1; i >= 0; i--) {
			ind = pointers[i];
			ts = (Stick) sticks.get(ind);
			if (ts.visible) {
				if (ts.pointInsideByR(xt, yt, touchPoint.w2)) {
					anyTouched = true;
					drawback = OverlayedBy(ts);
					if (drawback < 0) {
						playSound(pickSoundId, ZageCommonSettings.soundEnabled);
						ts.RemoveFromScreen();
						if (vibratorManager != null && ZageCommonSettings.vibroEnabled) {
							vibratorManager.vibrate(80L);
						}
						return;
					}
				}
			}
		}

		// touched a covered stick: shake the one on top and add a penalty portion
		if (anyTouched) {
			// A touch that hits no stick does nothing. If only covered sticks were hit, the stick
			// on top shakes, three animated sticks are added, the phone vibrates for 800 ms and
			// the fail sound plays.
			if (drawback >= 0) 	((Stick) sticks.get(drawback)).makeShaking();
			
			addToHeap(addPortionCount, true);
			
			if (vibratorManager != null && ZageCommonSettings.vibroEnabled) {
				vibratorManager.vibrate(800L);
			}
			playSound(failSoundId, ZageCommonSettings.soundEnabled);
		}
	}

	@Override
	public void touchDownAction(Point pos) {
		if (controlCenter != null) {
			// The first touch starts the timer; later touches leave it running.
			if (!controlCenter.timerOn) {
				controlCenter.startTimer(SystemClock.uptimeMillis());
			}
			// Centres the touch marker on the finger using its half width and half height.
			touchPoint.setPosition(pos.x - touchPoint.w2, pos.y - touchPoint.h2);
	
			
			
			Message msg = new Message();
			msg.what = StaticConstants.ACTION_PROCESS_TOUCH;
			msg.arg1 = pos.x;
			msg.arg2 = pos.y;
			// No hit test is done here; the point goes to the activity as ACTION_PROCESS_TOUCH
			// with x in arg1 and y in arg2.
			parentGameScene.sendMessageToActivity(msg);
		}
	}

	@Override
	public void touchUpAction(Point down, Point up) {

	}
	
	public void update() {
	
		Stick s;
		
		if (delay > 0) {
			if (--delay == 0)
				ProcessTouchDelay();
		}

		// Walks down from the top and stops at the first -1. At most one dead stick is removed per
		// update: later entries shift down and the last slot is cleared. Example: [4,7,9] with
		// maxPointer 3 and stick 7 dead becomes [4,9,-1] with maxPointer 2.
		for (int i = maxPointer - 1; i >= 0 && pointers[i] != -1; i--) {
			s = (Stick) sticks.get(pointers[i]);
			if (s.status == StaticConstants.DEAD) {
				s.visible = false;
				for (int j = i; j < maxPointer - 1; j++)
					pointers[j] = pointers[j + 1];
				pointers[--maxPointer] = -1;

				// Removing the last stick tells the activity the heap is cleared and freezes the
				// timer.
				if (maxPointer <= 0) {
					// heap cleared
					parentGameScene.sendEmptyMessageToActivity(StaticConstants.ACTION_DONE);
					controlCenter.stopTimer();
				}
				controlCenter.setSticksRem(maxPointer);
				break;
			}
		}

		super.update();
	}
}
