/*
 * Pages through content with a ViewPager whose pages come from ViewPagerAdapter, and marks the
 * current page with a CirclePageIndicator. onCreateView builds the pager and its adapter first,
 * then binds the indicator to that pager, then wires the header's back button to
 * MainActivity.switchBack.
 */
package com.selveno.fragments.arabic;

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

public class SharaiGlossary extends Fragment implements View.OnClickListener {

	RelativeLayout relativeLayout;
	ImageView backButtonImageView;
	PagerAdapter adapter;
	public CirclePageIndicator mIndicator;
	ViewPager viewPager;

	public SharaiGlossary() {
	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		View viewLayout = inflator.inflate(R.layout.e_sharai_main, container,
				false);

		viewPager = (ViewPager) viewLayout.findViewById(R.id.pager);
		// The adapter gets the host activity as its context.
		adapter = new ViewPagerAdapter(getActivity());

		viewPager.setAdapter(adapter);

		mIndicator = (CirclePageIndicator) viewLayout
				.findViewById(R.id.pagerIndicator);
		// The indicator reads pages from the pager's adapter, so it is bound only after setAdapter
		// has run.
		mIndicator.setViewPager(viewPager);

		relativeLayout = (RelativeLayout) viewLayout
				.findViewById(R.id.includeHeader);
		backButtonImageView = (ImageView) relativeLayout
				.findViewById(R.id.headerBack);
		backButtonImageView.setOnClickListener(this);

		return viewLayout;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.headerBack:
			switchBack();
			break;
		default:
			break;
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
