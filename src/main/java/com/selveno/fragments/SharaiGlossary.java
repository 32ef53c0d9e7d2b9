/*
 * Presents the glossary as a swipeable three-page pager with a dot indicator and a header back
 * button. ViewPagerAdapter builds the pages and handles taps on terms, while this fragment only
 * wires together the pager, the indicator and the back button.
 */
package com.selveno.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selveno.MainActivity;
import com.selveno.R;
import com.viewpagerindicator.CirclePageIndicator;

@SuppressLint("ValidFragment")
public class SharaiGlossary extends Fragment implements View.OnClickListener{

	ViewPager viewPager;
	PagerAdapter adapter;
	public CirclePageIndicator mIndicator;
	ImageView backButtonImageView;
	RelativeLayout  relativeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.e_sharai_main,
				container, false);

		viewPager =  (ViewPager)v.findViewById(R.id.pager);
		// The adapter casts this context to MainActivity when a term is tapped, so it must be the
		// hosting activity rather than an application context.
		adapter = new ViewPagerAdapter(getActivity());
		viewPager.setAdapter(adapter);
		mIndicator = (CirclePageIndicator)v.findViewById(R.id.pagerIndicator);
		// setViewPager needs the adapter already set on the pager, so this call has to come after
		// setAdapter.
		mIndicator.setViewPager(viewPager);

		relativeLayout=(RelativeLayout)v.findViewById(R.id.includeHeader);		
		backButtonImageView=(ImageView)relativeLayout.findViewById(R.id.headerBack);
		backButtonImageView.setOnClickListener(this);
		
		return v;

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headerBack:
			switchBack();
			break;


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
