/*
 * Shows the amount to be paid, taken from the fragment arguments, and lets the user either
 * continue to the payment web page or go back to change the amount. onCreateView reads "amount"
 * and "key3url" from the arguments, labels the amount, and wires the Continue and Change Amount
 * labels and the header icons. Continue builds an EPaymentFinal and hands key3Url to it under the
 * key "url" before asking MainActivity to show it. The cancel, header back and Change Amount
 * actions all go through switchBack, which delegates to the activity's onBackPressed.
 */
package com.selveno.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selveno.GlobalData;
import com.selveno.MainActivity;
import com.selveno.R;

public class EPaymentConfirmation extends Fragment implements View.OnClickListener {
	View vw_layout;
	GlobalData globalData;
	boolean isError = false;
	Context mContext;
	Boolean isInternetPresent = false;
	MainActivity mainScreen;
	private TextView lblAmount, lblChangeAmt, lblContinue;
	RelativeLayout relativeLayout;
	TextView txtErrorInfo;
	ImageView infoImageView;
	private String amountTobePaid="";
	String str_error_message;
	private String key3Url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent container no view is built, and the arguments are not read.
		if (container == null)
			return null;
		// Sets a thread policy that permits every operation on the calling thread, so StrictMode
		// thread checks no longer flag them from here on.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);


		mContext = getActivity();
		vw_layout = inflater.inflate(R.layout.epayment_confirmation, container,
				false);
		
		// The caller must set arguments holding "amount" and "key3url"; if no arguments were set,
		// bundle is null and the next line throws a NullPointerException.
		Bundle bundle = getArguments();
		amountTobePaid=bundle.getString("amount");
		key3Url=bundle.getString("key3url");

		lblAmount=(TextView)vw_layout.findViewById(R.id.EpayConfirm_payAmount);
		// For an amount of "12.500" the label reads "12.500    K.D."; a missing "amount" key gives
		// "null    K.D." through string concatenation.
		lblAmount.setText(amountTobePaid + "    K.D.");
		lblChangeAmt=(TextView)vw_layout.findViewById(R.id.EpayConfirm_txtChangeAmt);
		lblContinue=(TextView)vw_layout.findViewById(R.id.EpayConfirm_txtContinue);


		relativeLayout = (RelativeLayout) vw_layout
				.findViewById(R.id.includeHeader);
		infoImageView = (ImageView) relativeLayout
				.findViewById(R.id.headerInfo);
		infoImageView.setOnClickListener(this);
		// The info icon is given this listener but hidden; INVISIBLE keeps its space in the header
		// layout while it takes no clicks.
		infoImageView.setVisibility(View.INVISIBLE);
		relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);

		// Continue opens the final payment screen; switchFragment supplies it with key3Url as its
		// argument.
		lblContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EPaymentFinal f = new EPaymentFinal();
				switchFragment(f);
			}
		});
		lblChangeAmt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switchBack();
			}
		});

		return vw_layout;
	}



	/**
	 * Cancel and header back both go back. The header's info and back icons are wired to this
	 * listener in this class.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtcancel:
			switchBack();
			break;
		// Shows the static info text from GlobalData in the dialog built by infoDialog.
		case R.id.headerInfo:
			infoDialog(GlobalData.infoLoginEpayment);
			break;

		case R.id.headerBack:
			switchBack();
			break;
		default:
			break;
		}

	}

	/**
	 * Builds an untitled dialog from dialog_twobtn with the message in textdesc;
	 * setCancelable(false) ignores back presses and outside taps, so only the btnyes button
	 * dismisses it.
	 */
	public void infoDialog(String message) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_twobtn);
		TextView textdesc = (TextView) dialog.findViewById(R.id.textdesc);
		textdesc.setText(message);

		Button ok = (Button) dialog.findViewById(R.id.btnyes);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Does nothing when detached or hosted by another activity; otherwise replaces the fragment's
	 * arguments with a new Bundle holding key3Url as "url", passes it with "engepaymentconfirm" to
	 * switchContent, then calls increaseCounter and onChangeFragment in that order.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			Bundle bundle = new Bundle();
			bundle.putString("url",key3Url);
			fragment.setArguments(bundle);
			fca.switchContent(fragment, "engepaymentconfirm");
			fca.increaseCounter();
			fca.onChangeFragment();
		}
	}

	/**
	 * Same guards as switchFragment; the activity's onBackPressed decides where the user goes back
	 * to.
	 */
	private void switchBack() {
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.onBackPressed();
		}
	}
}
