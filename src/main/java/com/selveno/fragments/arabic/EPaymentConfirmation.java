/*
 * Shows the amount the user is about to pay and lets them either continue to the web payment page
 * or go back to change the amount. onCreateView reads the "amount" and "key3url" arguments, shows
 * the amount, and wires the header icons and the two text actions. Continuing passes key3url to a
 * new EPaymentFinal under the "url" key through MainActivity. Going back, from either the header
 * or the change-amount text, calls the activity's onBackPressed. Navigation happens only when the
 * fragment is attached to a MainActivity.
 */
package com.selveno.fragments.arabic;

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

public class EPaymentConfirmation  extends Fragment implements View.OnClickListener {

    View vw_layout;
    ImageView infoImageView;
    RelativeLayout relativeLayout;
    GlobalData globalData;
    TextView txtErrorInfo;
    String str_error_message;
    Boolean isInternetPresent = false;
    boolean isError = false;
    private TextView lblAmount, lblChangeAmt, lblContinue;
    private String amountTobePaid = "";
    private String key3Url;
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no parent container there is nothing to attach to, so no view is created and the
        // arguments are not read.
        if (container == null) {
            return null;
        }
        // Allow blocking calls on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mContext = getActivity();
        vw_layout = inflater.inflate(R.layout.epayment_confirmation_arabic, container, false);
        // The caller must supply arguments holding both keys. key3Url is kept in a field because
        // it is used only later, when Continue is tapped.
        Bundle bundle = this.getArguments();
        amountTobePaid = bundle.getString("amount");
        key3Url = bundle.getString("key3url");

        lblAmount = (TextView) vw_layout.findViewById(R.id.EpayConfirm_payAmount);
        // The amount is shown exactly as received, padded with spaces around a currency label,
        // with no parsing or formatting.
        lblAmount.setText("   " + amountTobePaid + "     د.ك  ");
        lblChangeAmt = (TextView) vw_layout.findViewById(R.id.EpayConfirm_txtChangeAmt);
        lblContinue = (TextView) vw_layout.findViewById(R.id.EpayConfirm_txtContinue);


        relativeLayout = (RelativeLayout) vw_layout.findViewById(R.id.includeHeader);
        infoImageView = (ImageView) relativeLayout.findViewById(R.id.headerInfo);
        infoImageView.setOnClickListener(this);
        // The info icon gets a listener but is made invisible, and an invisible view receives no
        // clicks, so its dialog cannot be opened here while it stays hidden.
        infoImageView.setVisibility(View.INVISIBLE);
        relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);
        // Continue goes through switchFragment, which attaches the URL argument before the switch.
        this.lblContinue.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                switchFragment(new EPaymentFinal());
            }
        });
        this.lblChangeAmt.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                switchBack();
            }
        });

        return vw_layout;
    }

    /**
     * In this class the header's info and back icons are registered with this listener. The
     * cancel case acts only for a view that is registered with it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtcancel:
                switchBack();
                break;
            case R.id.headerBack:
                switchBack();
                break;
            case R.id.headerInfo:
                infoDialog(GlobalData.infoLoginEpayment);
                break;


        }

    }

    /**
     * Shows strTxt in a dialog that the back key and outside touches cannot cancel, so only the
     * yes button closes it.
     */
    public void infoDialog(String strTxt) {

        final Dialog dialogOtp = new Dialog(mContext);
        dialogOtp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOtp.setCancelable(false);
        dialogOtp.setContentView(R.layout.dialog_twobtn);
        ((TextView) dialogOtp.findViewById(R.id.textdesc)).setText(strTxt);
        ((Button) dialogOtp.findViewById(R.id.btnyes)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOtp.dismiss();

            }
        });
        dialogOtp.show();
    }

    private void switchFragment(Fragment fragment) {
        if (getActivity() == null)
            return;


        // Any other host activity is ignored, so tapping Continue does nothing outside
        // MainActivity.
        if ((getActivity() instanceof MainActivity)) {
            MainActivity ma = (MainActivity) getActivity();
            String tag = "arabicepaymentconfirm";
            Bundle bundle = new Bundle();
            bundle.putString("url", key3Url);
            // The arguments are set before switchContent so that the new fragment's onCreateView
            // can read the url.
            fragment.setArguments(bundle);

            // The content switch comes first, then the counter and change calls on the activity,
            // in this order.
            ma.switchContent(fragment, tag);
            ma.increaseCounter();
            ma.onChangeFragment();
        }

    }

    private void switchBack() {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof MainActivity) {
            MainActivity ra = (MainActivity) getActivity();
            // This hands off to the activity's back handling, so the result depends on what the
            // activity's back stack holds.
            ra.onBackPressed();
        }

    }
}
