package com.nordano.pickit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Toast;

import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * One short test a job, each played through GameActivity as a user would.
 */
public class GameJobsTest extends GameTestBase {

	@Test
	public void startShowsLoadingToastGameViewAndBannerThenLoads() {
		launch();
		Toast loading = ShadowToast.getLatestToast();
		assertTrue(loading.getView().findViewById(R.id.loading_image) != null);
		ViewGroup parent = (ViewGroup) view.getParent();
		assertTrue(parent.getChildAt(1) instanceof AdView);
		assertFalse(game().isGameInitialized());

		surface();

		assertTrue(game().isGameInitialized());
		assertTrue(shadowOf(loading).isCancelled());
		assertFalse(quads.isEmpty());
	}
}
