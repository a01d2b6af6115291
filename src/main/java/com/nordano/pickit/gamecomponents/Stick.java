/*
 * Places a rotated stick sprite at a random spot and angle in one of eight screen sectors, and
 * keeps a five-point outline of it that IsStickCrossed compares edge by edge with another stick.
 * Each change of position goes through setPosition, which rebuilds the sprite frame, rotation and
 * outline. update, called once per frame, drives the timed moves started by setMoving or
 * RemoveFromScreen and the shake started by makeShaking, with status choosing which one runs.
 * Every position it sets is an offset from originalPosition, so moveToInitialPosition must run
 * before any move or shake.
 */
package com.nordano.pickit.gamecomponents;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;

import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.pickit.R;
import com.nordano.pickit.settings.StaticConstants;

import javax.microedition.khronos.opengles.GL10;

public class Stick extends ZNode {
    /**
     * Outline vertices in rip, filled by setPosition: 0 is the far end, 1 the far end offset by
     * the height, 2 and 4 one tenth along the length on each side, and 3 the near end at half
     * height, so the edges form a pentagon with a pointed near end.
     */
    public int[] xx, yy;
    /**
     * Index into StaticConstants.TextureNames that setPosition uses to pick the texture frame, so
     * it must be set before setPosition runs.
     */
    public int colorType;
    public int strata;
    // StaticConstants.INHEAP, DEAD (moved out), MOVING or SHAKING
    public int status;
    public int x, y, angle;
    /**
     * Sprite height and width in rip before truncation, kept as doubles so the outline uses the
     * unrounded size.
     */
    private double h_f, w_f;
    public Rect rectOnTexture;
    public Rect rectOnScreenRip;
    public double k_x, k_y; // the rotate vector on stick's defined angle
    public double rad;

    // moving
    private long startTime = 0;
    /**
     * Length of the current move or shake; update compares the time elapsed since startTime
     * against it.
     */
    private long durationMs = 0;
    /**
     * With acceleration, the coefficients of alpha(t) = v*t + a*t*t/2 with t in seconds, set by
     * setMoving.
     */
    private double initialVelocity;
    private double acceleration;
    /**
     * Offsets from originalPosition at alpha 0 and alpha 1.
     */
    protected double shiftStartRip_X, shiftStartRip_Y, shiftEndRip_X, shiftEndRip_Y;
    /**
     * Status that update assigns once a move's duration has passed.
     */
    private int nextStatus;
    /**
     * Anchor for every offset; it is set only in moveToInitialPosition, after setPosition.
     */
    public Point originalPosition = new Point();

    // geometry
    private int sector;
    /**
     * Off-screen offset chosen per sector; the DEAD move slides toward it and the INHEAP move
     * slides back from it.
     */
    private int outXrip, outYrip;
    /**
     * Reused by pointInsideByR for the touch square, and reallocated on every setPosition.
     */
    private Rect touchRect;
    /**
     * Set to 0.75 the first time a low-resolution screen is seen and never set back to 1.
     */
    private float scaleForLowRes = 1.0f;

    // disappear
    public static final long DELAY_DISAPPEAR = 500;

    public Stick(int strata) {
        super(R.drawable.gameplay, DRAWING_MODE_BLENDED);
        userInteractionEnabled = true;
        this.strata = strata;

        xx = new int[5];
        yy = new int[5];

        rectOnTexture = new Rect();
        status = StaticConstants.INHEAP;
    }

