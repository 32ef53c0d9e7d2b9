package com.selveno;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app under Robolectric as a device would, from its launcher activity, against the
 * backend at the "selveno.server" setting; does the steps of "app.taps" one after another (comma
 * separated: a view's id taps it, id=text types into it), and prints each screen it shows. Run by
 * the README's command, not by the test suite.
 */
public class RunApp extends AppTest {

	@Override
	public void startBackend() {
	}

	@Test
	public void run() throws InterruptedException {
		launch();
		print();
		for (String step : System.getProperty("app.taps", "").split(",")) {
			String[] idAndText = step.split("=", 2);
			int id = activity.getResources().getIdentifier(idAndText[0], "id", activity.getPackageName());
			if (idAndText.length == 2) {
				type(id, idAndText[1]);
			} else if (!step.isEmpty()) {
				System.out.println("tap " + step);
				tap(id);
				// the background work of the screen's tasks
				Thread.sleep(500);
				idle(1000);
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
