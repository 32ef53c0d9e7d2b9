/*
 * Fills the new-profile, forgot-password and edit-profile forms through their views. It checks
 * field errors, the message line, toasts and which screen follows. Local rules are checked with
 * bad input that must bring no success toast; server refusals and a stopped backend must show
 * their message and keep the form on screen. Several tests loop over English then Arabic, and
 * state written in the first pass, such as a reset password or an edited email, is what the second
 * pass sees unless Backend.restart runs between them.
 */
package com.selveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.selveno.fragments.EPayment;
import com.selveno.fragments.EPaymentResult;
import com.selveno.fragments.FragEditProfile;
import com.selveno.fragments.FragForgotPassword;
import com.selveno.fragments.FragNewProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** New profile, forgot password and edit profile, in English and Arabic. */
public class ProfileTest extends AppTest {

	/**
	 * Starts from launch in the given language, opens the e-payment login and taps the link with
	 * the given id.
	 */
	private void open(boolean arabic, int link) {
		launch(arabic);
		tap(R.id.epaymentLayout);
		tap(link);
	}

	/**
	 * Types every field before txtlogin submits. The mobile number is fixed at 55500000, so no
	 * case here varies it.
	 */
	private void fillNewProfile(String civilId, String deal, String email, String user, String password, String confirm) {
		type(R.id.civilid, civilId);
		type(R.id.dealnumber, deal);
		type(R.id.emailaddress, email);
		type(R.id.mobilenumber, "55500000");
		type(R.id.username, user);
		type(R.id.password, password);
		type(R.id.confirmpassword, confirm);
		tap(R.id.txtlogin);
	}

	/**
	 * TextView.getError gives null when no error is set; this returns that null rather than
	 * turning it into text.
	 */
	private String error(int id) {
		CharSequence error = ((TextView) view(id)).getError();
		return error == null ? null : error.toString();
	}

	@Test
	public void newProfileIsCreatedAndLogsIn() throws Exception {
		for (boolean arabic : new boolean[] {false, true}) {
			open(arabic, R.id.txt_newprofile);
			String user = arabic ? "fatima2" : "fatima1";
			fillNewProfile("290050554321", "2001", "fatima@example.com", user, "password9", "password9");
			// Success shows the creation toast in the form's language and returns to the e-payment
			// login, where the new name and password log in.
			assertEquals(arabic ? "تم إنشاء ملفك الشخصي. يمكنك تسجيل الدخول الآن." : "Your profile has been created. You can log in now.",
					ShadowToast.getTextOfLatestToast());
			assertEquals(arabic ? com.selveno.fragments.arabic.EPayment.class : EPayment.class, shown().getClass());
			login(user, "password9");
			assertEquals(arabic ? com.selveno.fragments.arabic.EPaymentResult.class : EPaymentResult.class, shown().getClass());
			Backend.restart();
		}
	}

	@Test
	public void newProfileRulesSendNothing() {
		open(false, R.id.txt_newprofile);
		// With all fields empty, the civil ID, deal number and confirm-password fields each get
		// their own error at once.
		fillNewProfile("", "", "", "", "", "");
		assertEquals("Civil ID is required", error(R.id.civilid));
		assertEquals("Invalid Deal Number", error(R.id.dealnumber));
		assertEquals("Confirm Password is required", error(R.id.confirmpassword));
		// Each later call fixes the previous fault and breaks one more rule. In turn it uses a bad
		// email, a 3-character user name, a name starting with a digit, a name with an underscore
		// beside a 5-character password, and finally passwords that differ.
		fillNewProfile("290050554321", "2001", "not-an-email", "ab1", "password9", "password9");
		assertEquals("Please enter valid email address.", error(R.id.emailaddress));
		// Some rules answer on the message line rather than on the field, so the message line is
		// read here.
		assertEquals("Use 5 to 12 characters", text(R.id.txtmessage));
		fillNewProfile("290050554321", "2001", "f@example.com", "1abcde", "password9", "password9");
		assertEquals("must be start with a letter", text(R.id.txtmessage));
		fillNewProfile("290050554321", "2001", "f@example.com", "abc_de", "short", "short");
		assertEquals("You may use letters and numbers. No spaces or any special characters.", error(R.id.username));
		assertTrue(error(R.id.password).startsWith("You must enter at least 8 characters"));
		fillNewProfile("290050554321", "2001", "f@example.com", "abcde1", "password9", "password8");
		assertEquals("Password and confirm password does not match", error(R.id.password));
		// No toast at all means no call reached the success path, and the form is still shown.
		assertNull(ShadowToast.getLatestToast());
		assertTrue(shown() instanceof FragNewProfile);
	}