    /**
     * Each call rebuilds the frame rect, touch rect and outline, and it runs on every animation
     * frame. Example at angle 0 with w_f 100, h_f 10 and x,y 0,0: vertices (100,0), (100,10),
     * (10,10), (0,5), (10,0).
     */
    public void setPosition(int x, int y, int angle) {
        // change frame
        this.x = x;
        this.y = y;
        String frameName = StaticConstants.TextureNames[colorType];

        rectOnTexture.set(TexturesManager.getInstance().getRectByFrameName(frameName));

        // calc rect on screen in rip
        if (ScreenMetrics.resolution == ScreenMetrics.RESOLUTION_LOW) {
            scaleForLowRes = 0.75f;
        }

        // The frame's pixel size is converted to rip and shrunk by the low-resolution factor, and
        // the same values size both the drawn frame and the outline.
        h_f = scaleForLowRes * ScreenMetrics.convertPixelToRip(rectOnTexture.height());
        w_f = scaleForLowRes * ScreenMetrics.convertPixelToRip(rectOnTexture.width());

        int h = (int) h_f;
        int w = (int) w_f;

        rectOnScreenRip = new Rect(0, 0, w, h);

        initWithFrame(rectOnScreenRip, rectOnTexture);

        touchRect = new Rect(0, 0, 0, 0);

        // set angle and store positions
        setPositionInRip(x, y);
        setRotationAngleDeg(angle);
        // Rotation turns around x,y, the same point the outline vertices below are measured from.
        setPivotPointRip(x, y);

        rad = angle * Math.PI / 180;

        k_x = Math.cos(rad);
        k_y = Math.sin(rad);
        xx[0] = x + (int) (w_f * k_x);
        // Subtracting the sine term turns positive angles counterclockwise on a screen whose y
        // grows downward.
        yy[0] = y - (int) (w_f * k_y);
        xx[1] = x + (int) (h_f * k_y) + (int) (w_f * k_x);
        yy[1] = y + (int) (h_f * k_x) - (int) (w_f * k_y);
        xx[2] = x + (int) (h_f * k_y) + (int) (w_f / 10 * k_x);
        yy[2] = y + (int) (h_f * k_x) - (int) (w_f / 10 * k_y);
        xx[3] = x + (int) (h_f / 2 * k_y);
        yy[3] = y + (int) (h_f / 2 * k_x);
        xx[4] = x + (int) (w_f / 10 * k_x);
        yy[4] = y - (int) (w_f / 10 * k_y);

        initialize();
    }

    public void loadContent() {
        super.loadContent();
    }

    /**
     * Picks one of eight sectors uniformly, and within it a start point, an angle range and the
     * off-screen offset later used by setMoving. Example with a small side of 320 rip: w4 is 64,
     * so sector 0 gives startX 64..159, startY 70..133, angle 225..314 and offset (-300,-400).
     */
    public void moveToInitialPosition(int strata, int colorType) {
        this.strata = strata;
        this.colorType = colorType;

        int startX = 0, startY = 0;

        int w4 = ScreenMetrics.screenSmallSideRip / 5;
        int wSmall = ScreenMetrics.screenSmallSideRip;
        int hSmall = ScreenMetrics.screenLargeSideRip;

        // totally random place selection
        sector = StaticConstants.rand.nextInt(8);
        switch (sector) {
            case 0: // up left corner
                startX = w4 + StaticConstants.rand.nextInt(wSmall / 2 - w4);
                startY = StaticConstants.rand.nextInt(w4) + 70;

                angle = 225 + StaticConstants.rand.nextInt(90);
                outXrip = startX - 300;
                outYrip = startY - 400;
                break;
            case 1: // up
                startX = wSmall / 2 + StaticConstants.rand.nextInt(wSmall / 2 - w4);

                startY = StaticConstants.rand.nextInt(w4) + 70;
                angle = 225 + StaticConstants.rand.nextInt(90);
                outXrip = startX + 300;
                outYrip = startY - 400;
                break;
            case 2: // right up
                startX = wSmall - StaticConstants.rand.nextInt(w4);
                startY = w4 + StaticConstants.rand.nextInt(hSmall / 2 - w4) + 70;

                angle = 135 + StaticConstants.rand.nextInt(90);
                outXrip = startX + 300;
                outYrip = startY - 400;
                break;
            case 3: // right down
                startX = wSmall - StaticConstants.rand.nextInt(w4);
                startY = hSmall / 2 + StaticConstants.rand.nextInt(hSmall / 2 - w4 * 2) + 70;
                angle = 90 + StaticConstants.rand.nextInt(90);
                outXrip = startX + 300;
                outYrip = startY + 400;
                break;
            case 4: // down
                startX = wSmall / 2 + StaticConstants.rand.nextInt(wSmall / 2 - w4);
                startY = hSmall - w4 * 3 + StaticConstants.rand.nextInt(w4) + 70;

                angle = 90 + StaticConstants.rand.nextInt(90);
                outXrip = startX + 300;
                outYrip = startY + 400;
                break;
            case 5: // down left
                startX = w4 + StaticConstants.rand.nextInt(wSmall / 2 - w4);
                startY = hSmall - w4 * 3 + StaticConstants.rand.nextInt(w4) + 70;

                angle = StaticConstants.rand.nextInt(90);
                // Sector 5 uses a shorter offset (-200,300) than the 300 and 400 steps of the
                // other sectors.
                outXrip = startX - 200;
                outYrip = startY + 300;
                break;
            case 6: // left down
                startX = StaticConstants.rand.nextInt(w4);
                startY = hSmall / 2 + StaticConstants.rand.nextInt(hSmall / 2 - w4 * 2) + 70;

                angle = StaticConstants.rand.nextInt(90);
                outXrip = startX - 300;
                outYrip = startY + 400;
                break;
            case 7:
                startX = StaticConstants.rand.nextInt(w4);
                startY = w4 + StaticConstants.rand.nextInt(hSmall / 2 - w4) + 70;

                // Only sector 7 can give a negative angle, from -45 to 44.
                angle = StaticConstants.rand.nextInt(90) - 45;
                outXrip = startX - 300;
                outYrip = startY - 400;
                break;
        }

        initialize();
        // setPosition reads the colorType stored above; originalPosition is recorded afterwards so
        // later moves and shakes offset from this start.
        setPosition(startX, startY, angle);
        originalPosition.set(startX, startY);
    }

