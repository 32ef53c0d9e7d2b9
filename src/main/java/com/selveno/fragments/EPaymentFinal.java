/*
 * Loads the URL passed in the "url" argument into a WebView with JavaScript, zoom support and
 * multiple windows enabled. Links the page follows are kept inside the same WebView, and each one
 * intercepted sets GlobalData.isReceiptFrag to true and prints the URL to standard output. The
 * header back icon returns through the activity's switchBack.
 */
package com.selveno.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.selveno.GlobalData;
import com.selveno.MainActivity;
import com.selveno.R;

public class EPaymentFinal extends Fragment implements View.OnClickListener{
	View vw_layout;
	RelativeLayout relativeLayout;
	Context mContext;
	MainActivity mainScreen;
	LinearLayout postLayout, collectionLayout;

	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();

		// With no parent container no view is built and the arguments are not read.
		if (container == null)

			return null;

		vw_layout = inflater.inflate(R.layout.web_view, container, false);
		
		// Expects "url" as set by EPaymentConfirmation.switchFragment; without arguments urlBundle
		// is null and getString throws.
		Bundle urlBundle = this.getArguments();
		String data = urlBundle.getString("url");
		WebView wv = (WebView) vw_layout.findViewById(R.id.the_webview);
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setSupportMultipleWindows(true);
		wv.getSettings().setLoadWithOverviewMode(false);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		wv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setMinimumFontSize(14);
		wv.setInitialScale(100);
		wv.loadUrl(data);
		wv.setWebViewClient(new WebViewClient() {
			// Loads the requested URL in this same view and returns true so the WebView does not
			// handle it itself; the flag is set on each intercepted navigation, never cleared
			// here.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				GlobalData.isReceiptFrag = true;
				System.out.println(url + "..............url................");
				return true;
			}

		});
		relativeLayout = (RelativeLayout) vw_layout
				.findViewById(R.id.includeHeader);
		relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);

		return vw_layout;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.headerBack:
				switchBack();
				break;
		}
	}

	/**
	 * Replaces the content with the given fragment using the string "englishepaymentfinal",
	 * without the counter and change calls EPaymentConfirmation makes.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchContent(fragment, "englishepaymentfinal");
		}
	}

	/**
	 * Unlike EPaymentConfirmation, this calls the activity's switchBack rather than onBackPressed;
	 * it does nothing when detached or hosted elsewhere.
	 */
	private void switchBack() {
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchBack();
		}
	}

}
