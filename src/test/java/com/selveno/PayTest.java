/*
 * Walks the e-payment flow in both languages: logging in, checking a deal, confirming, loading the
 * payment page and following its link to the receipt, then going back. It also checks the
 * server-error toast, the empty-selection message, the inactivity logout dialog, and how header
 * back and the back key move through the screens. Tests that pay call Backend.restart at the end
 * of each language pass, and the next pass relies on that, since it asserts the first deal at
 * 2000.000 again.
 */
package com.selveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.fragments.EPaymentConfirmation;
import com.selveno.fragments.EPaymentFinal;
import com.selveno.fragments.EPaymentResult;
import com.selveno.fragments.EnglishDashBoardFragment;
import com.selveno.fragments.PostSaleServiceFragment;
import com.selveno.fragments.ServiceFragment;
import com.selveno.fragments.arabic.ArabicDashBoardFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account, paying, the inactivity logout and going back. */
public class PayTest extends AppTest {

	/** The first deal's row on the account screen. */
	private LinearLayout firstDeal() {
		// Takes the deals container's first child as the first deal's row; getChildAt gives null
		// when the list is empty.
		return (LinearLayout) ((LinearLayout) view(R.id.dealsLayout)).getChildAt(0);
	}

	/**
	 * Reads a page over real HTTP and decodes it as UTF-8; try-with-resources closes the stream
	 * even when reading fails.
	 */
	private String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Does what the web engine does when the user follows the payment page's link. */
	private void followPaymentLink() throws Exception {
		WebView webView = view(R.id.the_webview);
		String page = shadowOf(webView).getLastLoadedUrl();
		// Takes the first single-quoted href on the page the WebView last loaded; a double-quoted
		// link would not match.
		Matcher link = Pattern.compile("href='([^']*)'").matcher(get(page));
		assertTrue(link.find());
		// Resolves the link against the page's URL, so a relative href works, and turns &amp; back
		// into & as the HTML attribute means it.
		String target = new URL(new URL(page), link.group(1).replace("&amp;", "&")).toString();
		// Hands the target to the app's WebViewClient as a click would, then fetches it to check
		// that it is the receipt.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, target);
		assertTrue(get(target).contains("Receipt"));
	}

	/** From the account screen: pays the first deal's installment up to its receipt. */
	private void payFirstDeal(boolean arabic) throws Exception {
		// Precondition: the first deal shows 2000.000 before paying. The confirmation then has to
		// show 125.000, the amount that appears in the pay URL alongside file 1001.
		assertTrue(((TextView) firstDeal().findViewById(R.id.txtDeal)).getText().toString().contains("2000.000"));
		((CheckBox) firstDeal().findViewById(R.id.chkDeal)).setChecked(true);
		tap(R.id.txtPay);
		assertEquals(arabic ? com.selveno.fragments.arabic.EPaymentConfirmation.class : EPaymentConfirmation.class, shown().getClass());
		assertTrue(text(R.id.EpayConfirm_payAmount).contains("125.000"));
		tap(R.id.EpayConfirm_txtContinue);
		assertEquals(arabic ? com.selveno.fragments.arabic.EPaymentFinal.class : EPaymentFinal.class, shown().getClass());
		assertTrue(shadowOf((WebView) view(R.id.the_webview)).getLastLoadedUrl().endsWith("/pay?files=1001&amount=125.000"));
		followPaymentLink();
	}

	@Test
	public void payingOneDealAndComingBackFromTheReceipt() throws Exception {
		// Each pass starts from launch and resets the password through the forgot-password form,
		// then logs in with that password.
		for (boolean arabic : new boolean[] {false, true}) {
			launch(arabic);
			tap(R.id.epaymentLayout);
			tap(R.id.txt_forgotpassword);
			fillForgotPassword("280010112345", "1001", "pay#word1", "pay#word1");
			login("ahmad1", "pay#word1");
			payFirstDeal(arabic);
			// Going back from the receipt refetches the account. The first deal now shows
			// 1875.000, which is 2000.000 less the 125.000 paid, and 1125.000; its box is cleared
			// and isReceiptBack is reset.
			activity.onBackPressed();
			idle(1000);
			assertEquals(arabic ? com.selveno.fragments.arabic.EPaymentResult.class : EPaymentResult.class, shown().getClass());
			String deal = ((TextView) firstDeal().findViewById(R.id.txtDeal)).getText().toString();
			assertTrue(deal, deal.contains("1875.000") && deal.contains("1125.000"));
			assertFalse(((CheckBox) firstDeal().findViewById(R.id.chkDeal)).isChecked());
			assertFalse(GlobalData.isReceiptBack);
			// The Arabic pass's payFirstDeal asserts 2000.000 again, which relies on this restart.
			Backend.restart();
		}
	}

	@Test
	public void receiptRefetchFailureIsShown() throws Exception {
		for (boolean arabic : new boolean[] {false, true}) {
			login(arabic, "ahmad1", "password1");
			payFirstDeal(arabic);
			// With the backend stopped, the refetch on back fails: a server-error toast in the
			// current language shows, and the payment page stays.
			Backend.stop();
			activity.onBackPressed();
			idle(1000);
			assertEquals(arabic ? GlobalData.serverErrorArabic : GlobalData.serverErrorEnglish, ShadowToast.getTextOfLatestToast());
			assertEquals(arabic ? com.selveno.fragments.arabic.EPaymentFinal.class : EPaymentFinal.class, shown().getClass());
			Backend.restart();
		}
	}

