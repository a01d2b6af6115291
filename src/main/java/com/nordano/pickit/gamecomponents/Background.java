/*
 * Draws the gameplay screen backdrop as a node that ignores touches. It holds one child node that
 * is sized on initialize to cover the whole screen, from (0,0) to the ScreenMetrics width and
 * height, using the "gameplay_bg.jpg" frame of the texture manager.
 */
package com.nordano.pickit.gamecomponents;

import android.graphics.Rect;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.pickit.R;

public class Background extends ZNode {
	
	private TexturesManager texturesManager;

	/**
	 * Read from ScreenMetrics once, when the object is constructed, so rectOnScreenBottom uses the
	 * screen size of that moment.
	 */
	private final int fullWidthRip = ScreenMetrics.screenWidthRip;
	private final int fullHeightRip = ScreenMetrics.screenHeightRip;

	private ZNode bgViewBg;
	  
	private Rect rectOnScreenBottom = new Rect(0, 0,	fullWidthRip, fullHeightRip);

	public Background() {
		super(R.drawable.gameplay, DRAWING_MODE_OPAQUE);

		this.userInteractionEnabled = false;

		bgViewBg = new ZNode(R.drawable.gameplay_bg, DRAWING_MODE_OPAQUE);
		addChild(bgViewBg, false);
		
	}

	public void initialize() {
		texturesManager = TexturesManager.getInstance();

		// The child's frame is set before super.initialize() so the base initialization sees a
		// placed child.
		bgViewBg.initWithFrame(rectOnScreenBottom, texturesManager.getRectByFrameName("gameplay_bg.jpg"));
		
		super.initialize();
	}

	
}
