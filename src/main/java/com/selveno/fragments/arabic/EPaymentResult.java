/*
 * Shows the Arabic account screen from the first model in EPayment.mainlistItems: the customer
 * line, then one row per deal whose check box updates that deal's model directly. The model stays
 * in a field across back-stack returns and is reloaded only on a first visit or after
 * GlobalData.isReceiptBack marks a refetch following a payment. Pay totals the ticked
 * installments, builds the payment URL and opens EPaymentConfirmation through MainActivity under
 * the tag "arabicepaymentresult".
 */
package com.selveno.fragments.arabic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selveno.GlobalData;
import com.selveno.MainActivity;
import com.selveno.R;

import java.util.Locale;

/**
 * The account after login: the customer and each deal with a check box. Pay opens
 * EPaymentConfirmation for the checked deals; edit profile opens FragEditProfile.
 */
public class EPaymentResult extends Fragment implements View.OnClickListener {
	View vw_layout;
	RelativeLayout relativeLayout;
	TextView txtCustomer, txtErrorInfo, txtPay, txtEditProfile;
	LinearLayout dealsLayout;
	/** Kept while the screen is on the back stack, so the checks survive a change of amount. */
	MainEPaymentModel mainModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent container there is no view to build.
		if (container == null) {
			return null;
		}
		vw_layout = inflater.inflate(R.layout.a_payment_result, container, false);
		// The flag is cleared once it is consumed, so only the first return after a receipt drops
		// the user's ticks.
		if (mainModel == null || GlobalData.isReceiptBack) {
			// first visit, or the account was refetched after a payment
			GlobalData.isReceiptBack = false;
			// Requires a login to have filled EPayment.mainlistItems first; an empty list fails
			// here.
			mainModel = EPayment.mainlistItems.get(0);
		}
		txtCustomer = vw_layout.findViewById(R.id.txtCustomer);
		txtErrorInfo = vw_layout.findViewById(R.id.txtmessage);
		txtPay = vw_layout.findViewById(R.id.txtPay);
		txtEditProfile = vw_layout.findViewById(R.id.txtEditProfile);
		dealsLayout = vw_layout.findViewById(R.id.dealsLayout);
		relativeLayout = vw_layout.findViewById(R.id.includeHeader);
		relativeLayout.findViewById(R.id.headerInfo).setVisibility(View.INVISIBLE);
		relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);
		txtPay.setOnClickListener(this);
		txtEditProfile.setOnClickListener(this);

		// Here both the name and the civil ID come from the first table row, so that row must
		// exist even for an account with no deals.
		EPaymentTableModel customer = mainModel.getListItemsTable().get(0);
		txtCustomer.setText(customer.getStr_idnv_namar() + "\nالرقم المدني: " + customer.getStr_civil_idnum());
		for (final EPaymentModel deal : mainModel.getListItems()) {
			View row = inflater.inflate(R.layout.payment_result_row, dealsLayout, false);
			((TextView) row.findViewById(R.id.txtDeal)).setText("رقم الملف: " + deal.getStr_filenumber()
					+ "\nالقسط: " + deal.getStr_inst_val() + " د.ك"
					+ "\nالمبلغ المتأخر: " + deal.getStr_late_amount() + " د.ك"
					+ "\nالرصيد: " + deal.getStr_balance() + " د.ك"
					+ "\nالمبلغ المدفوع: " + deal.getStr_paidamount() + " د.ك"
					+ "\nالأقساط المتبقية: " + deal.getStr_remaininginstallment()
					+ "\nتاريخ آخر دفعة: " + deal.getStr_last_paydate());
			CheckBox checkBox = row.findViewById(R.id.chkDeal);
			// The tick is restored before the listener exists, so restoring it does not write
			// back.
			checkBox.setChecked(deal.isChecked());
			// Keeping the choice in the deal's model lets it survive this view being destroyed on
			// the back stack.
			checkBox.setOnCheckedChangeListener((button, isChecked) -> deal.setChecked(isChecked));
			dealsLayout.addView(row);
		}
		return vw_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.headerBack:
				((MainActivity) getActivity()).switchBack();
				break;
			case R.id.txtEditProfile:
				switchFragment(new FragEditProfile());
				break;
			case R.id.txtPay:
				// For each ticked deal the installment is added to amount and its file number
				// appended with a comma. For example, ticks on 101 (50.5) and 205 (30) give 80.5
				// and "101,205". A non-numeric installment makes parseDouble throw.
				double amount = 0;
				String files = "";
				for (EPaymentModel deal : mainModel.getListItems()) {
					if (deal.isChecked()) {
						amount += Double.parseDouble(deal.getStr_inst_val());
						files += (files.isEmpty() ? "" : ",") + deal.getStr_filenumber();
					}
				}
				// An empty files string means nothing was ticked, so a message is shown and no
				// screen opens.
				if (files.isEmpty()) {
					txtErrorInfo.setText("الرجاء اختيار قسط واحد على الأقل للدفع.");
					break;
				}
				txtErrorInfo.setText("");
				// Locale.US with three decimals turns 80.5 into "80.500" with a dot even on an
				// Arabic device. That string feeds both the bundle and the URL.
				String strAmount = String.format(Locale.US, "%.3f", amount);
				Bundle bundle = new Bundle();
				bundle.putString("amount", strAmount);
				// For example: paymentUrl + "?files=101,205&amount=80.500".
				bundle.putString("key3url", GlobalData.paymentUrl + "?files=" + files + "&amount=" + strAmount);
				Fragment confirmation = new EPaymentConfirmation();
				confirmation.setArguments(bundle);
				switchFragment(confirmation);
				break;
		}
	}

	/**
	 * Acts only under MainActivity: it switches content, then raises the counter, then calls
	 * onChangeFragment.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) getActivity();
			mainActivity.switchContent(fragment, "arabicepaymentresult");
			mainActivity.increaseCounter();
			mainActivity.onChangeFragment();
		}
	}
}
