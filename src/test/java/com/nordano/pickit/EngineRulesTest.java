/*
 * Tests the engine's scene switching, touch dispatch, clicks and texture loading on a bare Game of
 * two scenes. The scenes record show and hide, and the test nodes record touch-downs and clicks,
 * all in the shared events list, whose order the assertions compare. The touch tests send events
 * straight to Game.onTouchEvent; the last two tests launch GameActivity and check the quads drawn
 * through the recording GL10.
 */
package com.nordano.pickit;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.nordano.lib.game.Game;
import com.nordano.lib.game.GameScene;
import com.nordano.lib.game.ZNode;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.services.ContentLoaderServiceOpenGL;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * The engine's rules: scenes, touch dispatch, clicks and loading, on a game of two scenes.
 */
public class EngineRulesTest extends GameTestBase {

	/**
	 * The scenes and every node write here, so one list keeps the order of all events.
	 */
	private final List<String> events = new ArrayList<String>();

	/**
	 * Every hook is empty, so these tests see only what Game itself does.
	 */
	private final Game twoScenes = new Game() {
		@Override
		public void initialize() {
		}

		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
		}

		@Override
		public void drawSplashScreen() {
		}

		@Override
		public void initCustomOpenGLParameters(GL10 gl, GLSurfaceView surfaceView) {
		}
	};

	/**
	 * Field initializers run in order, and scene needs twoScenes and events, so these two must
	 * come after them.
	 */
	private final GameScene first = scene(0);
	private final GameScene second = scene(1);

	private GameScene scene(final int id) {
		return new GameScene(twoScenes, id) {
			@Override
			public void initialize() {
			}

			@Override
			public void performAction(int actionCode, Bundle parameters) {
			}

			@Override
			public void onShow() {
				events.add("show " + id);
			}

			@Override
			public void onHide() {
				events.add("hide " + id);
			}
		};
	}

	/** A node on 0..100 by 0..100 rip of the first scene that notes its touches and clicks. */
	private ZNode node(final String name, int resourceId) {
		ZNode node = new ZNode(resourceId, 0) {
			@Override
			public void touchDownAction(Point touchDownPoint) {
				events.add(name);
			}

			@Override
			public void touchClickAction(Point touchDownPoint, Point touchUpPoint) {
				events.add("click " + name);
			}
		};
		node.userInteractionEnabled = true;
		node.initWithFrame(new Rect(0, 0, 100, 100), new Rect(0, 0, 10, 10));
		// Each node goes to scene 0, and a node registered later lies above one registered before
		// it.
		twoScenes.registerGameComponent(node, 0);
		return node;
	}

	private void send(int action, int x, int y) {
		// Down time and event time are both now, with a meta state of 0.
		long now = SystemClock.uptimeMillis();
		twoScenes.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void switchingHidesTheShownSceneAndShowsTheNewOne() {
		twoScenes.switchGameScene(0);
		twoScenes.switchGameScene(1);

		// The first switch only shows scene 0, since no scene was shown before, so there is no
		// hide ahead of "show 0".
		assertEquals(Arrays.asList("show 0", "hide 0", "show 1"), events);
		assertEquals(1, twoScenes.getCurrentGameSceneId());
	}

	@Test
	public void touchGoesToTheTopmostVisibleEnabledComponentOnly() {
		node("bottom", -1);
		ZNode top = node("top", -1);
		twoScenes.onAfterLoad();
		twoScenes.switchGameScene(0);
		events.clear();

		// Trace: top takes the first touch alone; hidden, it lets the touch through to bottom;
		// visible but disabled, it lets it through again, so three touches give "top", "bottom",
		// "bottom".
		send(MotionEvent.ACTION_DOWN, 50, 50);
		top.visible = false;
		send(MotionEvent.ACTION_DOWN, 50, 50);
		top.visible = true;
		top.userInteractionEnabled = false;
		send(MotionEvent.ACTION_DOWN, 50, 50);

		assertEquals(Arrays.asList("top", "bottom", "bottom"), events);
	}

	@Test
	public void clickNeedsTouchDownAndUpInside() {
		node("button", -1);
		twoScenes.onAfterLoad();
		twoScenes.switchGameScene(0);
		events.clear();

		// Down inside then up outside records only the touch-down; down outside then up inside
		// records nothing; down at 40,40 and up at 60,60 both lie inside, so a click counts even
		// though the up point differs from the down point.
		send(MotionEvent.ACTION_DOWN, 50, 50);
		send(MotionEvent.ACTION_UP, 150, 50);
		send(MotionEvent.ACTION_DOWN, 150, 50);
		send(MotionEvent.ACTION_UP, 50, 50);
		send(MotionEvent.ACTION_DOWN, 40, 40);
		send(MotionEvent.ACTION_UP, 60, 60);

		assertEquals(Arrays.asList("button", "button", "click button"), events);
	}

	@Test
	public void loadingHandsEveryComponentAndChildItsTexture() {
		launch();
		ZNode menu = node("menu", R.drawable.menu);
		ZNode parent = node("parent", -1);
		ZNode child = new ZNode(R.drawable.gameplay, 0);
		child.initWithFrame(new Rect(0, 0, 10, 10), new Rect(0, 0, 128, 128));
		parent.addChild(child);
		ContentLoaderServiceOpenGL loader = ContentLoaderServiceOpenGL.getInstance();
		// The loader is given this game as its content loader, along with its scenes, which hold
		// the registered nodes.
		loader.setContentLoader(twoScenes);
		loader.setGameScenes(twoScenes.getGameScenes());

		loader.loadContent(gl);
		twoScenes.switchGameScene(0);
		twoScenes.draw(gl);

		// Two quads are drawn. quad[6] is the right texture coordinate, so 10/512 is the menu
		// node's 10-pixel frame on a 512-wide texture, and 128/256 is the child's 128-pixel frame
		// on a 256-wide texture.
		assertEquals(2, quads.size());
		assertEquals(10f / 512, quads.get(0)[6], 1e-6);
		assertEquals(128f / 256, quads.get(1)[6], 1e-6);
	}

	@Test
	public void menuButtonsSlideInFrom200RipRightOver800MsAndShowPressedWhileHeld() {
		launch();
		surface();
		later(2100);
		Rect play = TexturesManager.getInstance().getRectByFrameName("play.png");
		Rect playPressed = TexturesManager.getInstance().getRectByFrameName("play_pressed.png");

		// Worked: 200 rip over 800 ms is 0.25 rip per ms, so 400 ms in the button is 100 rip off,
		// at 260, and after 900 ms in all it rests at 160.
		assertEquals(160 + 200, quadOfFrame(play)[0], 0);
		later(400);
		assertEquals(160 + 100, quadOfFrame(play)[0], 1);
		later(500);
		assertEquals(160, quadOfFrame(play)[0], 0);
		// Only a touch-down is sent, so the button is still held when the next frame draws
		// play_pressed at the same left edge.
		touchDown(225, 70);
		frame();
		assertEquals(160, quadOfFrame(playPressed)[0], 0);
	}

	/** The quad last drawn with the menu texture's frame. */
	private float[] quadOfFrame(Rect frame) {
		// Quads pile up over frames, so the last match is kept. The top-left texture coordinates
		// are scaled by 512 and rounded before they are compared with the frame's pixel edges.
		float[] found = null;
		for (float[] quad : quads) {
			if (Math.round(quad[5] * 512) == frame.top && Math.round(quad[4] * 512) == frame.left) {
				found = quad;
			}
		}
		return found;
	}
}
