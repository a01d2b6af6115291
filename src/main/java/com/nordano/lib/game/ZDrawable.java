package com.nordano.lib.game;

import android.graphics.Point;
import android.graphics.Rect;

import com.nordano.lib.graphics.Texture2D;
import com.nordano.lib.transitions.TransitionMovement;
import com.nordano.lib.utils.ScreenMetrics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A frame of a texture drawn over a rect of the screen. Places and sizes are kept in rip (see
 * ScreenMetrics); drawing, touches and getFrameInPix use view pixels.
 */
public class ZDrawable
{
	/** Drawn as it is, covering what is under it. */
	public static final int DRAWING_MODE_OPAQUE = 0;
	/** Blended with what is under it by the texture's alpha. */
	public static final int DRAWING_MODE_BLENDED = 1;

	public boolean visible = true;

	private final int drawingMode;
	private Texture2D texture;
	private TransitionMovement transition;

	private final Rect rectOnTexture = new Rect();
	private float xRip, yRip, widthRip, heightRip;
	private float offsetXRip, offsetYRip;
	private float pivotXRip, pivotYRip;
	private float angleDeg;

	private final FloatBuffer vertices = newFloatBuffer();
	private final FloatBuffer textureCoordinates = newFloatBuffer();

	public ZDrawable( int drawingMode )
	{
		this.drawingMode = drawingMode;
	}

	/**
	 * Moves the transition one frame on.
	 */
	public void update()
	{
		if( transition != null )
		{
			transition.update();
		}
	}

	public void setTransition( TransitionMovement transition )
	{
		this.transition = transition;
	}

	public void startTransition()
	{
		if( transition != null )
		{
			transition.start();
		}
	}

	public void stopTransition()
	{
		if( transition != null )
		{
			transition.stop();
		}
	}

	public void resetTransition()
	{
		if( transition != null )
		{
			transition.reset();
		}
	}

	/**
	 * The shift a transition puts on the node's place, drawn and touched alike.
	 */
	public void setTransitionOffsetRip( float offsetXRip, float offsetYRip )
	{
		this.offsetXRip = offsetXRip;
		this.offsetYRip = offsetYRip;
	}

	public void setTexture( Texture2D texture )
	{
		this.texture = texture;
	}

	/**
	 * Draws rectOnTexture, in texture pixels, over rectOnScreenRip, and shows the node.
	 */
	public void initWithFrame( Rect rectOnScreenRip, Rect rectOnTexture )
	{
		this.rectOnTexture.set(rectOnTexture);
		xRip = rectOnScreenRip.left;
		yRip = rectOnScreenRip.top;
		widthRip = rectOnScreenRip.width();
		heightRip = rectOnScreenRip.height();
		visible = true;
	}

	public void setPositionInRip( float xRip, float yRip )
	{
		this.xRip = xRip;
		this.yRip = yRip;
	}

	public void setPositionInPix( int x, int y )
	{
		setPositionInRip(ScreenMetrics.convertPixelToRip(x), ScreenMetrics.convertPixelToRip(y));
	}

	/**
	 * A positive angle turns the node counter-clockwise on the screen about the pivot point.
	 */
	public void setRotationAngleDeg( float angleDeg )
	{
		this.angleDeg = angleDeg;
	}

	public void setPivotPointRip( float pivotXRip, float pivotYRip )
	{
		this.pivotXRip = pivotXRip;
		this.pivotYRip = pivotYRip;
	}

	public Point getPositionPix()
	{
		return new Point(ScreenMetrics.convertRipToPixel(xRip + offsetXRip),
				ScreenMetrics.convertRipToPixel(yRip + offsetYRip));
	}

	/**
	 * A new Rect each call, unrotated, so callers may change it.
	 */
	public Rect getFrameInPix()
	{
		Point position = getPositionPix();
		return new Rect(position.x, position.y, position.x + ScreenMetrics.convertRipToPixel(widthRip),
				position.y + ScreenMetrics.convertRipToPixel(heightRip));
	}

	public boolean pointInside( Point point )
	{
		return getFrameInPix().contains(point.x, point.y);
	}

	public void draw( GL10 gl )
	{
		// Nothing to draw before the texture is loaded.
		if( texture == null || texture.getWidth() == 0 )
		{
			return;
		}

		Rect frame = getFrameInPix();
		fillRect(vertices, frame.left, frame.top, frame.right, frame.bottom);
		fillRect(textureCoordinates, (float) rectOnTexture.left / texture.getWidth(),
				(float) rectOnTexture.top / texture.getHeight(), (float) rectOnTexture.right / texture.getWidth(),
				(float) rectOnTexture.bottom / texture.getHeight());

		texture.bind(gl);
		if( drawingMode == DRAWING_MODE_BLENDED )
		{
			gl.glEnable(GL10.GL_BLEND);
		}
		else
		{
			gl.glDisable(GL10.GL_BLEND);
		}

		gl.glPushMatrix();
		float pivotX = ScreenMetrics.convertRipToPixel(pivotXRip);
		float pivotY = ScreenMetrics.convertRipToPixel(pivotYRip);
		gl.glTranslatef(pivotX, pivotY, 0);
		// The y axis points down the screen, so a turn that is counter-clockwise there is negative.
		gl.glRotatef(-angleDeg, 0, 0, 1);
		gl.glTranslatef(-pivotX, -pivotY, 0);
		drawVerts(gl);
		gl.glPopMatrix();
	}

	protected void drawVerts( GL10 gl )
	{
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoordinates);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * The four corners in triangle strip order: top left, top right, bottom left, bottom right.
	 */
	private static void fillRect( FloatBuffer buffer, float left, float top, float right, float bottom )
	{
		buffer.put(0, left).put(1, top).put(2, right).put(3, top);
		buffer.put(4, left).put(5, bottom).put(6, right).put(7, bottom);
	}

	private static FloatBuffer newFloatBuffer()
	{
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
}