	@Test
	public void newProfileServerRefusalIsShown() {
		open(false, R.id.txt_newprofile);
		fillNewProfile("280010112345", "1001", "a@example.com", "ahmad9", "password9", "password9");
		assertEquals("A profile already exists for this civil ID.", text(R.id.txtmessage));
		// The taken-name refusal comes for an upper-case spelling of an existing name, so the test
		// expects names to match regardless of case.
		fillNewProfile("290050554321", "2001", "f@example.com", "AHMAD1", "password9", "password9");
		assertEquals("This user name is taken. Please choose another.", text(R.id.txtmessage));
		open(true, R.id.txt_newprofile);
		// Deal 9999 matches no customer; the refusal comes in Arabic, and the Arabic form stays.
		fillNewProfile("290050554321", "9999", "f@example.com", "fatima1", "password9", "password9");
		assertEquals("لا يوجد عميل بهذا الرقم المدني ورقم العقد.", text(R.id.txtmessage));
		assertEquals(com.selveno.fragments.arabic.FragNewProfile.class, shown().getClass());
	}

	@Test
	public void forgotPasswordSetsANewPassword() {
		for (boolean arabic : new boolean[] {false, true}) {
			open(arabic, R.id.txt_forgotpassword);
			String password = arabic ? "new#password2" : "new#password1";
			// There is no restart between passes: the Arabic pass resets the password the English
			// pass set, then logs in with its own.
			fillForgotPassword("280010112345", "1001", password, password);
			assertEquals(arabic ? com.selveno.fragments.arabic.EPayment.class : EPayment.class, shown().getClass());
			login("ahmad1", password);
			assertEquals(arabic ? com.selveno.fragments.arabic.EPaymentResult.class : EPaymentResult.class, shown().getClass());
		}
	}

	@Test
	public void forgotPasswordRulesAndRefusal() {
		open(false, R.id.txt_forgotpassword);
		fillForgotPassword("", "", "", "");
		assertEquals("Civil ID is required", error(R.id.civilid));
		assertEquals("New password is required.", error(R.id.password));
		// The civil ID is valid and the deal number is left empty; only the password field's
		// errors are asserted.
		fillForgotPassword("280010112345", "", "short", "short");
		assertTrue(error(R.id.password).startsWith("You must enter at least 8 characters"));
		fillForgotPassword("280010112345", "", "password9", "password8");
		assertEquals("Password and confirm password does not match", error(R.id.password));
		assertNull(ShadowToast.getLatestToast());
		// Valid local input, with a deal that does not match this civil ID, reaches the server,
		// which refuses on the message line.
		fillForgotPassword("280010112345", "2001", "password9", "password9");
		assertEquals("No profile matches this civil ID and deal number.", text(R.id.txtmessage));
		assertTrue(shown() instanceof FragForgotPassword);
	}

	private void openEditProfile(boolean arabic) {
		login(arabic, "ahmad1", "password1");
		tap(R.id.txtEditProfile);
	}