	@Test
	public void payingWithNothingCheckedShowsTheError() {
		login(false, "ahmad1", "password1");
		tap(R.id.txtPay);
		assertEquals("Please select at least one installment to pay.", text(R.id.txtmessage));
		assertTrue(shown() instanceof EPaymentResult);
	}

	@Test
	public void backWithoutAReceiptGoesOneStepBack() {
		// The back key from the payment page, with no receipt reached, returns only to the
		// confirmation. Changing the amount then returns to the account with the box still
		// checked.
		login(false, "ahmad1", "password1");
		((CheckBox) firstDeal().findViewById(R.id.chkDeal)).setChecked(true);
		tap(R.id.txtPay);
		tap(R.id.EpayConfirm_txtContinue);
		activity.onBackPressed();
		idle(1000);
		assertTrue(shown() instanceof EPaymentConfirmation);
		tap(R.id.EpayConfirm_txtChangeAmt);
		assertTrue(shown() instanceof EPaymentResult);
		assertTrue(((CheckBox) firstDeal().findViewById(R.id.chkDeal)).isChecked());
	}

	private Dialog logoutDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a showing dialog that holds a btnok view counts, so a help dialog or a dismissed
		// dialog reads as no logout dialog.
		return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnok) != null ? dialog : null;
	}

	@Test
	public void inactivityLogsOutToTheDashboard() {
		for (boolean arabic : new boolean[] {false, true}) {
			login(arabic, "ahmad1", "password1");
			// An interaction 60 s before the limit restarts the timer. 61 s later the dialog must
			// not show, though TIMELIMIT plus 1 s has passed since login. This needs TIMELIMIT
			// above 60000 ms.
			idle(GlobalData.TIMELIMIT - 60000);
			activity.onUserInteraction();
			idle(61000);
			assertEquals(null, logoutDialog());
			// A full TIMELIMIT with no interaction brings up the logout dialog, with the message
			// of the current language.
			idle(GlobalData.TIMELIMIT);
			Dialog dialog = logoutDialog();
			assertEquals(arabic ? GlobalData.logoutArabic : GlobalData.logoutEnglish,
					((TextView) dialog.findViewById(R.id.text)).getText().toString());
			dialog.findViewById(R.id.btnok).performClick();
			idle(1000);
			assertFalse(dialog.isShowing());
			assertEquals(arabic ? ArabicDashBoardFragment.class : EnglishDashBoardFragment.class, shown().getClass());
			// After OK, the back stack holds one entry, with the dashboard of that language shown.
			assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
		}
		login(false, "ahmad1", "password1");
		// Once the activity is destroyed, waiting past the limit must raise no dialog.
		controller.pause().stop().destroy();
		idle(GlobalData.TIMELIMIT);
		assertEquals(null, logoutDialog());
	}

	@Test
	public void headerBackAndBackKeyReturnToThePreviousScreen() {
		// The header back and the back key each step back one screen; the dashboard itself stays
		// on the back stack.
		launch(false);
		tap(R.id.servciestLayout);
		tap(R.id.postServcieLayout);
		assertTrue(shown() instanceof PostSaleServiceFragment);
		tap(R.id.headerBack);
		assertTrue(shown() instanceof ServiceFragment);
		activity.onBackPressed();
		idle(1000);
		assertTrue(shown() instanceof EnglishDashBoardFragment);
		assertNotEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		for (boolean arabic : new boolean[] {false, true}) {
			login(arabic, "ahmad1", "password1");
			tap(R.id.txtEditProfile);
			// Each header back, from a profile form or a payment step, returns to the screen that
			// opened it, ending at the language screen.
			helpThenBackTo("EPaymentResult");
			((CheckBox) firstDeal().findViewById(R.id.chkDeal)).setChecked(true);
			tap(R.id.txtPay);
			tap(R.id.EpayConfirm_txtContinue);
			backTo("EPaymentConfirmation");
			backTo("EPaymentResult");
			backTo("EPayment");
			tap(R.id.txt_newprofile);
			helpThenBackTo("EPayment");
			tap(R.id.txt_forgotpassword);
			helpThenBackTo("EPayment");
			backTo(arabic ? "ArabicDashBoardFragment" : "EnglishDashBoardFragment");
			backTo("EnterFragment");
		}
	}

	/** Taps the header's back icon and checks the screen it returns to. */
	private void backTo(String screen) {
		// Compares simple names, so one name such as EPayment matches both the English class and
		// the one in the arabic package.
		tap(R.id.headerBack);
		assertEquals(screen, shown().getClass().getSimpleName());
	}

	/** On a profile form: its header help icon opens the E-Payment info, which its button closes. */
	private void helpThenBackTo(String screen) {
		tap(R.id.headerInfo);
		Dialog help = ShadowDialog.getLatestDialog();
		// The help text is the same GlobalData string in both language passes.
		assertEquals(GlobalData.infoLoginEpayment, ((TextView) help.findViewById(R.id.textdesc)).getText().toString());
		help.findViewById(R.id.btnyes).performClick();
		assertFalse(help.isShowing());
		backTo(screen);
	}
}
