/*
 * Draws a small display with the number of sticks left and the elapsed time as minutes and seconds
 * over a board image. The timer keeps a start time plus a sum of time already counted: suspending
 * adds the running span to the sum, resuming restarts the start time, and update() adds both to
 * get the total. All four views stay hidden until show(). hide() hides them and draws zeros
 * without clearing the stored values.
 */
package com.nordano.pickit.gamecomponents;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.pickit.R;
import com.nordano.pickit.utils.NumberView2D;

public class ControlCenter extends ZNode {

	private final int textureRef = R.drawable.gameplay;

	private TexturesManager texturesManager;

	private ZNode bgView;

	/**
	 * While running, elapsed ms = now - startTime + sumTime; sumTime holds only spans closed by
	 * suspendTimer.
	 */
	private long startTime;
	private long sumTime;

	private int sec;
	private int min;
	private int sticksRem;

	private Rect bgRectOnScreenRip;
	private Point sticksPointRip, minPointRip, secPointRip;
	
	private NumberView2D sticksView, minView, secView;

	private final String[] type1DigitsFramenames = {
		"0.png",
		"1.png",
		"2.png",
		"3.png",
		"4.png",
		"5.png",
		"6.png",
		"7.png",
		"8.png",
		"9.png",
	};
	
	public boolean timerOn, timerPause;
	

	public ControlCenter() {
		super(R.drawable.gameplay, DRAWING_MODE_OPAQUE);

		// Fixed board rectangle; the digit anchors are offsets from it. Sticks sit at (175,28),
		// minutes at (160,4) and seconds at (170,4).
		bgRectOnScreenRip = new Rect(110, 0, 220, 60);
		sticksPointRip = new Point(bgRectOnScreenRip.left + 65,
				bgRectOnScreenRip.top + 28);
		minPointRip = new Point(bgRectOnScreenRip.left + 50,
				bgRectOnScreenRip.top + 4);
		secPointRip = new Point(bgRectOnScreenRip.left + 60,
				bgRectOnScreenRip.top + 4);
		timerOn = false;
		timerPause = false;
		this.userInteractionEnabled = false;
		
		createViews();
		setVisible(false);
	}
	
	public void setSticksRem(int newSticksRem) {
		sticksRem = newSticksRem;
		
		// Reaching zero stops the timer, so the shown time freezes, because update only recomputes
		// while timerOn is true.
		if (sticksRem == 0) {
			stopTimer();
		}
	}
	
	public void startTimer(long startTimer) {
		this.startTime = startTimer;
		this.sumTime = 0;
		timerOn = true;
		timerPause = false;
	}
	
	public void stopTimer() {
		timerOn = false;
	}
	
	public void suspendTimer() {
		// The guard stops a second suspend from adding the same span to sumTime twice.
		if (!timerPause) {
			timerPause = true;
			sumTime += SystemClock.uptimeMillis() - startTime;
		}
	}
	
	public void resumeTimer() {
		if (timerPause) {
			// Only startTime is reset; the time before the pause is already stored in sumTime.
			timerPause = false;
			startTime = SystemClock.uptimeMillis();
		}
	}
	
	/**
	 * Resets the counters and the digits but leaves timerOn as it is; callers that want a stopped
	 * timer call stopTimer as well.
	 */
	public void clearTimer() {
		sec = 0;
		min = 0;
		minView.setNumberToDraw(min);
		secView.setNumberToDraw(sec);
		startTime = SystemClock.uptimeMillis();
		sumTime = 0;
		timerPause = false;
	}

	
	private void createViews() {
		bgView = new ZNode(R.drawable.gameplay, DRAWING_MODE_OPAQUE);
		addChild(bgView);

		sticksView = new NumberView2D(textureRef);
		addChild(sticksView, false);

		minView = new NumberView2D(textureRef);
		addChild(minView, false);

		secView = new NumberView2D(textureRef);
		addChild(secView, false);
	}

	public void initialize() {

		texturesManager = TexturesManager.getInstance();

		bgView.initWithFrame(bgRectOnScreenRip, texturesManager.getRectByFrameName("board.png"));
		
		sticksView.initNumberView(sticksPointRip, type1DigitsFramenames, NumberView2D.ALIGN_RIGHT, 17);
		sticksView.drawingMode = NumberView2D.NumberDrawingMode.NCONTINUOUS;
		sticksView.setContinuousDrawingParameters(20, 3, 0);
		
		minView.initNumberView(minPointRip, type1DigitsFramenames, NumberView2D.ALIGN_RIGHT, 17);
		minView.drawingMode = NumberView2D.NumberDrawingMode.NCONTINUOUS;
		minView.setContinuousDrawingParameters(20, 3, 2);
		
		secView.initNumberView(secPointRip, type1DigitsFramenames, NumberView2D.ALIGN_LEFT, 17);
		secView.drawingMode = NumberView2D.NumberDrawingMode.NCONTINUOUS;
		secView.setContinuousDrawingParameters(20, 3, 2);

		setAllToZero();

		super.initialize();
	}

	protected void protectedUpdate() {
		// Child nodes are only updated while the board is visible.
		if (bgView.visible) {
			// update each node
			super.protectedUpdate();
		}
	}

	public void update() {
		sticksView.setNumberToDraw(sticksRem);
		
		if (timerOn && !timerPause) {
			// The total ms is cast to int, then divided. Example: startTime 10000, now 135500,
			// sumTime 2000 gives 127500 ms, so 127 s, which shows as min 2 and sec 7.
			sec = (int) (SystemClock.uptimeMillis() - startTime + sumTime) / 1000;
			min = sec / 60;
			sec %= 60;
			minView.setNumberToDraw(min);
			secView.setNumberToDraw(sec);
		}
	}

	public void show() {
		// Reapplies the drawing parameters and the stored values before making the views visible,
		// since hide() drew zeros.
		sticksView.setContinuousDrawingParameters(20, 3, 0);
		sticksView.setNumberToDraw(sticksRem);

		minView.setContinuousDrawingParameters(20, 3, 2);
		minView.setNumberToDraw(min);
		
		secView.setContinuousDrawingParameters(20, 3, 2);
		secView.setNumberToDraw(sec);
		
		setVisible(true);
	}

	public void hide() {
		setVisible(false);
		// Only the drawn digits go to zero; sticksRem, min and sec keep their values for the next
		// show().
		setAllToZero();
	}

	private void setVisible(boolean isVisible) {
		bgView.visible = isVisible;
		sticksView.visible = isVisible;
		minView.visible = isVisible;
		secView.visible = isVisible;
	}
	
	private void setAllToZero() {
		sticksView.setNumberToDraw(0);
		minView.setNumberToDraw(0);
		secView.setNumberToDraw(0);
	}

}
