/*
 * Shows the top-level services menu with two entries and a back button. Tapping the post-sale
 * entry pushes a new PostSaleServiceFragment. The collection-centre entry opens the fixed
 * CollectionCenters page in a WebViewDetailsFragment through its url argument. Both paths and the
 * back button go through MainActivity and are skipped when the fragment is detached or hosted
 * elsewhere.
 */
package com.selveno.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.selveno.MainActivity;
import com.selveno.R;
import com.selveno.fragments.arabic.WebViewDetailsFragment;

public class ServiceFragment extends Fragment implements View.OnClickListener{


	View vw_layout;
	RelativeLayout  relativeLayout;
	LinearLayout postLayout, collectionLayout;
	ImageView backButtonImageView;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// No parent container means no view to attach, so null is returned before any lookup.
		if (container == null) {
			return null;
		}
		
		vw_layout = inflater.inflate(R.layout.e_servcies, container, false);
		
		postLayout=(LinearLayout)vw_layout.findViewById(R.id.postServcieLayout);
		collectionLayout=(LinearLayout)vw_layout.findViewById(R.id.collectionCenterLayout);
		postLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		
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

		case R.id.postServcieLayout:
			switchFragment(new PostSaleServiceFragment());
			break; 
		case R.id.collectionCenterLayout:
			switchFragment("Services/CollectionCenters.html");
			break; 
		}
	}
	/**
	 * Overloaded: this form shows a fragment that is already built, while the String form below
	 * wraps a url in a WebViewDetailsFragment first. Both pass the same tag to switchContent.
	 */
	private  void switchFragment(Fragment fragment) {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof MainActivity) {
            MainActivity ra = (MainActivity) getActivity();
            ra.switchContent(fragment,"engservicefrag");
        }
    }
	
	
	private  void switchFragment(String url) {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof MainActivity) {
        	Bundle bundle=new Bundle();
        	// Only the url key is set here, unlike the post-sale entries, which also pass a title.
        	bundle.putString("url", url);
        	Fragment newfragment =new WebViewDetailsFragment();
        	newfragment.setArguments(bundle);
            MainActivity ra = (MainActivity) getActivity();
            ra.switchContent(newfragment,"engservicefrag");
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
