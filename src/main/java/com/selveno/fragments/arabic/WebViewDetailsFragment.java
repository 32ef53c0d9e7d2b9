/*
 * Shows one bundled HTML page in a WebView under a header with back and help icons. The caller
 * passes an asset-relative path under the key url. onCreateView loads that path from
 * android_asset, records the screen size and wires both header icons to onClick. Back asks
 * MainActivity to return to the previous content, and help opens a translucent dialog sized from
 * the recorded screen dimensions.
 */
package com.selveno.fragments.arabic;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selveno.MainActivity;
import com.selveno.R;

public class WebViewDetailsFragment extends Fragment implements View.OnClickListener {

	ImageView backButtonImageView, infoView;
	RelativeLayout relativeLayout;
	/**
	 * Defaults that hold until onCreateView reads the real display size; the help dialog is sized
	 * from these fields.
	 */
	int width = 320, height = 480;
	View vw_layout;
	LinearLayout postLayout, collectionLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// No view is built when there is no parent to attach it to.
		if (container == null) {
			return null;
		}

		vw_layout = inflater.inflate(R.layout.web_view, container, false);

		// The arguments must hold a url string: it is used to load the page and again to decide
		// whether to hide the help icon, and a missing value fails at the equals check.
		Bundle b = this.getArguments();
		WebView webView = (WebView) vw_layout.findViewById(R.id.the_webview);
		webView.getSettings().setSupportZoom(true);

		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setLoadWithOverviewMode(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.getSettings().setUseWideViewPort(false);

		webView.loadUrl("file:///android_asset/" + b.getString("url"));

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// These overwrite the 320 by 480 defaults with the current display size in pixels.
		width = size.x;
		height = size.y;

		relativeLayout = (RelativeLayout) vw_layout
				.findViewById(R.id.includeHeader);
		backButtonImageView = (ImageView) relativeLayout
				.findViewById(R.id.headerBack);
		infoView = (ImageView) relativeLayout.findViewById(R.id.headerInfo);
		// The calculator pages have no help dialog
		if (b.getString("url").equals("Calculator/eCalculator.html")
				|| b.getString("url").equals("Calculator/aCalculator.html")) {
			// INVISIBLE rather than GONE keeps the icon's space, so the rest of the header does
			// not shift.
			infoView.setVisibility(View.INVISIBLE);
		}
		backButtonImageView.setOnClickListener(this);
		infoView.setOnClickListener(this);

		return vw_layout;

	}

	@Override
	public void onClick(View v) {
		// Both header icons share this listener, so the view id picks the action; any other id
		// does nothing.
		switch (v.getId()) {
		case R.id.headerBack:
			switchBack();
			break;
		case R.id.headerInfo:
			openHelpSettingDialog();
			break;

		default:
			break;
		}
	}

	private void openHelpSettingDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#CCFFFFFF")));
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater
				.inflate(R.layout.right_menu_help_dialog_english, null);
		TextView titleTextView, mainTextView;
		titleTextView = (TextView) view.findViewById(R.id.textViewTitle);
		mainTextView = (TextView) view.findViewById(R.id.mainTextView);
		// Close Dialog
		Button cancelButton = (Button) view
				.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		dialog.setContentView(view);
		// Sizes the window to 80% of the screen width and 50% of its height; on a 1080 by 1920
		// display that is 864 by 960 pixels.
		dialog.getWindow().setLayout((int) (width * 0.8f),
				(int) (height * 0.5f));
		dialog.show();
	}

	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).switchContent(fragment,
					"arabicwebviewdetail");
		}
	}

	private void switchBack() {
		// Does nothing once the fragment is detached from its activity, or when the host is not
		// MainActivity.
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).switchBack();
		}
	}

}
