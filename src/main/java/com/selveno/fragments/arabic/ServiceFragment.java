/*
 * A menu screen with two entries: one opens PostSaleServiceFragment, and the other opens a
 * WebViewDetailsFragment on the collection-centres HTML asset. Both go through
 * MainActivity.switchContent under the tag "arabicservice". The overload that takes a Fragment
 * passes it on unchanged, while the one that takes a String first wraps the path in a "url"
 * argument. The header's back button calls MainActivity.switchBack.
 */
package com.selveno.fragments.arabic;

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

public class ServiceFragment extends Fragment implements View.OnClickListener{

	RelativeLayout relativeLayout;
	ImageView backButtonImageView;
	View vw_layout;
	
	LinearLayout postLayout, collectionLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {
		
		// With a null container no view is created, and the layout fields stay null.
		if (container == null) {
            return null;
        }
		
		vw_layout = inflator.inflate(R.layout.a_servcies, container, false);
		
		postLayout = (LinearLayout)vw_layout.findViewById(R.id.postServcieLayout);
		collectionLayout = (LinearLayout)vw_layout.findViewById(R.id.collectionCenterLayout);
		postLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		
		relativeLayout = (RelativeLayout)vw_layout.findViewById(R.id.includeHeader);
		backButtonImageView = (ImageView)relativeLayout.findViewById(R.id.headerBack);
		backButtonImageView.setOnClickListener(this);
		
		return vw_layout;
	}

	@Override
	public void onClick(View view) {
		
		// The two entry layouts and the back button share this listener, and the view ID picks the
		// action.
		switch (view.getId()) {
		case R.id.headerBack:
			switchBack();
			break;
		case R.id.postServcieLayout:
			switchFragment(new PostSaleServiceFragment());
			break;
		case R.id.collectionCenterLayout:
			switchFragment("Services/ACollectionCenters.html");
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Does nothing when detached or when the host is not a MainActivity. The given fragment is
	 * handed over as it is.
	 */
	private void switchFragment(Fragment targetFragment) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			MainActivity mainUIActivity = (MainActivity) getActivity();
			mainUIActivity.switchContent(targetFragment,
					"arabicservice");
		}
	}
	
	/**
	 * For example, "Services/ACollectionCenters.html" is stored under the key "url" of a new
	 * WebViewDetailsFragment before the switch.
	 */
	private void switchFragment(String url) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			Bundle arguments = new Bundle();
			arguments.putString("url", url);
			Fragment webViewFragment = new WebViewDetailsFragment();
			webViewFragment.setArguments(arguments);
			MainActivity mainUIActivity = (MainActivity) getActivity();
			mainUIActivity.switchContent(webViewFragment,
					"arabicservice");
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
