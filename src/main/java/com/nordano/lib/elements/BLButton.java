package com.nordano.lib.elements;

import android.graphics.Rect;

import com.nordano.lib.game.ZNode;

import javax.microedition.khronos.opengles.GL10;

/**
 * A button that shows its pressed frame while a touch holds it, its third frame while it takes no
 * touches and its normal frame otherwise. The frames are all drawn from the texture of the first
 * resource id.
 */
public class BLButton extends ZNode
{
	private Rect rectOnScreenRip;
	private Rect normalRect, pressedRect, thirdRect;

	public BLButton( int normalResourceId, int pressedResourceId, int thirdResourceId )
	{
		super(normalResourceId, DRAWING_MODE_BLENDED);
		userInteractionEnabled = true;
	}

	public void setRects( Rect rectOnScreenRip, Rect normalRect, Rect pressedRect, Rect thirdRect )
	{
		this.rectOnScreenRip = rectOnScreenRip;
		this.normalRect = normalRect;
		this.pressedRect = pressedRect;
		this.thirdRect = thirdRect;
		initWithFrame(rectOnScreenRip, normalRect);
	}

	@Override
	public void draw( GL10 gl )
	{
		initWithFrame(rectOnScreenRip, !userInteractionEnabled ? thirdRect : isPressed() ? pressedRect : normalRect);
		super.draw(gl);
	}
}
