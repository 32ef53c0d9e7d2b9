/*
 * Shows the Arabic dashboard and sends each tile tap to its screen through
 * MainActivity.switchContent under the tag "arabicdashboard". Five tiles open a new fragment. The
 * loan calculator instead opens a WebViewDetailsFragment with the Arabic calculator page's asset
 * path as its "url" argument. The header's back button calls switchBack on the activity.
 */
package com.selveno.fragments.arabic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.selveno.MainActivity;
import com.selveno.R;
import com.selveno.fragments.ContactUSFragment;

/**
 * The Arabic dashboard: each tile opens its Arabic screen.
 */
public class ArabicDashBoardFragment extends Fragment implements View.OnClickListener
{
	View vw_layout;
	LinearLayout epaymentLayout, serviceLayout,calcLayout, contactusLayout, shariaLayout,mapLayout;
	RelativeLayout relativeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		// Without a parent container the fragment returns no view.
		if (container == null) {
			return null;
		}
		vw_layout = inflater.inflate(R.layout.a_dashboard_screen, container,false);

		epaymentLayout = (LinearLayout) vw_layout.findViewById(R.id.epaymentLayout);
		serviceLayout = (LinearLayout) vw_layout.findViewById(R.id.servciestLayout);
		calcLayout = (LinearLayout) vw_layout.findViewById(R.id.loanCalcLayout);
		contactusLayout = (LinearLayout) vw_layout.findViewById(R.id.contactUsLayout);
		shariaLayout = (LinearLayout) vw_layout.findViewById(R.id.shariaGlossaryLayout);
		mapLayout = (LinearLayout) vw_layout.findViewById(R.id.mapLayout);
		relativeLayout = (RelativeLayout) vw_layout.findViewById(R.id.includeHeader);

		epaymentLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		calcLayout.setOnClickListener(this);
		contactusLayout.setOnClickListener(this);
		shariaLayout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		// In the included header, only the back button gets this screen's listener.
		relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);

		return vw_layout;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.epaymentLayout:
			switchFragment(new EPayment());
			break;

		case R.id.servciestLayout:
			switchFragment(new ServiceFragment());
			break;

		case R.id.contactUsLayout:
			switchFragment(new ContactUSFragment());
			break;

		// The calculator has no fragment of its own: its page path goes to the String overload,
		// which wraps it.
		case R.id.loanCalcLayout:
			switchFragment("Calculator/aCalculator.html");
			break;

		case R.id.mapLayout:
			switchFragment(new MapFragment());
			break;

		case R.id.shariaGlossaryLayout:
			switchFragment(new SharaiGlossary());
			break;

		// Back casts the host directly, so unlike the tile taps it requires MainActivity as the
		// host.
		case R.id.headerBack:
			((MainActivity) getActivity()).switchBack();
			break;
		}
	}

	private void switchFragment(Fragment fragment)
	{
		// Under any other host a tile tap does nothing. No counter is raised here, unlike on the
		// E-Payment result screens.
		if (getActivity() instanceof MainActivity)
		{
			((MainActivity) getActivity()).switchContent(fragment, "arabicdashboard");
		}
	}

	/**
	 * Passes the asset path, e.g. "Calculator/aCalculator.html", as the "url" argument of a new
	 * WebViewDetailsFragment, then switches to it like any other tile.
	 */
	private void switchFragment(String url)
	{
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		Fragment fragment = new WebViewDetailsFragment();
		fragment.setArguments(bundle);
		switchFragment(fragment);
	}
}
