package com.selveno;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Drives the app as a user does: from the launcher activity, by taps on its views, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startBackend() throws Exception {
		Backend.restart();
		// each task's background work runs at once, its result on the next idle of the main looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts the launcher activity and lets its timer open MainActivity. */
	protected MainActivity launch() {
		SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
		idle(3000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		activity = controller.get();
		idle(3000);
		return activity;
	}

	/** Launches the app and chooses the language on its first screen. */
	protected MainActivity launch(boolean arabic) {
		launch();
		tap(arabic ? R.id.aLayoutEnter : R.id.eLayoutEnter);
		return activity;
	}

	/** Logs in on the E-Payment login screen shown. */
	protected void login(String user, String password) {
		type(R.id.userid, user);
		type(R.id.password, password);
		tap(R.id.txtlogin);
	}

	/** Launches the app in the language and logs in through its E-Payment tile. */
	protected void login(boolean arabic, String user, String password) {
		launch(arabic);
		tap(R.id.epaymentLayout);
		login(user, password);
	}

	/** Fills the forgot password form shown and submits it. */
	protected void fillForgotPassword(String civilId, String deal, String password, String confirm) {
		type(R.id.civilid, civilId);
		type(R.id.dealnumber, deal);
		type(R.id.password, password);
		type(R.id.confirmpassword, confirm);
		tap(R.id.txtlogin);
	}

	/** Lets time pass on the main looper: posted work, animations, timers. */
	protected void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected void tap(int id) {
		view(id).performClick();
		idle(1000);
	}

	protected <T extends View> T view(int id) {
		T view = activity.findViewById(id);
		if (view == null) {
			throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on " + shown());
		}
		return view;
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	protected void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	protected Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}
}
