/*
 * Walks the dashboard's information screens in both languages. It checks each page by reading the
 * web view's last loaded URL back from the app's assets, so the page text itself is compared. The
 * tests cover post-sale service pages and their e-mail request, collection centres with their help
 * dialog, the loan calculator, and the contact call with its permission request. They also cover
 * the Sharia glossary pager and the branch markers on the map.
 */
package com.selveno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.MapView;
import com.selveno.fragments.ContactUSFragment;
import com.selveno.fragments.ServiceFragment;
import com.selveno.fragments.arabic.WebViewDetailsFragment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Services, loan calculator, contact us, Sharia glossary, branch map, help. */
public class InfoScreensTest extends AppTest {

	/** The page a web view shows, read from the app's assets. */
	private String page(int webViewId) throws Exception {
		String url = shadowOf((WebView) view(webViewId)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("file:///android_asset/"));
		return asset(url.substring("file:///android_asset/".length()));
	}

	private String asset(String path) throws Exception {
		// Assets are decoded as UTF-8 so Arabic headings compare as text.
		try (InputStream in = activity.getAssets().open(path)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void postSaleServiceShowsItsPageAndRequestsByEmail() throws Exception {
		for (boolean arabic : new boolean[] {false, true}) {
			launch(arabic);
			tap(R.id.servciestLayout);
			tap(R.id.postServcieLayout);
			// The tapped service's label is kept to check the details heading, the page's h2 and
			// the e-mail subject.
			String service = text(R.id.textView2);
			tap(R.id.textView2);
			assertEquals(arabic ? com.selveno.fragments.arabic.ServiceDetailsFragment.class
					: com.selveno.fragments.ServiceDetailsFragment.class, shown().getClass());
			assertEquals(service, text(R.id.headingTitleView));
			assertTrue(page(R.id.the_webview).contains("<h2>" + service + "</h2>"));
			tap(R.id.requestNowView);
			// The request is sent as a chooser; the wrapped ACTION_SEND intent is read from its
			// EXTRA_INTENT.
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, email.getAction());
			assertEquals(service, email.getStringExtra(Intent.EXTRA_SUBJECT));
		}
	}

	@Test
	public void collectionCentresPageAndItsHelpDialog() throws Exception {
		for (boolean arabic : new boolean[] {false, true}) {
			launch(arabic);
			tap(R.id.servciestLayout);
			tap(R.id.collectionCenterLayout);
			assertTrue(shown() instanceof WebViewDetailsFragment);
			assertTrue(page(R.id.the_webview).contains(arabic ? "مراكز التحصيل" : "Collection centres"));
			// The header info button opens a help dialog. Its cancel button must dismiss it, and
			// back then returns to the services list of the same language.
			tap(R.id.headerInfo);
			Dialog help = ShadowDialog.getLatestDialog();
			assertTrue(help.isShowing());
			help.findViewById(R.id.cancelButton).performClick();
			assertFalse(help.isShowing());
			tap(R.id.headerBack);
			assertEquals(arabic ? com.selveno.fragments.arabic.ServiceFragment.class : ServiceFragment.class, shown().getClass());
		}
	}

	@Test
	public void loanCalculatorTileOpensItsPageWithoutHelp() throws Exception {
		for (boolean arabic : new boolean[] {false, true}) {
			launch(arabic);
			tap(R.id.loanCalcLayout);
			assertTrue(shown() instanceof WebViewDetailsFragment);
			assertTrue(shadowOf((WebView) view(R.id.the_webview)).getLastLoadedUrl()
					.endsWith(arabic ? "Calculator/aCalculator.html" : "Calculator/eCalculator.html"));
			assertTrue(page(R.id.the_webview).contains("calculator.js"));
			// The calculator screen hides the header info button, unlike the collection centres
			// page.
			assertEquals(View.INVISIBLE, view(R.id.headerInfo).getVisibility());
		}
	}

	@Test
	public void contactNumberAsksToCallThenDials() {
		launch(true);
		tap(R.id.contactUsLayout);
		assertTrue(shown() instanceof ContactUSFragment);
		tap(R.id.textView3);
		// The first tap without the permission only requests CALL_PHONE and starts no call. Once
		// it is granted, the same tap dials the number shown, e.g. "tel:" followed by the view's
		// text.
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertNotEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		tap(R.id.textView3);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + text(R.id.textView3), call.getDataString());
	}

	@Test
	public void glossaryTermsOpenTheirPages() throws Exception {
		for (boolean arabic : new boolean[] {false, true}) {
			launch(arabic);
			tap(R.id.shariaGlossaryLayout);
			ViewPager pager = view(R.id.pager);
			// Each of the three glossary pages is instantiated directly from the adapter, so its
			// terms can be checked without swiping.
			assertEquals(3, pager.getAdapter().getCount());
			String folder = arabic ? "Sharia Terms/a/Page" : "Sharia Terms/e/Page";
			TextView last = null;
			for (int position = 0; position < 3; position++) {
				ViewGroup item = (ViewGroup) pager.getAdapter().instantiateItem(pager, position);
				// Terms are the views textView1 to textView28 looked up by name; missing or blank
				// ones are skipped. A term's tag names its HTML file in the page's folder, e.g.
				// page 2 of the Arabic glossary reads "Sharia Terms/a/Page2/" plus the tag.
				for (int k = 1; k <= 28; k++) {
					TextView term = item.findViewById(activity.getResources().getIdentifier("textView" + k, "id", activity.getPackageName()));
					if (term != null && term.getText().length() > 0) {
						String html = asset(folder + (position + 1) + "/" + term.getTag());
						assertTrue(term.getTag() + " of page " + (position + 1), html.contains("<h2>" + term.getText().toString().trim() + "</h2>"));
						last = term;
					}
				}
			}
			// The pager is moved to the third page before the last term found is clicked; its page
			// must then name that term.
			pager.setCurrentItem(2);
			idle(1000);
			last.performClick();
			idle(1000);
			assertTrue(shown() instanceof WebViewDetailsFragment);
			assertTrue(page(R.id.the_webview).contains(last.getText().toString().trim()));
		}
	}

	@Test
	public void mapMarkersOpenTheirBranchPages() throws Exception {
		for (boolean arabic : new boolean[] {false, true}) {
			launch(arabic);
			tap(R.id.mapLayout);
			// The map view holds one child view per marker: five in each language, all with the
			// same snippet.
			assertEquals(5, ((MapView) view(R.id.mapview)).getChildCount());
			for (int i = 0; i < 5; i++) {
				View marker = ((MapView) view(R.id.mapview)).getChildAt(i);
				String title = ((TextView) marker.findViewById(R.id.title)).getText().toString();
				assertEquals(arabic ? "المنار" : "Crescent Finance", ((TextView) marker.findViewById(R.id.snippet)).getText().toString());
				// Clicking a marker opens its branch page, whose h2 must match the marker's title.
				// Back returns to the map for the next marker.
				marker.performClick();
				idle(1000);
				assertTrue(shown() instanceof WebViewDetailsFragment);
				assertTrue(title, page(R.id.the_webview).contains("<h2>" + title + "</h2>"));
				activity.onBackPressed();
				idle(1000);
			}
		}
	}
}
