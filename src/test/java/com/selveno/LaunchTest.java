package com.selveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selveno.fragments.EPayment;
import com.selveno.fragments.EnglishDashBoardFragment;
import com.selveno.fragments.EnterFragment;
import com.selveno.fragments.arabic.ArabicDashBoardFragment;

import org.junit.Test;

public class LaunchTest extends AppTest {

	@Test
	public void launcherOpensTheLanguageScreen() {
		launch();
		assertTrue(shown() instanceof EnterFragment);
	}

	@Test
	public void englishOpensTheEnglishDashboard() {
		launch(false);
		assertTrue(shown() instanceof EnglishDashBoardFragment);
		assertFalse(GlobalData.isArabicFrag);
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
		assertEquals(com.selveno.fragments.arabic.EPayment.class, shown().getClass());
	}
}
