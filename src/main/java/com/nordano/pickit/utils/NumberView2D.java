package com.nordano.pickit.utils;

import android.graphics.Point;
import android.graphics.Rect;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.TexturesManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a number from the frames of its digits, 0 to 9.
 */
public class NumberView2D extends ZNode {

	/** The anchor is the number's left edge. */
	public static final int ALIGN_LEFT = 0;
	/** The anchor is the number's right edge. */
	public static final int ALIGN_RIGHT = 1;

	public enum NumberDrawingMode {
		/** The digits stand side by side, each digitWidth rip wide. */
		NCONTINUOUS
	}

	public NumberDrawingMode drawingMode = NumberDrawingMode.NCONTINUOUS;

	private Point anchorRip;
	private Rect[] digitRects;
	private int align;
	private int digitWidth, digitHeight;
	private int maxDigits, minDigits;

	private String digitsToDraw = "";
	private final Rect digitRectOnScreenRip = new Rect();

	public NumberView2D(int textureRef) {
		super(textureRef, DRAWING_MODE_BLENDED);
	}

	public void initNumberView(Point anchorRip, String[] digitFrameNames, int align, int digitWidth) {
		this.anchorRip = anchorRip;
		this.align = align;
		this.digitWidth = digitWidth;

		digitRects = new Rect[digitFrameNames.length];
		for (int i = 0; i < digitFrameNames.length; i++) {
			digitRects[i] = TexturesManager.getInstance().getRectByFrameName(digitFrameNames[i]);
		}
	}

	/**
	 * Digits are digitHeight rip high; a number is padded with zeros to minDigits, and only its
	 * lowest maxDigits digits are drawn.
	 */
	public void setContinuousDrawingParameters(int digitHeight, int maxDigits, int minDigits) {
		this.digitHeight = digitHeight;
		this.maxDigits = maxDigits;
		this.minDigits = minDigits;
	}

	public void setNumberToDraw(int number) {
		StringBuilder digits = new StringBuilder(Integer.toString(number));
		while (digits.length() < minDigits) {
			digits.insert(0, '0');
		}
		digitsToDraw = digits.substring(Math.max(0, digits.length() - maxDigits));
	}

	@Override
	public void draw(GL10 gl) {
		String digits = digitsToDraw;
		int left = align == ALIGN_RIGHT ? anchorRip.x - digits.length() * digitWidth : anchorRip.x;

		for (int i = 0; i < digits.length(); i++) {
			digitRectOnScreenRip.set(left + i * digitWidth, anchorRip.y, left + (i + 1) * digitWidth,
					anchorRip.y + digitHeight);
			initWithFrame(digitRectOnScreenRip, digitRects[digits.charAt(i) - '0']);
			super.draw(gl);
		}
	}
}
