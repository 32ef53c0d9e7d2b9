/*
 * Drives the app from its launcher through the splash and the language choice. It checks which
 * fragment shows, that the chosen language reaches both GlobalData and the shared preference, and
 * that a dashboard tile opens the screen in that language.
 */
package com.selveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.selveno.fragments.EPayment;
import com.selveno.fragments.EnglishDashBoardFragment;
import com.selveno.fragments.EnterFragment;
import com.selveno.fragments.arabic.ArabicDashBoardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTest {

	@Test
	public void launcherOpensTheLanguageScreen() {
		launch();
		assertTrue(shown() instanceof EnterFragment);
	}

	@Test
	public void leavingDuringTheSplashOpensNothing() {
		// setup() runs create, start and resume. Leaving at once and then idling 3000 ms gives any
		// delayed start time to fire, so the null check shows that leaving stops it.
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		idle(3000);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void englishOpensTheEnglishDashboard() {
		launch(false);
		assertTrue(shown() instanceof EnglishDashBoardFragment);
		assertFalse(GlobalData.isArabicFrag);
		// The default of true makes this fail if the preference was never written, not only if it
		// holds true.
		assertFalse(activity.getSharedPreferences(PreferenceConnector.PREF_NAME, Context.MODE_PRIVATE).getBoolean("isarabic", true));
	}

	@Test
	public void arabicOpensTheArabicDashboard() {
		launch(true);
		assertTrue(shown() instanceof ArabicDashBoardFragment);
		assertTrue(GlobalData.isArabicFrag);
		assertTrue(activity.getSharedPreferences(PreferenceConnector.PREF_NAME, Context.MODE_PRIVATE).getBoolean("isarabic", false));
	}

	@Test
	public void dashboardTileOpensItsScreen() {
		launch(false);
		tap(R.id.epaymentLayout);
		assertTrue(shown() instanceof EPayment);
		launch(true);
		tap(R.id.epaymentLayout);
		// Comparing classes pins the exact Arabic class, where instanceof would also accept a
		// subclass.
		assertEquals(com.selveno.fragments.arabic.EPayment.class, shown().getClass());
	}
}
