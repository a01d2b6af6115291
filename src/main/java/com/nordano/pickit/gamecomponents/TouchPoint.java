/*
 * Shows a touch-feedback sprite at a pixel position when setPosition is called, and update hides
 * it again once more than one second of wall-clock time has passed. initialize must run before
 * setPosition, since it loads the touch_react.png frame and sizes the sprite in rip, shrunk to
 * 0.75 on low-resolution screens.
 */
package com.nordano.pickit.gamecomponents;

import android.graphics.Rect;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.pickit.R;

public class TouchPoint extends ZNode {

    public Rect rectOnScreenRip;
    private Rect rectOnTexture;
    /**
     * Half of the frame's texture size in pixels, without scaling, so they can differ from half
     * the drawn size.
     */
    public int h2, w2;
    private float scaleForLowRes = 1.0f;

    private long startShowTime = 0;

    public TouchPoint() {
        super(R.drawable.gameplay, DRAWING_MODE_BLENDED);
        userInteractionEnabled = false;
        visible = false;
    }

    public void initialize() {
        super.initialize();

        rectOnTexture = new Rect();
        rectOnTexture.set(TexturesManager.getInstance().getRectByFrameName("touch_react.png"));

        // calc rect on screen in rip
        int h, w;

        if (ScreenMetrics.resolution == ScreenMetrics.RESOLUTION_LOW) {
            scaleForLowRes = 0.75f;
        }

        h = (int) (scaleForLowRes * ScreenMetrics.convertPixelToRip(rectOnTexture.height()));
        w = (int) (scaleForLowRes * ScreenMetrics.convertPixelToRip(rectOnTexture.width()));

        rectOnScreenRip = new Rect(0, 0, w, h);

        h2 = rectOnTexture.height() / 2;
        w2 = rectOnTexture.width() / 2;

        initWithFrame(rectOnScreenRip, rectOnTexture);
    }

    public void setPosition(int x, int y) {
        setPositionInPix(x, y);
        visible = true;

        // Wall-clock time, unlike the uptime clock Stick uses, so a change to the device clock can
        // shorten or lengthen the display.
        startShowTime = System.currentTimeMillis();
    }

    public void update() {
        if (System.currentTimeMillis() - startShowTime > 1000) {
            visible = false;
        }
    }

}
