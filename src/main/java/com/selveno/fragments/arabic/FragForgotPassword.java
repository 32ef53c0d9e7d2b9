/*
 * Runs the Arabic forgot-password screen, where a user enters a civil ID, a deal number, a new
 * password with its confirmation, and a client type chosen from a spinner. On submit, onClick
 * checks the fields, copies the trimmed values into the str fields and, when online, posts them as
 * a one-element JSON array through the inner JSONTransmitter task. The task's worker thread writes
 * the shared fields isError and str_error_message, and onPostExecute reads them to either show the
 * message on the form or switch to EPayment. onCreateView must run first because it binds every
 * view the click handlers and the task use.
 */
package com.selveno.fragments.arabic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selveno.GlobalData;
import com.selveno.MainActivity;
import com.selveno.PreferenceConnector;
import com.selveno.R;
import com.selveno.SpinnerPopulateAdapter;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragForgotPassword extends Fragment implements View.OnClickListener {

    /**
     * Keys read from the server's JSON reply in doInBackground; a statusCode of "1" means success,
     * and both message keys are read on either branch.
     */
    public static final String TAG_STATUSCODE = "statusCode";
    public static final String TAG_MESSAGE01 = "message01";
    public static final String TAG_MESSAGE02 = "message02";

    /*for internet check*/
    GlobalData globalData;
    Context mContext;
    /*internet connection status*/
    Boolean isInternetPresent = false;

    /*header imageviews*/
    ImageView infoImageView, backButtonImageView;
    /*variables,edittext,,layout,textview*/
    RelativeLayout relativeLayout;
    TextView txtCAncel, txtForgotPassord;
    EditText civilId, dealNumber;
    EditText passWord, confirmPassword;
    Spinner spinClientType;
    /**
     * Trimmed copies of the form taken at submit; onCreateView resets them, with strClientTypeSel
     * defaulting to "1" to match postClientType[0].
     */
    String strCivilId, strDealNum, strPassWord, strConfirmPassword, strClientTypeSel;
    TextView txtErrorInfo;
    /*network result*/
    boolean isError = false;
    String str_error_message;
    View vw_layout;
    /**
     * Display labels pair index-for-index with postClientType: spinner position 0 posts "1",
     * position 1 posts "2".
     */
    String[] strClientType = {"افراد", "شركات"};
    String[] postClientType = {"1", "2"};
    /**
     * Spinner position of the current client type, used as the index into postClientType; it stays
     * 0 if the user never changes the selection.
     */
    int mLastClientType = 0;

    @Override
    public void onResume() {
        // Clearing on every resume means a user returning from another screen sees an empty form
        // rather than the old password.
        super.onResume();
        /*setting edittext empty*/
        setEditextEmpty();
    }

    /*setting edittext empty*/
    public void setEditextEmpty() {
        // Each field is null-checked because the views are only bound in onCreateView, which binds
        // nothing when the container is null.
        if (civilId != null) {
            civilId.setText("");
        }
        if (passWord != null) {
            passWord.setText("");
        }
        if (confirmPassword != null) {
            confirmPassword.setText("");
        }
        if (dealNumber != null) {
            dealNumber.setText("");
        }
    }
/*set fragment Layout*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container nothing is inflated or bound, so none of the fields or listeners below
        // exist in that case.
        if (container == null) {
            return null;
        }
        // Allow all operations (including network) on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The policy is set on the calling thread, so it stays in effect beyond this fragment.
        StrictMode.setThreadPolicy(policy);

        mContext = getActivity();
        vw_layout = inflater.inflate(R.layout.activity_forgotpassword_arabic, container, false);

        /*txtview*/
        txtCAncel = (TextView) vw_layout.findViewById(R.id.txtcancel);
        txtForgotPassord = (TextView) vw_layout.findViewById(R.id.txtlogin);
        /*edittext*/
        civilId = (EditText) vw_layout.findViewById(R.id.civilid);
        dealNumber = (EditText) vw_layout.findViewById(R.id.dealnumber);
        passWord = (EditText) vw_layout.findViewById(R.id.password);
        confirmPassword = (EditText) vw_layout.findViewById(R.id.confirmpassword);
        txtErrorInfo = (TextView) vw_layout.findViewById(R.id.txtmessage);
        spinClientType = (Spinner) vw_layout.findViewById(R.id.clienttype);
        /*include header*/
        relativeLayout = (RelativeLayout) vw_layout.findViewById(R.id.includeHeader);
        infoImageView = (ImageView) relativeLayout.findViewById(R.id.headerInfo);

        /*set listener*/
        txtCAncel.setOnClickListener(this);
        relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);
        infoImageView.setOnClickListener(this);
        txtForgotPassord.setOnClickListener(this);
        /*set visibility*/
        infoImageView.setVisibility(View.INVISIBLE);

        /*set value*/
        strCivilId = "";
        strDealNum = "";
        strPassWord = "";
        strConfirmPassword = "";
        strClientTypeSel = "1";

         /*populate ClientType*/
        populateClientType();

        return vw_layout;
    }
