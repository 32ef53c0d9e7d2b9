/*
 * Shows one service's HTML page from the app's assets with its title, and lets the user start an
 * email request for that service. onCreateView reads the url and title from the arguments
 * PostSaleServiceFragment sets. It loads the page into a WebView with JavaScript and zoom enabled,
 * then wires the Request Now text and the header back image to onClick. onClick either returns
 * through MainActivity or builds a send intent whose subject is the same title.
 */
package com.selveno.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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


	View vw_layout;
	RelativeLayout  relativeLayout;
	LinearLayout postLayout, collectionLayout;
	ImageView backButtonImageView;
	/**
	 * Read again in onCreateView once the arguments are set; onClick relies on that later value
	 * for the email subject.
	 */
	Bundle bundle=getArguments();
	TextView headingTextView,requestNowTextView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (container == null) {
			return null;
		}
		
		vw_layout = inflater.inflate(R.layout.e_service_detais_view, container, false);
		
		bundle=getArguments();
		WebView webView = (WebView) vw_layout.findViewById(R.id.the_webview);
		webView.getSettings().setSupportZoom(true);  
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setLoadWithOverviewMode(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.getSettings().setUseWideViewPort(false);
		webView.loadUrl("file:///android_asset/"+bundle.getString("url"));
		
		headingTextView=(TextView) vw_layout.findViewById(R.id.headingTitleView);
		requestNowTextView=(TextView) vw_layout.findViewById(R.id.requestNowView);
		headingTextView.setText(bundle.getString("title"));
		requestNowTextView.setOnClickListener(this);

		
		relativeLayout=(RelativeLayout)vw_layout.findViewById(R.id.includeHeader);	
		backButtonImageView=(ImageView)relativeLayout.findViewById(R.id.headerBack);
		backButtonImageView.setOnClickListener(this);
		
		return vw_layout;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headerBack:
			switchBack();
			break;

		case R.id.requestNowView:
			 // ACTION_SEND with type message/rfc822 steers the chooser toward email clients. The
			 // body lists the details the customer is asked to fill in.
			 Intent i = new Intent(Intent.ACTION_SEND);
			 String aEmailList[]={"Post Sales Services Center <collection@company.example>"};
			 i.putExtra(Intent.EXTRA_EMAIL, aEmailList);
			 i.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"));
			 i.putExtra(Intent.EXTRA_TEXT, "Dear Customer,\n In order to" +
			 		" process your request, please provide us with the following information:-\n \nFirst & Last Name:\n Civil ID:\n Mobile:\n ");  
			 i.setType("message/rfc822");  
			 // Wrapping the intent in createChooser shows the picker each time instead of going
			 // straight to a default app.
			 startActivity(Intent.createChooser(i, "Choose an Email client :"));
			break;
		}
	}
	private  void switchFragment(Fragment fragment) {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof MainActivity) {
            MainActivity ra = (MainActivity) getActivity();
            ra.switchContent(fragment,"engservicedetail");
        }
    }
	
	private  void switchBack() {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof MainActivity) {
            MainActivity ra = (MainActivity) getActivity();
            ra.switchBack();
        }
    }


}
