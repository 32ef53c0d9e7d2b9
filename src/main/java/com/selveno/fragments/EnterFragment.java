/*
 * First screen, offering a choice between Arabic and English. A tap stores the choice in both the
 * "isarabic" preference and GlobalData.isArabicFrag. It then replaces this screen with the
 * matching dashboard through MainActivity under the tag "engenterfragment".
 */
package com.selveno.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.selveno.GlobalData;
import com.selveno.MainActivity;
import com.selveno.PreferenceConnector;
import com.selveno.R;
import com.selveno.fragments.arabic.ArabicDashBoardFragment;

public class EnterFragment extends Fragment implements View.OnClickListener
{
	LinearLayout aLinearLayout,eLinearLayout;
	View vw_layout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		if (container == null) {
			return null;
		}
		vw_layout = inflater.inflate(R.layout.enter_screen, container,false);
		aLinearLayout = (LinearLayout) vw_layout.findViewById(R.id.aLayoutEnter);
		eLinearLayout = (LinearLayout) vw_layout.findViewById(R.id.eLayoutEnter);
		aLinearLayout.setOnClickListener(this);
		eLinearLayout.setOnClickListener(this);

		return vw_layout;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.aLayoutEnter:
			// The language is saved before switching, so the new dashboard and later screens
			// already see it; for example, the profile editor reads "isarabic" to pick its error
			// text.
			PreferenceConnector.writeBoolean(getActivity(), "isarabic", true);
			GlobalData.isArabicFrag=true;
			switchFragment(new ArabicDashBoardFragment());
			break;

		case R.id.eLayoutEnter:
			PreferenceConnector.writeBoolean(getActivity(), "isarabic", false);
			GlobalData.isArabicFrag=false;
			switchFragment(new EnglishDashBoardFragment());
			break;
		}
	}
	private void switchFragment(Fragment fragment)
	{
		// Skipped silently if the fragment is detached or hosted by another activity, though the
		// language has already been saved by then.
		if (getActivity() == null)return;
		
		if (getActivity() instanceof MainActivity)
		{
			MainActivity fca = (MainActivity) getActivity();
			fca.switchContent(fragment,"engenterfragment");
		}
	}
}