/*perform button listener click*/

    @Override
    public void onClick(View v) {
        // Dispatch by view id; both the header back arrow and the cancel text call switchBack.
        switch (v.getId()) {
            case R.id.headerBack:
                switchBack();
                break;
            /*switch to forgotPassword Fragment*/
            case R.id.txt_newprofile:
                switchFragment(new FragForgotPassword());
                break;
            case R.id.headerInfo:
                infoDialog(GlobalData.infoLoginEpayment);
                break;
         /*go back*/
            case R.id.txtcancel:
                switchBack();
                break;

             /*perform submit Button*/
            case R.id.txtlogin:
                /*hide softkeyboard*/
                MainActivity.hideFragmentkeyboard(mContext, getView());
                // Clears the previous server error before validating again.
                txtErrorInfo.setText("");
                /*initalize errormessages for empty fields*/
                String[] strError = {"من فضلك قم بكتابة رقم الهوية", "يجب أن تحتوي كلمة المرور على 8 أحرف على الأقل على أن تكون خليط من حروف وأرقام أو الحرف", "من فضلك قم بتأكيد كلمة المرور"};
                /*edittext value*/
                EditText[] newworkErrorID = {civilId, passWord, confirmPassword};

                /*check Empty fields and edittext error message value */
                int count = EmptyEditTextError(newworkErrorID, strError);

                /*check password limit*/
                if (count == 0) {
                    // The length is counted on the trimmed text, as it is compared and sent.
                    if (passWord.getText().toString().trim().length() < 8) {
                        count++;

                        passWord.setError("يجب أن تحتوي كلمة المرور على 8 أحرف على الأقل على أن تكون خليط من حروف وأرقام أو الحرف _");
                    } else {
                        /*check password and confirm password*/
                        if (!passWord.getText().toString().trim().equals(confirmPassword.getText().toString().trim())) {
                            count++;

                            passWord.setError("من فضلك قم بتأكيد كلمة المرور بصورة صحيحة");
                        }
                    }

                }

                // The request goes out only when every check left count at 0.
                if (count == 0) {
                    txtErrorInfo.setVisibility(View.GONE);
                    /*getting strings*/
                    strCivilId = civilId.getText().toString().trim();
                    strDealNum = dealNumber.getText().toString().trim();
                    strPassWord = passWord.getText().toString().trim();
                    strConfirmPassword = confirmPassword.getText().toString().trim();
                    // Example: after the second label is picked, mLastClientType is 1 and "2" is
                    // posted.
                    strClientTypeSel = postClientType[mLastClientType];

                    globalData = new GlobalData(mContext);
                    // get Internet status
                    isInternetPresent = globalData.isConnectingToInternet();
                    // check for Internet status
                    if (isInternetPresent) {
                        /* make postJson values */
                        JSONArray jsonArray = new JSONArray();
                        /*json request object*/
                        JSONObject jsonnews = new JSONObject();
                        // If any put throws, jsonnews is not added and the still-empty array is
                        // posted.
                        try {
                            jsonnews.put("customerType", strClientTypeSel);
                            jsonnews.put("civilIDNumber", strCivilId);
                            jsonnews.put("dealNumber", strDealNum);
                            jsonnews.put("userPassword", strPassWord);
                            jsonArray.put(jsonnews);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                            /*Start transmitter task*/
                        String url = GlobalData.forgotpasswordUrl;
                        // The task runs the HTTP call off the main thread; its onPostExecute
                        // decides whether to stay on this screen or navigate.
                        new JSONTransmitter(mContext, url)
                                .execute(jsonArray);
                    } else {
                        GlobalData.showToast("لم يكن لديك اتصال بالإنترنت", mContext);
                    }
                }
                break;
        }
    }


    /*check Empty fields and edittext error message value */
    public int EmptyEditTextError(EditText[] mEditText, String[] strErrorText) {

        // Each field's previous error is cleared first, so a field fixed since the last attempt
        // loses its marker. strErrorText must have at least as many entries as mEditText.
        int count = 0;
        for (int i = 0; i < mEditText.length; i++) {
            mEditText[i].setError(null);
            if (mEditText[i].getText().toString().trim().length() == 0) {
                mEditText[i].setError(strErrorText[i]);
                count++;
            }
        }
        return count;
    }

    /*dialogbox model*/
    public void infoDialog(String msg) {
        final Dialog dialog = new Dialog(mContext);
        // The dialog cannot be cancelled with back or an outside tap; only the btnyes button
        // dismisses it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_twobtn);
        TextView textDesc = (TextView) dialog.findViewById(R.id.textdesc);
        textDesc.setText(msg);

        Button button = (Button) dialog.findViewById(R.id.btnyes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /*switch to other fragment*/
    private void switchFragment(Fragment fragment) {
        // Does nothing when the fragment is detached or the host is not MainActivity; otherwise it
        // switches content under a fixed tag, then calls increaseCounter and onChangeFragment in
        // that order.
        if (getActivity() == null)
            return;

        if (getActivity() instanceof MainActivity) {
            MainActivity nav = (MainActivity) getActivity();
            nav.switchContent(fragment, "engnewprofile");
            nav.increaseCounter();
            nav.onChangeFragment();
        }
    }
    /*switch Back*/

    private void switchBack() {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof MainActivity) {
            MainActivity nav = (MainActivity) getActivity();
            // Going back is handed to the activity's own back handling rather than popping
            // anything here.
            nav.onBackPressed();
        }
    }

    /*spinner for populate ClientType*/
    private void populateClientType() {
        // Copies the labels into a list for the adapter, in the same order as postClientType.
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < strClientType.length; i++) {
            items.add(strClientType[i]);
        }

        SpinnerPopulateAdapter spinnerAdapter = new SpinnerPopulateAdapter(
                mContext, items);
        spinClientType.setAdapter(spinnerAdapter);
        spinClientType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> av, View view,
                                       int position, long id) {
                // Picking the already-stored position changes nothing; any other position becomes
                // the index used at submit.
                if (mLastClientType == position)
                    return;

                mLastClientType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /*Post form data process*/
    public class JSONTransmitter extends AsyncTask<JSONArray, JSONArray, JSONArray> {
        /**
         * Inner class, so it reads and writes the outer fragment's fields and views directly,
         * including isError, str_error_message and txtErrorInfo.
         */
        Context context;
        String url;
        ProgressDialog Dialog;

        public JSONTransmitter(Context mContext, String mUrl) {
            context = mContext;
            url = mUrl;
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog's showing state is checked in onPostExecute before any result is
            // handled.
            Dialog = ProgressDialog
                    .show(context, "Loading", "Please wait...");
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(JSONArray... params) {

            // Only the first array passed to execute is used.
            JSONArray jsonArray = params[0];

            JSONArray jsonresponse = new JSONArray();

            HttpClient client = new DefaultHttpClient();

            // 100000 ms is a 100-second limit on establishing the connection; no socket read
            // timeout is set here.
            int connection_timeout = 100000; // in milliseconds
            HttpConnectionParams.setConnectionTimeout(client.getParams(),
                    connection_timeout);
            HttpPost newworkRequest = new HttpPost(url);

            try {
                // The body is the array's JSON text, for example a single object with
                // customerType, civilIDNumber, dealNumber and userPassword.
                StringEntity se = new StringEntity(
                        jsonArray.toString());

                newworkRequest.addHeader("content-type",
                        "application/x-www-form-urlencoded");
                newworkRequest.setEntity(se);

                HttpResponse httpResponse = client.execute(newworkRequest);

                String strJson = EntityUtils.toString(
                        httpResponse.getEntity(), "UTF-8");

                // The reply must be a JSON object; bad JSON or a missing key throws and is handled
                // by the catch below.
                JSONObject jObj = new JSONObject(strJson);
                System.out.println("....json.rr...." + jObj
                        + ",,,,,,,,,,,,,jsonresponse,,,,,,,,,,,");
                // Any statusCode other than "1" is an error. On both branches, message02 is chosen
                // when the "isarabic" preference is true, otherwise message01.
                if (!(jObj.getString(TAG_STATUSCODE).equals("1"))) {
                    String strmessage1 = jObj.getString(TAG_MESSAGE02);
                    String strmessage2 = jObj.getString(TAG_MESSAGE01);
                    if (PreferenceConnector.readBoolean(context,
                            "isarabic", false)) {
                        str_error_message = strmessage1;
                    } else {
                        str_error_message = strmessage2;
                    }
                    isError = true;

                } else {
                    isError = false;
                    String strmessage1 = jObj.getString(TAG_MESSAGE02);
                    String strmessage2 = jObj.getString(TAG_MESSAGE01);
                    if (PreferenceConnector.readBoolean(context,
                            "isarabic", false)) {
                        str_error_message = strmessage1;
                    } else {
                        str_error_message = strmessage2;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                isError = true;
                str_error_message = GlobalData.serverErrorArabic;
            }

            // Placed after the try/catch, so the connection manager is shut down on success and on
            // failure.
            client.getConnectionManager().shutdown();
            // The outcome reaches onPostExecute through isError and str_error_message, not through
            // this array's contents.
            return jsonresponse;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            super.onPostExecute(json);

            try {
                // Results are handled only while the progress dialog is still showing. The message
                // is toasted in every such case; on error it also becomes visible in txtErrorInfo,
                // which was hidden at submit.
                if (Dialog.isShowing()) {
                    Dialog.dismiss();

                    GlobalData.showToast(str_error_message, mContext);

                    if (isError)
                    {
                        txtErrorInfo.setText(str_error_message);
                        txtErrorInfo.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // On success the form is replaced by the EPayment fragment through the
                        // same activity path as other switches.
                        switchFragment(new EPayment());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
