package com.nordano.pickit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.nordano.lib.game.GameViewGL;
import com.nordano.lib.game.ZNode;
import com.nordano.lib.graphics.Texture2D;
import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.utils.ScreenMetrics;
import com.nordano.pickit.gamecomponents.Heap;
import com.nordano.pickit.gamecomponents.Stick;
import com.nordano.pickit.settings.Settings;
import com.nordano.pickit.settings.StaticConstants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Starts GameActivity as a user would and plays the GL thread's part: the surface, then a frame at a
 * time. The GL10 returns defaults and keeps each quad drawn: left, top, right, bottom in view pixels,
 * then the texture coordinates of its top left and bottom right.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	protected GameViewGL view;

	protected final List<float[]> quads = new ArrayList<float[]>();
	private FloatBuffer vertices, textureCoordinates;

	protected final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				if (method.getName().equals("glVertexPointer")) {
					vertices = (FloatBuffer) args[3];
				} else if (method.getName().equals("glTexCoordPointer")) {
					textureCoordinates = (FloatBuffer) args[3];
				} else if (method.getName().equals("glDrawArrays")) {
					quads.add(new float[] { vertices.get(0), vertices.get(1), vertices.get(6), vertices.get(7),
							textureCoordinates.get(0), textureCoordinates.get(1), textureCoordinates.get(6),
							textureCoordinates.get(7) });
				}
				Class<?> type = method.getReturnType();
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			});

	@Before
	public void resetStaticState() {
		Settings.release();
		SceneGameplay.shownFirstTime = true;
		StaticConstants.rand = new Random(7);
		// Music an hour long: the shadow player, looping, would replay it without end within one idle.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	protected void launch() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		view = (GameViewGL) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	/** The GL thread gets its surface: content loads, then the first frame. */
	protected void surface() {
		view.onSurfaceCreated(gl, null);
		view.onSurfaceChanged(gl, 320, 470);
		frame();
	}

	protected void frame() {
		view.onDrawFrame(gl);
		idle();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Time goes on, then a frame. */
	protected void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
		frame();
	}

	/** Launched, loaded, past the splash and the menu buttons' slide-in. */
	protected void toMenu() {
		launch();
		surface();
		later(2100);
		later(900);
	}

	/** From the menu into a new game. */
	protected void playFromMenu() {
		touch(225, 70);
		frame();
	}

	protected void touch(int x, int y) {
		touchDown(x, y);
		touchUp(x, y);
	}

	protected void touchDown(int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		idle();
	}

	protected void touchUp(int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** A touch on the heap, then the two frames it waits, then the time a picked stick slides. */
	protected void touchStick(Point point) {
		touch(point.x, point.y);
		frame();
		frame();
		later(600);
		frame();
	}

	protected GameEx game() {
		return field(activity, "game");
	}

	protected Heap heap() {
		return field(activity, "heap");
	}

	protected int sticksInPlay() {
		int count = 0;
		for (ZNode stick : heap().sticks) {
			count += stick.visible ? 1 : 0;
		}
		return count;
	}

	/**
	 * A point in the view on a stick in play that no other stick covers, or (covered) one where every
	 * stick touched is covered; null where there is none.
	 */
	protected Point pointOnStick(boolean covered) {
		Heap heap = heap();
		for (ZNode node : heap.sticks) {
			Stick stick = (Stick) node;
			if (!stick.visible || (heap.OverlayedBy(stick) >= 0) != covered) {
				continue;
			}
			for (int d = 10; d < stick.rectOnScreenRip.width(); d += 10) {
				double half = stick.rectOnScreenRip.height() / 2.0;
				int x = ScreenMetrics.convertRipToPixel((float) (stick.x + d * stick.k_x + half * stick.k_y));
				int y = ScreenMetrics.convertRipToPixel((float) (stick.y - d * stick.k_y + half * stick.k_x));
				if (x > 0 && y > 0 && x < 320 && y < 470 && (!covered || onlyCoveredAt(heap, x, y))) {
					return new Point(x, y);
				}
			}
		}
		return null;
	}

	private boolean onlyCoveredAt(Heap heap, int x, int y) {
		for (ZNode node : heap.sticks) {
			Stick stick = (Stick) node;
			if (stick.visible && stick.pointInsideByR(x, y, 15) && heap.OverlayedBy(stick) < 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The digits that a node and its children draw, in the order drawn, read from the frames of the
	 * gameplay texture that the quads show.
	 */
	protected String digitsDrawnBy(ZNode node) {
		Texture2D texture = TexturesManager.getInstance().getTextureByResourceId(R.drawable.gameplay);
		quads.clear();
		node.drawNode(gl);
		StringBuilder digits = new StringBuilder();
		for (float[] quad : quads) {
			for (int digit = 0; digit < 10; digit++) {
				Rect frame = TexturesManager.getInstance().getRectByFrameName(digit + ".png");
				if (Math.round(quad[4] * texture.getWidth()) == frame.left
						&& Math.round(quad[5] * texture.getHeight()) == frame.top) {
					digits.append(digit);
				}
			}
		}
		return digits.toString();
	}

	protected SoundPool soundPool() {
		return field(SoundManager.getInstance(), "soundPool");
	}

	protected MediaPlayer music() {
		HashMap<Integer, MediaPlayer> players = field(SoundManager.getInstance(), "loopingSounds");
		return players.get(R.raw.music01);
	}

	protected Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	protected void click(Dialog dialog, int buttonId) {
		dialog.findViewById(buttonId).performClick();
		idle();
	}

	protected SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PickIt", 0);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
