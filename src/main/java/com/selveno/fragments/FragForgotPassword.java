/*
 * Shows a password-reset form with a client-type spinner, checks that the civil ID and both
 * passwords are filled and that the passwords match, and posts the values as JSON to the
 * forgot-password URL on a background task. onCreateView binds the views and fills the spinner.
 * onClick sends the header back and cancel buttons to back navigation, and sends the submit button
 * to validation and the network call. The spinner listener stores the chosen row in
 * mLastClientType, which onClick maps to the posted customer type code. JSONTransmitter writes its
 * outcome into the fragment's isError and str_error_message fields, and onPostExecute reads them
 * to show the message or move to the EPayment screen.
 */
package com.selveno.fragments;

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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragForgotPassword extends Fragment implements View.OnClickListener{
    Context mContext;
    TextView txtCAncel,txtForgotPassord,txtErrorInfo;
    EditText civilId,passWord,confirmPassword,dealNumber;

    GlobalData globalData;
    Boolean isInternetPresent = false;

    RelativeLayout relativeLayout;
    ImageView backButtonImageView, infoImageView;

    View vw_layout;
    /**
     * Trimmed copies of the form values taken on a valid submit; strClientTypeSel starts as "1"
     * and is replaced by the postClientType entry for the chosen row.
     */
    String strCivilId,strDealNum,strPassWord,strConfirmPassword,strClientTypeSel;

    /**
     * JSONTransmitter sets this message in the background and onPostExecute displays it; isError,
     * set alongside it, decides which path onPostExecute takes.
     */
    String str_error_message;

    /**
     * Keys read from the server's JSON reply.
     */
    public static final String TAG_STATUSCODE = "statusCode";
    public static final String TAG_MESSAGE01 = "message01";
    public static final String TAG_MESSAGE02 = "message02";

    boolean isError = false;
    /**
     * These are parallel arrays: the label at a spinner position is posted as the code at the same
     * index, so "Corporate" at position 1 sends "2", and both arrays must keep the same length and
     * order.
     */
    String[] strClientType = {"Individual", "Corporate"};
    String[] postClientType = {"1", "2"};
    /**
     * Index of the last selected spinner row, read at submit time; it starts at 0, the first row.
     */
    int mLastClientType = 0;

    @Override
    public void onResume() {
        // Clears the inputs each time the fragment resumes, so earlier typed values, including
        // passwords, are not shown again.
        super.onResume();
        setEditextEmpty();
    }

    public void setEditextEmpty(){
        // The fields are null until onCreateView has run, hence the checks.
        if (civilId != null){
            civilId.setText("");
        }
        if (passWord != null){
            passWord.setText("");
        }
        if (confirmPassword != null){
            confirmPassword.setText("");
        }
        if (dealNumber != null){
            dealNumber.setText("");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a parent container no view is built and the fragment shows nothing.
        if (container == null) {
            return null;
        }

        // Lifts StrictMode thread checks for the calling thread, which here is the main thread, so
        // blocking work on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mContext = getActivity();

        vw_layout = inflater.inflate(R.layout.activity_forgotpassword, container, false);
        txtCAncel = (TextView) vw_layout.findViewById(R.id.txtcancel);
        txtForgotPassord = (TextView) vw_layout.findViewById(R.id.txtlogin);
        civilId = (EditText) vw_layout.findViewById(R.id.civilid);
        dealNumber = (EditText) vw_layout.findViewById(R.id.dealnumber);
        passWord = (EditText) vw_layout.findViewById(R.id.password);
        confirmPassword = (EditText) vw_layout.findViewById(R.id.confirmpassword);
        txtErrorInfo = (TextView) vw_layout.findViewById(R.id.txtmessage);
        spinClientType = (Spinner) vw_layout.findViewById(R.id.clienttype);
        relativeLayout =(RelativeLayout) vw_layout.findViewById(R.id.includeHeader);
        // The info icon sits inside the included header layout, so it is looked up in that layout
        // rather than in the root.
        infoImageView =(ImageView) relativeLayout.findViewById(R.id.headerInfo);

        txtCAncel.setOnClickListener(this);
        relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);
        infoImageView.setOnClickListener(this);
        txtForgotPassord.setOnClickListener(this);
        infoImageView.setVisibility(View.INVISIBLE);

        // Resets the submit values; client type defaults to "1", matching spinner position 0.
        strCivilId="";
        strDealNum="";
        strPassWord="";
        strConfirmPassword="";
        strClientTypeSel = "1";
        populateClientType();

        return vw_layout;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.headerBack:
                switchBack();
                break;
            case R.id.headerInfo:
                infoDialog(GlobalData.infoLoginEpayment);
                break;
            case R.id.txtcancel:
                switchBack();
                break;
            case R.id.txt_newprofile:
                switchFragment(new FragForgotPassword());
                break;

            case R.id.txtlogin:
                // Hides the keyboard and clears the old error text before validating again.
                MainActivity.hideFragmentkeyboard(mContext,getView());
                txtErrorInfo.setText("");

                // Deal number is not in this list, so it may be left empty and is then sent as an
                // empty string.
                EditText[] ETs = new EditText[] {
                        civilId, passWord, confirmPassword
                };
                String[] ETerrmsg = new String[] {
                        "Civil ID is required", "New password is required.", "Confirm new password is required"
                };

                // Length and match checks run only when all three required fields are filled, and
                // both errors are set on the password field. For example "abc123" has six
                // characters and fails the minimum of 8 before matching is tested.
                int errcount = EmptyEditTextError(ETs, ETerrmsg);
                if (errcount == 0){
                    if (passWord.getText().toString().trim().length() < 8) {
                        passWord.setError("You must enter at least 8 characters. It must be a mix of letters, numbers or the special character _");
                        errcount++;
                    }else{
                        if (!passWord.getText().toString().trim().equals(confirmPassword.getText().toString().trim())){
                            passWord.setError("Password and confirm password does not match");
                            errcount++;
                        }
                    }
                }
                if (errcount == 0) {
                    txtErrorInfo.setVisibility(View.GONE);
                    strCivilId= civilId.getText().toString().trim();
                    strDealNum=dealNumber.getText().toString().trim();
                    strPassWord = passWord.getText().toString().trim();
                    strConfirmPassword = confirmPassword.getText().toString().trim();
                    // Maps the spinner index to the posted code, e.g. index 1 gives "2".
                    strClientTypeSel = postClientType[mLastClientType];
                    globalData = new GlobalData(mContext);
                    isInternetPresent = globalData.isConnectingToInternet();
                    // check for Internet status
                    if (isInternetPresent) {
                        // Internet Connection is Present
                        JSONArray jsonArr = new JSONArray();
                        JSONObject json = new JSONObject();
                        try {
                            json.put("customerType", strClientTypeSel);
                            json.put("civilIDNumber", strCivilId);
                            json.put("dealNumber", strDealNum);
                            json.put("userPassword", strPassWord);
                            jsonArr.put(json);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        String URL = GlobalData.forgotpasswordUrl;

                        // Runs the request off the main thread; the outcome is handled later in
                        // onPostExecute.
                        new JSONTransmitter(mContext,URL).execute(jsonArr);


                    } else {
                        // Internet connection is not present
                        // Ask user to connect to Internet
                        GlobalData.showToast(
                                "You don't have an internet connection.", mContext);

                    }


                }
                break;



            default:
                break;
        }
    }

    /**
     * Clears each field's previous error, then flags every field whose trimmed text is empty with
     * the message at the same index, and returns how many were empty. errmsg must be at least as
     * long as e. With civil ID filled and both passwords blank it returns 2, and whitespace-only
     * input counts as empty.
     */
    public int EmptyEditTextError(EditText[] e, String[] errmsg) {
        int ct = 0;
        for (int x = 0; x < e.length; x++) {
            e[x].setError(null);
            if (e[x].getText().toString().trim().length() == 0) {
                e[x].setError(errmsg[x]);
                ct += 1;
            }
        }
        return ct;
    }


    /**
     * Shows an untitled dialog with msg that cannot be cancelled by back or outside touches; it
     * closes only through its yes button.
     */
    public void infoDialog(String msg){
        final Dialog ipdialog = new Dialog(mContext);

        ipdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ipdialog.setCancelable(false);
        ipdialog.setContentView(R.layout.dialog_twobtn);


        TextView title = (TextView) ipdialog.findViewById(R.id.textdesc);
        title.setText(msg);


        Button btnyes = (Button) ipdialog.findViewById(R.id.btnyes);


        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ipdialog.dismiss();
            }
        });
        ipdialog.show();
    }


    /**
     * Does nothing when detached or hosted by another activity. Otherwise it replaces the content
     * with fragSel under the "engnewprofile" tag and then calls increaseCounter and
     * onChangeFragment on MainActivity.
     */
    private void switchFragment(Fragment fragSel){
        if (getActivity() == null){
            return;
        }

        if (getActivity() instanceof MainActivity){
            MainActivity mainactivity = (MainActivity) getActivity();

            mainactivity.switchContent(fragSel, "engnewprofile");
            mainactivity.increaseCounter();
            mainactivity.onChangeFragment();
        }
    }

    /**
     * Delegates to the host activity's back handling, which both the cancel and header back
     * buttons use.
     */
    private void switchBack(){
        if (getActivity() == null){
            return;
        }

        if (getActivity() instanceof MainActivity){
            MainActivity mainactivity = (MainActivity) getActivity();
            mainactivity.onBackPressed();
        }
    }
    Spinner spinClientType;


    /**
     * Copies the labels into a list for the adapter and records each newly selected position;
     * reselecting the same row leaves the index unchanged.
     */
    private void populateClientType() {

        ArrayList<String> list = new ArrayList<String>();
        for(int x=0; x < strClientType.length; x++){
            list.add(strClientType[x]);
        }
        SpinnerPopulateAdapter adapter = new SpinnerPopulateAdapter(mContext, list);
        spinClientType.setAdapter(adapter);
        spinClientType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                if(mLastClientType == position){
                    return;
                }
                mLastClientType = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

    }

    /**
     * Posts the JSON array to url in the background and reports through the outer fragment's
     * fields rather than through its result value.
     */
    public class JSONTransmitter extends AsyncTask<JSONArray, JSONArray, JSONArray> {
        Context con;
        String url;
        ProgressDialog Dialog;

        public JSONTransmitter(Context context, String url_values){
            con = context;
            url = url_values;
        }
        @Override
        protected void onPreExecute() {
            // The progress dialog stays up until onPostExecute, which checks whether it is still
            // showing before acting.
            Dialog = ProgressDialog.show(con, "Loading", "Please wait...");
            super.onPreExecute();
        }
        @Override
        protected JSONArray doInBackground(JSONArray... params) {
            // Only the first argument is sent.
            JSONArray jArray = params[0];
            JSONArray responseArray = new JSONArray();
            HttpClient httpClient = new DefaultHttpClient();
            // Connection timeout in milliseconds: 100000 is 100 seconds.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 100000);
            HttpPost httpPost = new HttpPost(url);

            try {
                // The array's JSON text is the whole request body.
                StringEntity input = new StringEntity(jArray.toString());

                httpPost.addHeader("content-type","application/x-www-form-urlencoded");

                httpPost.setEntity(input);

                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity content = response.getEntity();
                String responseString = EntityUtils.toString(content, HTTP.UTF_8);
                // A body that is not a JSON object throws here and falls into the catch block.
                JSONObject jsonResponse = new JSONObject(responseString);
                System.out.println("....json.rr...." + jsonResponse+",,,,,,,,,,,,,jsonresponse,,,,,,,,,,,");

                // Status "1" counts as success, and any other value is an error. Both branches
                // pick message02 when the "isarabic" preference is true and message01 otherwise,
                // and a missing key throws to the catch block.
                if(jsonResponse.getString(TAG_STATUSCODE).equals("1")){
                    isError = false;
                    String message02 = jsonResponse.getString(TAG_MESSAGE02);
                    String message01 = jsonResponse.getString(TAG_MESSAGE01);

                    if(PreferenceConnector.readBoolean(con, "isarabic", false)){
                        str_error_message = message02;
                    }else{
                        str_error_message = message01;
                    }


                }else{
                    String message02 = jsonResponse.getString(TAG_MESSAGE02);
                    String message01 = jsonResponse.getString(TAG_MESSAGE01);

                    if(PreferenceConnector.readBoolean(con, "isarabic", false)){
                        str_error_message = message02;
                    }else{
                        str_error_message = message01;
                    }
                    isError = true;

                }
            }  catch (Exception e) {
                // Any failure, whether network or parsing, ends with the fixed server error text
                // and isError set.
                e.printStackTrace();
                isError = true;
                str_error_message = GlobalData.serverErrorEnglish;
            }

            // This sits after the try block, so the connection manager is shut down on both the
            // success and failure paths.
            httpClient.getConnectionManager().shutdown();
            // Returns an empty array; onPostExecute uses isError and str_error_message instead.
            return responseArray;
        }

        @Override
        protected void onPostExecute(JSONArray result) {
            super.onPostExecute(result);
            try {
                // If the progress dialog is no longer showing, no toast, error text or navigation
                // happens. On success the message is toasted and the EPayment screen replaces this
                // one. On error it is toasted and also written into the error label, which is made
                // visible.
                if(Dialog.isShowing()) {
                    Dialog.dismiss();
                    GlobalData.showToast(str_error_message, mContext);

                    if(isError){
                        txtErrorInfo.setText(str_error_message);
                        txtErrorInfo.setVisibility(View.VISIBLE);
                    }else{
                        switchFragment(new EPayment());

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