	@Test
	public void editProfileLoadsAndSaves() {
		for (boolean arabic : new boolean[] {false, true}) {
			openEditProfile(arabic);
			assertEquals(arabic ? com.selveno.fragments.arabic.FragEditProfile.class : FragEditProfile.class, shown().getClass());
			// The English pass loads the saved email and SMS language 1, then saves a new email
			// and language 0. With no restart between passes, the Arabic pass loads those saved
			// values, which is why its expected email and position differ.
			assertEquals(arabic ? "ahmad2@example.com" : "ahmad@example.com", text(R.id.emailaddress));
			assertEquals("55512345", text(R.id.mobilenumber));
			assertEquals(0, ((Spinner) view(R.id.sendsms)).getSelectedItemPosition());
			assertEquals(arabic ? 0 : 1, ((Spinner) view(R.id.languageofsms)).getSelectedItemPosition());
			type(R.id.emailaddress, "ahmad2@example.com");
			((Spinner) view(R.id.languageofsms)).setSelection(0);
			// Idling lets whatever the spinner selection posted run before the save is tapped.
			idle(1000);
			tap(R.id.txtlogin);
			assertEquals(arabic ? "تم تحديث ملفك الشخصي." : "Your profile has been updated.", ShadowToast.getTextOfLatestToast());
			assertEquals(arabic ? com.selveno.fragments.arabic.EPaymentResult.class : EPaymentResult.class, shown().getClass());
			tap(R.id.txtEditProfile);
			// Reopening the form shows the values just saved.
			assertEquals("ahmad2@example.com", text(R.id.emailaddress));
			assertEquals(0, ((Spinner) view(R.id.languageofsms)).getSelectedItemPosition());
		}
	}

	@Test
	public void unreachableServerIsAnErrorNotASuccess() throws Exception {
		for (boolean arabic : new boolean[] {false, true}) {
			String error = arabic ? GlobalData.serverErrorArabic : GlobalData.serverErrorEnglish;
			openEditProfile(arabic);
			// Stopping the backend after the form has loaded makes the save fail: the message line
			// shows the server error, and the form stays.
			Backend.stop();
			tap(R.id.txtlogin);
			assertEquals(error, text(R.id.txtmessage));
			assertEquals(arabic ? com.selveno.fragments.arabic.FragEditProfile.class : FragEditProfile.class, shown().getClass());
			activity.onBackPressed();
			idle(1000);
			// Reopening the form with the backend still stopped shows the same error, this time
			// from loading the profile.
			tap(R.id.txtEditProfile);
			assertEquals(error, text(R.id.txtmessage));
			Backend.restart();
			// open relaunches the app, so the new-profile and forgot-password checks start from a
			// fresh screen before the backend is stopped again.
			open(arabic, R.id.txt_newprofile);
			Backend.stop();
			fillNewProfile("290050554321", "2001", "fatima@example.com", "fatima1", "password9", "password9");
			assertEquals(error, text(R.id.txtmessage));
			assertEquals(arabic ? com.selveno.fragments.arabic.FragNewProfile.class : FragNewProfile.class, shown().getClass());
			// Back returns to the e-payment login, and forgot password is opened from there with
			// the backend still down.
			activity.onBackPressed();
			idle(1000);
			tap(R.id.txt_forgotpassword);
			fillForgotPassword("280010112345", "1001", "password9", "password9");
			assertEquals(error, text(R.id.txtmessage));
			assertEquals(arabic ? com.selveno.fragments.arabic.FragForgotPassword.class : FragForgotPassword.class, shown().getClass());
			Backend.restart();
		}
	}

	@Test
	public void editProfileEmailRule() {
		openEditProfile(false);
		// An empty email gets the field error, while a malformed one is reported on the message
		// line.
		type(R.id.emailaddress, "");
		tap(R.id.txtlogin);
		assertEquals("Enter Email address", error(R.id.emailaddress));
		type(R.id.emailaddress, "ahmad.example.com");
		tap(R.id.txtlogin);
		assertEquals("Please enter valid email address.", text(R.id.txtmessage));
		assertTrue(shown() instanceof FragEditProfile);
	}
}
