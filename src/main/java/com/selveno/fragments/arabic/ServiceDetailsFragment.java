/*
 * Shows one service page. A WebView loads the HTML asset named by the "url" argument, a heading
 * shows the "title" argument, and a request button opens an email chooser. The caller must set
 * both arguments before the fragment is shown. onCreateView reads them and keeps the bundle, so
 * that onClick can reuse the title as the email subject. The back button returns through
 * MainActivity.switchBack.
 */
package com.selveno.fragments.arabic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selveno.MainActivity;
import com.selveno.R;

public class ServiceDetailsFragment extends Fragment implements View.OnClickListener{

	TextView headingTextView, requestNowTextView;
	RelativeLayout relativeLayout;
	ImageView backButtonImageView;
	View vw_layout;
	/**
	 * This initialiser runs while the object is being built, before any arguments can be set.
	 * onCreateView reassigns the field, and onClick reads that later value.
	 */
	Bundle bundle = getArguments();
	
	LinearLayout postLayout, collectionLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (container == null) {
            return null;
        }

		vw_layout = inflator.inflate(R.layout.a_service_detais_view, container, false);
		
		// Arguments must be present here. Without them bundle is null, and the getString calls
		// below throw.
		bundle = getArguments();
		
		WebView webView = (WebView)vw_layout.findViewById(R.id.the_webview);
		webView.getSettings().setSupportZoom(true);	
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setLoadWithOverviewMode(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.getSettings().setUseWideViewPort(false);
		
		webView.loadUrl("file:///android_asset/"+bundle.getString("url"));
		
		headingTextView = (TextView)vw_layout.findViewById(R.id.headingTitleView);
		requestNowTextView = (TextView)vw_layout.findViewById(R.id.requestNowView);
		headingTextView.setText(bundle.getString("title"));
		requestNowTextView.setOnClickListener(this);
		
		relativeLayout = (RelativeLayout)vw_layout.findViewById(R.id.includeHeader);
		backButtonImageView = (ImageView)relativeLayout.findViewById(R.id.headerBack);
		backButtonImageView.setOnClickListener(this);
		
		return vw_layout;
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {

		case R.id.headerBack:
			switchBack();
			break;
		case R.id.requestNowView:
			// An ACTION_SEND intent of type message/rfc822 goes to email apps through a chooser.
			// The subject is the page title, and the body is styled text parsed from the HTML
			// below.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_EMAIL,  new String[]{"مركز خدمة ما بعد البيع <collection@company.example>"});
			i.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"));
			i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<p style=MARGIN:0px align=right>عزيزي العميل<br></p><p style=MARGIN:0px align=right>يرجى تزويدنا بالمعلومات الأتيه لنتمكن من العمل على طلبك<br</p><br></br><p style=MARGIN:0px align=right>الأسم الأول واسم العائلة<br></p><p style=MARGIN:0px align=right>الرقم المدني<br></p><p style=MARGIN:0px align=right>رقم الهاتف النقال<br></p> "));
	        i.setType("message/rfc822");
	        startActivity(Intent.createChooser(i, "Choose an Email client :"));
			break;
		default:
			break;
		}
	}
	
	private void switchFragment(Fragment targetFragment) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			MainActivity mainUIActivity = (MainActivity) getActivity();
			mainUIActivity.switchContent(targetFragment,
					"arabicservicesdetail");
		}
	}
	
	private void switchBack() {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			MainActivity mainUIActivity = (MainActivity) getActivity();
			mainUIActivity.switchBack();
		}
	}
}