    /**
     * The touch point is rotated about the sprite's pixel position by the stick's angle, then a
     * square of side 2R centred on it is tested for overlap with the frame rect in pixels, so R
     * widens the hit area by R on each side.
     */
    public boolean pointInsideByR(int px, int py, int R) {
        Rect frameInPix = getFrameInPix();

        // rotate point first
        double rx = px - this.getPositionPix().x;
        double ry = py - this.getPositionPix().y;

        int ux = (int) (this.getPositionPix().x + (k_x * rx - k_y * ry));
        int uy = (int) (this.getPositionPix().y + (k_y * rx + k_x * ry));
        touchRect.set(ux - R, uy - R, ux + R, uy + R);
        return frameInPix.intersect(touchRect);
    }

    /**
     * Tests all 25 pairs of outline edges; edge 4 wraps back to vertex 0, closing each pentagon.
     * It returns at the first crossing, and an outline lying wholly inside the other with no edges
     * crossing counts as not crossed.
     */
    public boolean IsStickCrossed(Stick o) {
        for (int j = 0; j < 5; j++) {
            for (int i = 0; i < 5; i++) {
                int i2 = 0;
                int j2 = 0;
                if (i < 4) {
                    i2 = i + 1;
                }
                if (j < 4) {
                    j2 = j + 1;
                }

                if (IsLinesCross(xx[i], yy[i], xx[i2], yy[i2],
                        o.xx[j], o.yy[j], o.xx[j2], o.yy[j2])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Solves the two segment equations by Cramer's rule: ub is the fraction along p1 to p2 and ua
     * the fraction along p3 to p4, and a crossing needs both in 0..1. Example: (0,0)-(10,10)
     * against (0,10)-(10,0) gives denom -200, both numerators -100, ua = ub = 0.5 and the point
     * (5,5).
     */
    private boolean IsLinesCross(int p1x, int p1y, int p2x, int p2y,
                                 int p3x, int p3y, int p4x, int p4y) {
        final double denom = (p2y - p1y) * (p3x - p4x) - (p3y - p4y)
                * (p2x - p1x);

        final double nume_a = (p2y - p1y) * (p3x - p1x) - (p3y - p1y)
                * (p2x - p1x);

        final double nume_b = (p3y - p1y) * (p3x - p4x) - (p3y - p4y)
                * (p3x - p1x);

        if (denom == 0.0) {
            // parallel lines count as crossed only when collinear
            return nume_a == 0 && nume_b == 0;
        }

        // for detect line cross
        final double ua = nume_a / denom;
        final double ub = nume_b / denom;

        if (0.0 <= ua && ua <= 1.0 && 0.0 <= ub && ub <= 1.0) {
            int resultNormalX = (int) (p1x + (p2x - p1x) * ub);
            int resultNormalY = (int) (p1y + (p2y - p1y) * ub);

            // Crossings within 5 rip of the left, right or top edge, or below screen height minus
            // AD_HEIGHT minus 5, are not counted.
            if (resultNormalX < 5 || resultNormalX > ScreenMetrics.screenWidthRip - 5) {
                return false;
            }

            return !(resultNormalY < 5 || resultNormalY > ScreenMetrics.screenHeightRip - StaticConstants.AD_HEIGHT - 5);
        }

        return false;
    }

    @Override
    public void touchDownAction(Point touchDownPoint) {
    }

    @Override
    public void touchUpAction(Point touchDownPoint, Point touchUpPoint) {
    }

    /**
     * Called once per frame. After durationMs, a move switches to nextStatus, and a shake ends in
     * INHEAP at the original position.
     */
    public void update() {
        // startTime is set by setMoving or makeShaking; uptimeMillis is monotonic, so wall-clock
        // changes don't disturb the timing.
        long currentDuration = SystemClock.uptimeMillis() - startTime;
        if (status == StaticConstants.MOVING) {
            if (currentDuration > durationMs) {
                // Only the INHEAP outcome snaps back to originalPosition; any other next status
                // keeps the last position drawn by moveAlongPath.
                status = nextStatus;
                if (status == StaticConstants.INHEAP) {
                    // return to the original position
                    modifyPosition(0, 0);
                }

            } else {
                moveAlongPath(currentDuration);
            }
        } else if (status == StaticConstants.SHAKING) {

            // Each frame flips between the original point and the (-3,-3) offset, so the stick
            // jitters at frame rate until the shake time passes.
            if (currentDuration > durationMs) {
                status = StaticConstants.INHEAP;
                modifyPosition(0, 0);
            } else if (x == originalPosition.x && y == originalPosition.y) {
                // shake like in stick
                modifyPosition(-3, -3);
            } else {
                modifyPosition(0, 0);
            }
        }
    }

    /**
     * Offsets are always taken from originalPosition, not from the current x,y, so repeated calls
     * don't add up.
     */
    private void modifyPosition(int shiftX, int shiftY) {
        x = originalPosition.x + shiftX;
        y = originalPosition.y + shiftY;
        setPosition(x, y, angle);
    }

    /**
     * Example for RemoveFromScreen in sector 0: over 500 ms with velocity 2 per second and no
     * acceleration, alpha is 0.5 at 250 ms and the offset is (-150,-200), halfway from 0 to
     * (-300,-400).
     */
    private void moveAlongPath(long currentDuration) {
        double durSeconds = currentDuration / 1000.0;
        double alpha = initialVelocity * durSeconds
                + acceleration * durSeconds * durSeconds / 2.0;

        // The clamp keeps the stick from passing the end offset when the curve reaches 1 before
        // durationMs.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }
        // Visibility is forced on, so a move shows the stick even if it was hidden.
        visible = true;
        x = originalPosition.x + (int) (shiftStartRip_X * (1.f - alpha) + shiftEndRip_X * alpha);
        y = originalPosition.y + (int) (shiftStartRip_Y * (1.f - alpha) + shiftEndRip_Y * alpha);

        setPosition(x, y, angle);
    }

    /**
     * Only nextStatus INHEAP or DEAD sets new shift ends; other values reuse the previous ones. alpha
     * reaches 1 by durationMs in all modes. With flinchShift > 0 it eases in from rest, and with 0
     * it is linear. When negative it starts at 5 per second and reaches 1 early, where the clamp
     * holds it.
     */
    public void setMoving(int nextStatus, long durationMs, double flinchShift) {
        status = StaticConstants.MOVING;

        if (nextStatus == StaticConstants.DEAD) {
            shiftStartRip_X = 0;
            shiftEndRip_X = outXrip;
            shiftStartRip_Y = 0;
            shiftEndRip_Y = outYrip;
        } else if (nextStatus == StaticConstants.INHEAP) {
            shiftStartRip_X = outXrip;
            shiftEndRip_X = 0;
            shiftStartRip_Y = outYrip;
            shiftEndRip_Y = 0;
        }

        this.nextStatus = nextStatus;
        this.durationMs = durationMs;
        double durationSeconds = durationMs / 1000.0f;

        if (flinchShift > 0) {
            // With v = 0 and a = 2/T², alpha(T) = a*T*T/2 = 1.
            acceleration = 2.0 / (durationSeconds * durationSeconds);
            initialVelocity = 0;
        } else if (flinchShift < 0) {
            initialVelocity = 5;
            // Example: T = 0.5 s gives a = 8 - 10 = -2, so alpha = 5t - t*t, which passes 1 at
            // about 0.21 s.
            acceleration = 2.0 / (durationSeconds * durationSeconds) - initialVelocity / durationSeconds;
        } else {
            initialVelocity = 1.0 / durationSeconds;
            acceleration = 0;
        }

        startTime = SystemClock.uptimeMillis();
        // Places the stick at the start offset at once, before update runs; for an INHEAP move
        // that is off screen at the sector's offset.
        moveAlongPath(0);
    }

    @Override
    protected void drawVerts(GL10 gl) {
        // Sets OpenGL's line-smoothing quality hint to nicest before the inherited drawing runs.
        gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
        super.drawVerts(gl);
    }

    /**
     * Linear 500 ms slide to the sector's off-screen shift, ending in DEAD.
     */
    public void RemoveFromScreen() {
        // move to out of screen
        setMoving(StaticConstants.DEAD, DELAY_DISAPPEAR, 0);
    }

    /**
     * Needs originalPosition to be set; update then alternates the position each frame and ends in
     * INHEAP at the original point. nextStatus and the move coefficients are left as they were.
     */
    public void makeShaking() {
        status = StaticConstants.SHAKING;

        durationMs = StaticConstants.SHAKING_TIME;
        startTime = SystemClock.uptimeMillis();
    }
}
