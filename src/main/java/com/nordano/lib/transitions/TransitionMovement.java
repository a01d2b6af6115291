package com.nordano.lib.transitions;

import android.os.SystemClock;

import com.nordano.lib.game.ZDrawable;

/**
 * Moves a node from one shift off its place to another over a time, a frame at a time; the node's
 * place itself stays.
 */
public class TransitionMovement
{
	private final ZDrawable node;

	private float startXRip, startYRip, endXRip, endYRip;
	private float power;
	private long durationMs;
	private boolean repeat;

	private boolean running;
	private long startTime;

	public TransitionMovement( ZDrawable node )
	{
		this.node = node;
	}

	/**
	 * @param power the share of the way done is (time passed / duration) to this power: 1 moves
	 *            evenly, more starts slowly
	 * @param repeat whether the movement starts again when it ends
	 */
	public void initialize( float startXRip, float startYRip, float endXRip, float endYRip, float power,
			long durationMs, boolean repeat )
	{
		this.startXRip = startXRip;
		this.startYRip = startYRip;
		this.endXRip = endXRip;
		this.endYRip = endYRip;
		this.power = power;
		this.durationMs = durationMs;
		this.repeat = repeat;
	}

	/**
	 * The same movement, bound to another node.
	 */
	public TransitionMovement createCopy( ZDrawable node )
	{
		TransitionMovement copy = new TransitionMovement(node);
		copy.initialize(startXRip, startYRip, endXRip, endYRip, power, durationMs, repeat);
		return copy;
	}

	public void start()
	{
		startTime = SystemClock.uptimeMillis();
		running = true;
		moveTo(0);
	}

	public void stop()
	{
		running = false;
	}

	public void reset()
	{
		running = false;
		moveTo(0);
	}

	public void update()
	{
		if( running )
		{
			long now = SystemClock.uptimeMillis();
			float done = Math.min(1.0f, (float) (now - startTime) / durationMs);
			moveTo(done);
			if( done >= 1.0f )
			{
				running = repeat;
				startTime = now;
			}
		}
	}

	private void moveTo( float done )
	{
		float way = (float) Math.pow(done, power);
		node.setTransitionOffsetRip(startXRip + (endXRip - startXRip) * way, startYRip + (endYRip - startYRip) * way);
	}
}
