package com.selveno;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app under Robolectric as a device would, from its launcher activity, against the
 * backend at the "selveno.server" setting; taps the views named in "app.taps" (ids, comma
 * separated) one after another, and prints each screen it shows. Run by the README's command, not
 * by the test suite.
 */
public class RunApp extends AppTest {

	@Override
	public void startBackend() {
	}

	@Test
	public void run() {
		launch();
		print();
		for (String id : System.getProperty("app.taps", "").split(",")) {
			if (!id.isEmpty()) {
				System.out.println("tap " + id);
				tap(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
				print();
			}
		}
	}

	private void print() {
		System.out.println("== " + shown().getClass().getName());
		print(shown().getView());
	}

	private void print(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String id = view.getId() == View.NO_ID ? "" : "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
			System.out.println("   " + id + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
