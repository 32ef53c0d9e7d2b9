/*
 * Logs in through the E-Payment tile in each language against the test backend and checks the
 * screen and message that follow. The cases are: the account on success, field errors before any
 * request, the backend's refusal texts, the shared server-error texts once the backend is stopped,
 * and the remembered user name. The fingerprint tests use Robolectric's biometric shadows to
 * decide whether the device can authenticate and to complete the prompt.
 */
package com.selveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.hardware.biometrics.BiometricManager;
import android.widget.TextView;

import com.selveno.fragments.EPayment;
import com.selveno.fragments.EPaymentResult;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

/** E-Payment login and fingerprint login, in English and Arabic. */
public class EPaymentTest extends AppTest {

	/**
	 * Sets the shadowed BiometricManager's answer, which decides between the no-sensor dialog and
	 * the biometric prompt.
	 */
	private void canAuthenticate(boolean can) {
		((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(can);
	}

	@Test
	public void loginOpensTheAccount() {
		// Each three-argument login relaunches the app from the launcher, so the Arabic run starts
		// fresh after the English one.
		login(false, "ahmad1", "password1");
		assertTrue(shown() instanceof EPaymentResult);
		assertTrue(text(R.id.txtCustomer).startsWith("Ahmad Al-Sabah"));
		login(true, "ahmad1", "password1");
		assertTrue(shown() instanceof com.selveno.fragments.arabic.EPaymentResult);
		assertTrue(text(R.id.txtCustomer).startsWith("أحمد الصباح"));
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		// Both fields empty gives a summary message plus an error on each field. With the user
		// name filled, only the password is flagged, and the screen stays on EPayment.
		login(false, "", "");
		assertEquals("Please enter your username & password", text(R.id.txtmessage));
		assertEquals("Please Enter Username", ((TextView) view(R.id.userid)).getError().toString());
		assertEquals("Please Enter Password", ((TextView) view(R.id.password)).getError().toString());
		type(R.id.userid, "ahmad1");
		tap(R.id.txtlogin);
		assertEquals("Please Enter Password", ((TextView) view(R.id.password)).getError().toString());
		assertTrue(shown() instanceof EPayment);
		login(true, "", "password1");
		assertEquals("الرجاء إدخال اسم المستخدم", ((TextView) view(R.id.userid)).getError().toString());
	}

	@Test
	public void serverRefusalIsShown() throws Exception {
		login(false, "ahmad1", "wrong");
		assertEquals("Password is invalid.", text(R.id.txtmessage));
		login(false, "nobody", "wrong");
		assertEquals("Username is invalid.", text(R.id.txtmessage));
		login(true, "ahmad1", "wrong");
		assertEquals("كلمة المرور غير صحيحة", text(R.id.txtmessage));
		login(true, "nobody", "wrong");
		assertEquals("اسم المستخدم غير صحيح", text(R.id.txtmessage));
		// After the stop, the two-argument login types on the screen still shown, the Arabic one
		// from the line before, so the Arabic server error appears. A fresh English launch then
		// gets the English text.
		Backend.stop();
		login("ahmad1", "password1");
		assertEquals(GlobalData.serverErrorArabic, text(R.id.txtmessage));
		login(false, "ahmad1", "password1");
		assertEquals(GlobalData.serverErrorEnglish, text(R.id.txtmessage));
		assertTrue(shown() instanceof EPayment);
	}

	@Test
	public void rememberMeKeepsTheUserName() {
		launch(false);
		tap(R.id.epaymentLayout);
		// With remember me on, going back from the account shows the login with the user name kept
		// and the password cleared. Turning it off and reopening the tile clears the name.
		tap(R.id.switchRemberMe);
		login("ahmad1", "password1");
		activity.onBackPressed();
		idle(1000);
		assertTrue(shown() instanceof EPayment);
		assertEquals("ahmad1", text(R.id.userid));
		assertEquals("", text(R.id.password));
		tap(R.id.switchRemberMe);
		activity.onBackPressed();
		idle(1000);
		tap(R.id.epaymentLayout);
		assertEquals("", text(R.id.userid));
	}

	@Test
	public void fingerprintNeedsASavedUser() {
		launch(false);
		tap(R.id.epaymentLayout);
		// No login has saved a user yet, so the fingerprint icon only shows a message. The Arabic
		// screen shows the same English text.
		tap(R.id.imgfingerPrint);
		assertEquals("No username is saved.", text(R.id.txtmessage));
		launch(true);
		tap(R.id.epaymentLayout);
		tap(R.id.imgfingerPrintArabic);
		assertEquals("No username is saved.", text(R.id.txtmessage));
	}

	@Test
	public void fingerprintDialogShowsWhatTheDeviceAnswers() {
		// A successful login saves the user name the fingerprint needs, even without remember me.
		login(false, "ahmad1", "password1");
		activity.onBackPressed();
		idle(1000);
		canAuthenticate(false);
		tap(R.id.imgfingerPrint);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Your Device does not have a Fingerprint Sensor", ((TextView) dialog.findViewById(R.id.errorText)).getText().toString());
		dialog.findViewById(R.id.closeBtn).performClick();
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void fingerprintLogsIn() {
		for (boolean arabic : new boolean[] {false, true}) {
			login(arabic, "ahmad1", "password1");
			activity.onBackPressed();
			idle(1000);
			canAuthenticate(true);
			tap(arabic ? R.id.imgfingerPrintArabic : R.id.imgfingerPrint);
			// Completes the open biometric session as a success. After the idle, the account of
			// the saved user is on screen, of the same language as the login.
			ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
			idle(1000);
			assertEquals(arabic ? com.selveno.fragments.arabic.EPaymentResult.class : EPaymentResult.class, shown().getClass());
		}
	}
}
