/*
 * Shows a menu of six post-sale service entries and opens a detail screen for whichever one is
 * tapped. onCreateView inflates the layout, looks up the six text views and the header's back
 * image, and registers the fragment itself as their click listener, so onClick is the single
 * dispatch point. Each text view maps to a fixed HTML path. switchFragment packs that path with
 * the tapped view's own text into a ServiceDetailsFragment and hands it to MainActivity, while the
 * back image goes to MainActivity.switchBack.
 */
package com.selveno.fragments;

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


	View vw_layout;
	RelativeLayout  relativeLayout;
	TextView textView1,textView2,textView3,textView4,textView5,textView6;
	ImageView backButtonImageView;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no parent container there is nothing to attach a view to, so null is returned and
		// none of the lookups below run.
		if (container == null) {
			return null;
		}
		
		vw_layout = inflater.inflate(R.layout.e_post_sale_service_screen, container, false);
		
		textView1=(TextView)vw_layout.findViewById(R.id.textView1);
		textView2=(TextView)vw_layout.findViewById(R.id.textView2);
		textView3=(TextView)vw_layout.findViewById(R.id.textView3);
		textView4=(TextView)vw_layout.findViewById(R.id.textView4);
		textView5=(TextView)vw_layout.findViewById(R.id.textView5);
		textView6=(TextView)vw_layout.findViewById(R.id.textView6);
		
		relativeLayout=(RelativeLayout)vw_layout.findViewById(R.id.includeHeader);	
		// The back image is searched inside the included header rather than the whole layout, so
		// it must be a child of includeHeader.
		backButtonImageView=(ImageView)relativeLayout.findViewById(R.id.headerBack);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headerBack:
			switchBack();
			break;

		case R.id.textView1:
			// The title passed on is the label the user tapped, so the detail heading matches the
			// menu text. The cast holds because only the six text views carry these ids.
			switchFragment("Services/ToWhomItMayConcernCertificate.html",((TextView)v).getText().toString());
			break; 
		case R.id.textView2:
			switchFragment("Services/DischargeCertificate.html",((TextView)v).getText().toString());
			break; 
		case R.id.textView3:
			switchFragment("Services/LettertoTraffictoRemoveInstallmentStamp.html",((TextView)v).getText().toString());
			break;
		case R.id.textView4:
			switchFragment("Services/StandingOrderCreationRequest.html",((TextView)v).getText().toString());
			break; 
		case R.id.textView5:
			switchFragment("Services/StandingOrderCancellationRequest.html",((TextView)v).getText().toString());
			break; 
		case R.id.textView6:
			switchFragment("Services/MobileCollectorRequest.html",((TextView)v).getText().toString());
			break; 
		}
		
	}
	
	/**
	 * Bundles the asset-relative url and the title under the keys ServiceDetailsFragment reads,
	 * then asks MainActivity to show it. Nothing happens when the fragment is detached or hosted
	 * by another activity.
	 */
	private  void switchFragment(String url,String title) {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof MainActivity) {
        	Bundle bundle=new Bundle();
        	bundle.putString("url", url);
        	bundle.putString("title", title);
        	Fragment newfragment =new ServiceDetailsFragment();
        	newfragment.setArguments(bundle);
            MainActivity ra = (MainActivity) getActivity();
            ra.switchContent(newfragment,"engpostsaleservice");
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
