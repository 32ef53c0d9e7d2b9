/*
 * Lists six service items, and a click on any of them opens a ServiceDetailsFragment for a fixed
 * HTML asset, headed with the clicked item's own text. onCreateView inflates the layout, binds the
 * six text views and the header's back button, and sends every click to onClick. onClick maps the
 * view ID to an asset path. switchFragment puts the path under "url" and the heading under
 * "title", the keys ServiceDetailsFragment reads, and hands the new fragment to MainActivity. The
 * back button goes through MainActivity.switchBack.
 */
package com.selveno.fragments.arabic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selveno.MainActivity;
import com.selveno.R;

public class PostSaleServiceFragment extends Fragment implements View.OnClickListener{
	
	RelativeLayout relativeLayout;
	ImageView backButtonImageView;
	TextView textView1, textView2, textView3, textView4, textView5, textView6;
	
	View vw_layout;

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {
		
		// With a null container no view is created, and every view field stays null.
		if (container == null) {
            return null;
        }
		
		vw_layout = inflator.inflate(R.layout.a_post_sale_service_screen, container, false);
		
		textView1 = (TextView)vw_layout.findViewById(R.id.textView1);
		textView2 = (TextView)vw_layout.findViewById(R.id.textView2);
		textView3 = (TextView)vw_layout.findViewById(R.id.textView3);
		textView4 = (TextView)vw_layout.findViewById(R.id.textView4);
		textView5 = (TextView)vw_layout.findViewById(R.id.textView5);
		textView6 = (TextView)vw_layout.findViewById(R.id.textView6);
		
		
		relativeLayout = (RelativeLayout)vw_layout.findViewById(R.id.includeHeader);
		backButtonImageView = (ImageView)relativeLayout.findViewById(R.id.headerBack);
		
		// This fragment is the single listener for all seven views, and onClick tells them apart
		// by their ID.
		backButtonImageView.setOnClickListener(this);
		textView1.setOnClickListener(this);
		textView2.setOnClickListener(this);
		textView3.setOnClickListener(this);
		textView4.setOnClickListener(this);
		textView5.setOnClickListener(this);
		textView6.setOnClickListener(this);
		
		return vw_layout;
		
	}

	@Override
	public void onClick(View view) {
		
		// Each service case passes the clicked view's displayed text as the heading, so the
		// details title follows the layout's wording rather than a fixed string.
		switch (view.getId()) {
		case R.id.headerBack:
			switchBack();
			break;
		case R.id.textView1:
			// To Whom It May Concern Certificate
			switchFragment("Services/AToWhomItMayConcernCertificate.html", ((TextView) view).getText().toString());
			break;
		case R.id.textView2:
			// Discharge Certificate
			switchFragment("Services/ADischargeCertificate.html", ((TextView) view).getText().toString());
			break;
		case R.id.textView3:
			// Letter to Traffic to remove Instalment Stamp
			switchFragment("Services/ALettertoTraffictoRemoveInstallmentStamp.html", ((TextView) view).getText().toString());
			break;
		case R.id.textView4:
			// Standing Order Creation Request
			switchFragment("Services/AStandingOrderCreationRequest.html", ((TextView) view).getText().toString());
			break;
		case R.id.textView5:
			// Standing Order Cancellation Request
			switchFragment("Services/AStandingOrderCancellationRequest.html", ((TextView) view).getText().toString());
			break;
		case R.id.textView6:
			// MobileCollectorRequest
			switchFragment("Services/AMobileCollectorRequest.html", ((TextView) view).getText().toString());
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Does nothing when detached or when the host is not a MainActivity. For example, tapping
	 * textView2 passes "Services/ADischargeCertificate.html" as url and that view's label as
	 * title, with the tag "arabicpostservice".
	 */
	private void switchFragment(String url, String heading) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			Bundle arguments = new Bundle();
			arguments.putString("url", url);
			arguments.putString("title", heading);
			Fragment serviceDetailsFragment = new ServiceDetailsFragment();
			serviceDetailsFragment.setArguments(arguments);
			MainActivity mainUIActivity = (MainActivity) getActivity();
			mainUIActivity.switchContent(serviceDetailsFragment,
					"arabicpostservice");
		}
	}
	
	/**
	 * When the fragment is detached the call is dropped. Otherwise MainActivity decides which
	 * screen to show next.
	 */
	private void switchBack() {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			MainActivity mainUIActivity = (MainActivity) getActivity();
			mainUIActivity.switchBack();
		}
	}

}
