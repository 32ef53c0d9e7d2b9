/*
 * Runs the e-payment login: the user types a username and password, or passes a biometric prompt
 * that reuses saved credentials, and BgAsyncTask sends them in a GET request, parses the reply's
 * two tables into models and, on success, opens EPaymentResult. The uname and pwd fields carry
 * credentials from onClick to the task, which sets the lists, str_civil_idnum, isError and
 * str_error_message for onPostExecute. Remember-me state and saved credentials live in
 * PreferenceConnector under "IS_REMEMBER_ME", "uname" and "password". setEditextEmpty needs the
 * views and mContext set by onCreateView, which runs before onResume.
 */
package com.selveno.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selveno.GlobalData;
import com.selveno.JSONParser;
import com.selveno.MainActivity;
import com.selveno.PreferenceConnector;
import com.selveno.R;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EPayment extends Fragment implements View.OnClickListener {

    View vw_layout;
    Context mContext;
    ImageView infoImageView, backButtonImageView, imgfingerPrint;
    RelativeLayout relativeLayout;
    TextView txtCAncel, txtLogin, txtErrorInfo;
    EditText userNameEditText, passWordEditText;
    private SwitchCompat switchRememberMe;
    /**
     * Credentials for the next request, set by the login and fingerprint branches of onClick and
     * read by fetchDataFromJSON and switchFragment; reset to empty each time the view is created.
     */
    String uname, pwd;
    Boolean isInternetPresent = false;
    GlobalData globalData;
    /**
     * Outcome of the latest fetch: fetchDataFromJSON sets this and isError on the background
     * thread, and onPostExecute shows the message only when isError is true.
     */
    String str_error_message;
    boolean isError = false;
    List<EPaymentModel> listItems = new ArrayList<EPaymentModel>();
    List<EPaymentTableModel> listItemsTable = new ArrayList<EPaymentTableModel>();
    /**
     * Static, so the result of the latest fetch outlives this fragment instance; each fetch
     * replaces the list and adds at most one MainEPaymentModel, and only when the whole reply
     * parses.
     */
    public static List<MainEPaymentModel> mainlistItems = new ArrayList<MainEPaymentModel>();
    /**
     * Civil id from the last Table row of a successful reply; empty on a new instance until then,
     * and saved as "civiid" both in onCreateView and after a successful login.
     */
    String str_civil_idnum = "";
    /**
     * JSON keys of the reply: TAG_TABLE and TAG_TABLE1 name its two arrays, error_message and
     * success are read at the top level, and the rest name fields inside the array rows.
     */
    public static final String TAG_CIVIL_IDNUM = "civil_idnum", TAG_IDNV_NAMAR = "idnv_namar", TAG_INDV_FILENUM = "indv_filenum", TAG_SUCCESS = "success";
    public static final String TAG_REMAININGINSTALLMENT = "remaininginstallment", TAG_FILENUMBER = "filenumber", TAG_SALEPRICE = "saleprice", TAG_COSTPRICE = "costprice", TAG_CIVILID = "civilid", TAG_LAST_PAYDATE = "last_paydate";
    public static final String TAG_REMAININGINSTALLMENT01 = "remaininginstallment01", TAG_LATE_BAL_NO = "late_bal_no", TAG_TRAN_NUM = "tran_num", TAG_LAST_RECEIPTNUMBER = "last_receiptnumber", TAG_LATE_AMOUNT = "late_amount", TAG_BALANCE = "balance", TAG_PAIDAMOUNT = "paidamount";
    public static final String TAG_LAST_PAYAMOUNT = "last_payamount", TAG_CLIENTTYPE = "clienttype", TAG_LEGAL_STATUS = "legal_status", TAG_LATE_INST_NO = "late_inst_no", TAG_BALOON_BALANCE = "baloon_balance", TAG_REMAIN_BAL_NO = "remain_bal_no";
    public static final String TAG_TABLE = "Table", TAG_TABLE1 = "Table1", TAG_ERROR_MESSAGE = "error_message", TAG_INST_VAL = "inst_val", TAG_CUSTOMERNAME = "customername";
    private TextView txtForgotPassword, textView;
    private TextView txtNewProfile;
    private Executor executor;
    private Cipher cipher;
    private KeyStore keyStore;
    private Dialog dialog;
    private BiometricManager biometricManager;
    private BiometricPrompt.PromptInfo promptInfo;
    private BiometricPrompt biometricPrompt;
    private boolean rememberMe;
    private static final String KEY_NAME = "ArchiveInfotech";


    /**
     * Runs on every return to this screen, so the password field is wiped each time and the
     * username follows the saved remember-me choice.
     */
    @Override
    public void onResume() {
        super.onResume();
        setEditextEmpty();
    }

    public void setEditextEmpty() {
        System.out.println("....." + "enter" + "....." + userNameEditText + "..." + passWordEditText);
        if (passWordEditText != null) {
            System.out.println("....." + "enter2" + ".....");
            passWordEditText.setText("");
        }
        // With remember-me stored as true the saved username is restored; otherwise the switch and
        // field are cleared. Moving the switch from on to off here also fires its listener, which
        // blanks the saved username and password.
        boolean IS_REMEMBER_ME_CHECKED = PreferenceConnector.readBoolean(mContext, "IS_REMEMBER_ME", false);
        if (IS_REMEMBER_ME_CHECKED) {
            final String strRememberMe = PreferenceConnector.readString(mContext, "uname", "");
            switchRememberMe.setChecked(true);
            System.out.println("....." + "strRememberMe" + "....." + strRememberMe);
            userNameEditText.setText(strRememberMe);
        } else {
            switchRememberMe.setChecked(false);
            userNameEditText.setText("");
        }

    }

    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        System.out.println("call on back.......3.......");
        if (container == null) {
            // currently not visible, so no need to draw it
            System.out.println("call on back.......4.......");
            return null;
        }
        // Relaxes this thread's StrictMode policy to permit everything, so disk or network work on
        // the main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mContext = getActivity();
        // Overwrites the stored civil id with this instance's current value, which stays empty
        // until a login on this instance succeeds.
        PreferenceConnector.writeString(mContext, "civiid", str_civil_idnum);
        vw_layout = inflater.inflate(R.layout.activity_login, container, false);

        switchRememberMe = vw_layout.findViewById(R.id.switchRemberMe);
        switchRememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Calling setChecked with the state the switch already has does not fire this
                // listener again, so these calls cause no loop. Turning the switch off also erases
                // the saved username and password, which leaves the fingerprint login with nothing
                // to submit.
                if (isChecked) {
                    switchRememberMe.setChecked(true);
                    PreferenceConnector.writeBoolean(mContext, "IS_REMEMBER_ME", true);

                } else {
                    switchRememberMe.setChecked(false);
                    PreferenceConnector.writeBoolean(mContext, "IS_REMEMBER_ME", false);
                    userNameEditText.setText("");
                    PreferenceConnector.writeString(mContext, "uname", "");
                    PreferenceConnector.writeString(mContext, "password", "");
                    PreferenceConnector.writeString(mContext, "uname", "");
                    PreferenceConnector.writeString(mContext, "password", "");
                }
                Log.i("Remember00", "==" + PreferenceConnector.readBoolean(mContext, "IS_REMEMBER_ME", false));

            }
        });
        txtCAncel = vw_layout.findViewById(R.id.txtcancel);
        txtLogin = vw_layout.findViewById(R.id.txtlogin);

        userNameEditText = vw_layout.findViewById(R.id.userid);
        passWordEditText = vw_layout.findViewById(R.id.password);

        txtErrorInfo = vw_layout.findViewById(R.id.txtmessage);
        txtNewProfile = vw_layout.findViewById(R.id.txt_newprofile);
        txtForgotPassword = vw_layout.findViewById(R.id.txt_forgotpassword);
        imgfingerPrint = vw_layout.findViewById(R.id.imgfingerPrint);

        relativeLayout = vw_layout.findViewById(R.id.includeHeader);
        infoImageView = relativeLayout.findViewById(R.id.headerInfo);
        txtCAncel.setOnClickListener(this);
        relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        txtNewProfile.setOnClickListener(this);
        txtForgotPassword.setOnClickListener(this);
        imgfingerPrint.setOnClickListener(this);
        infoImageView.setOnClickListener(this);
        infoImageView.setVisibility(View.INVISIBLE);
        // Because these start empty, switchFragment saves empty credentials if the user leaves for
        // another screen before any login attempt.
        uname = "";
        pwd = "";
        return vw_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerBack:
                switchBack();
                break;

            case R.id.txtcancel:
                switchBack();
                break;


            // Biometric login needs API 23 or later and both saved values; the username is
            // trimmed, so the single space stored when remember-me is off counts as no saved
            // username and shows the message instead of the prompt.
            case R.id.imgfingerPrint:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    uname = PreferenceConnector.readString(mContext, "uname", "");
                    pwd = PreferenceConnector.readString(mContext, "password", "");
                    if (!((uname.trim().length() == 0) || (pwd.length() == 0))) {
                        openURLDialog();
                    } else {
                        txtErrorInfo.setText("No username is saved.");
                    }
                } else {
                    Toast.makeText(mContext, "Finger scan does not support in your device.", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.txt_forgotpassword:
                switchFragment(new FragForgotPassword());
                break;
            case R.id.txt_newprofile:
                switchFragment(new FragNewProfile());
                break;


            case R.id.txtlogin:
                MainActivity.hideFragmentkeyboard(mContext, getView());
                uname = userNameEditText.getText().toString().trim();
                pwd = passWordEditText.getText().toString().trim();
                txtErrorInfo.setText("");
                // Checks run in order: both trimmed values empty, then the raw username field,
                // then the raw password field. The raw checks count spaces, so a username of "   "
                // with password "abc" passes them and fails the trimmed test below, leaving no
                // message and sending no request.
                if ((uname.length() == 0) && (pwd.length() == 0)) {
                    userNameEditText.setError("Please Enter Username");
                    passWordEditText.setError("Please Enter Password");
                    txtErrorInfo.setText("Please enter your username & password");
                } else if (userNameEditText.getText().length() == 0) {
                    userNameEditText.setError("Please Enter Username");
                    txtErrorInfo.setText("Please enter your username & password");
                } else if (passWordEditText.getText().length() == 0) {
                    passWordEditText.setError("Please Enter Password");
                    txtErrorInfo.setText("Please enter your username & password");
                } else if ((uname.length() != 0) && (pwd.length() != 0)) {
                    globalData = new GlobalData(mContext);
                    isInternetPresent = globalData.isConnectingToInternet();
                    if (isInternetPresent) {
                        // With remember-me on, the trimmed values become the saved credentials
                        // that fingerprint login reuses; with it off, a single space replaces the
                        // saved username so fingerprint login treats it as absent.
                        boolean IS_REMEMBER_ME_CHECKED = PreferenceConnector.readBoolean(mContext, "IS_REMEMBER_ME", false);
                        if (IS_REMEMBER_ME_CHECKED) {
                            uname = userNameEditText.getText().toString().trim();
                            pwd = passWordEditText.getText().toString().trim();
                            PreferenceConnector.writeString(mContext, "uname", uname);
                            PreferenceConnector.writeString(mContext, "password", pwd);
                        } else {
                            PreferenceConnector.writeString(mContext, "uname", " ");
                        }
                        // The request runs off the UI thread; its result reaches the screen only
                        // through onPostExecute.
                        new BgAsyncTask().execute();
                    } else {
                        GlobalData.showToast("You don't have an internet connection.", mContext);
                    }
                }
                break;

            case R.id.headerInfo:
                infoDialog(GlobalData.infoLoginEpayment);
                break;
        }
    }

    /**
     * The dialog cannot be cancelled by back or outside taps; only the yes button closes it.
     */
    public void infoDialog(String message) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_twobtn);
        TextView textdesc = dialog.findViewById(R.id.textdesc);
        textdesc.setText(message);
        Button btnyes = dialog.findViewById(R.id.btnyes);
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Before switching, stores the current uname and pwd as saved credentials; these are whatever
     * the last login or fingerprint attempt set, or empty if none ran since the view was created.
     * onPostExecute also comes through here after a successful login.
     */
    private void switchFragment(Fragment fragment) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            PreferenceConnector.writeString(mContext, "uname", uname);
            PreferenceConnector.writeString(mContext, "password", pwd);
            mainActivity.switchContent(fragment, "engepayment");
            mainActivity.increaseCounter();
            mainActivity.onChangeFragment();
        }
    }

    /**
     * Back and cancel both go to the activity's onBackPressed; nothing happens when detached or
     * hosted by another activity type.
     */
    private void switchBack() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onBackPressed();
        }
    }


    /**
     * Shows a full-screen dialog holding a close button and an error line, then either starts the
     * biometric prompt or writes why it cannot. On success the dialog closes and BgAsyncTask runs
     * with the uname and pwd that onClick loaded from preferences just before calling this.
     */
    public void openURLDialog() {
        hideKeyboard(mContext);
        dialog = new Dialog(mContext, R.style.AppTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_fingerprint);
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes before widening them, so only width and height
        // change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        // Set the width and height of the dialog window
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);


        ImageView backButton = (ImageView) dialog.findViewById(R.id.closeBtn);
        textView = (TextView) dialog.findViewById(R.id.errorText);
        // Callbacks run on the main thread, so they can touch views and show toasts directly.
        executor = ContextCompat.getMainExecutor(mContext);
        biometricManager = BiometricManager.from(mContext);


        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Toast.makeText(mContext, "Authentication error: " + errString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Toast.makeText(mContext, "Authentication succeeded!", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

                globalData = new GlobalData(mContext);
                isInternetPresent = globalData.isConnectingToInternet();
                if (isInternetPresent) {
                    new BgAsyncTask().execute();
                } else {
                    GlobalData.showToast("You don't have an internet connection.", mContext);
                }
            }

            // A non-matching biometric does not end the prompt and the user can try again, so only
            // a toast is shown here.
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                  Toast.makeText(mContext, "Authentication failed", Toast.LENGTH_SHORT).show();


            }
        });

        // Allowing device credentials lets the PIN, pattern or password stand in for a biometric;
        // with confirmation not required, a passive biometric succeeds without an extra tap.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("Biometric login for " + mContext.getResources().getString(R.string.app_name))
                .setSubtitle("Log in using your biometric credential")
                .setDeviceCredentialAllowed(true)
                .setConfirmationRequired(false)
                .build();


        //Check if Fingerprint is available or not
        switch (biometricManager.canAuthenticate()) {

            //Device has Fingerprint Sensor and Fingerprints
            case BiometricManager.BIOMETRIC_SUCCESS:
                // Only this outcome launches the prompt; canAuthenticate can also return codes not
                // listed below, and those match no case, so the dialog opens with neither a prompt
                // nor a message.
                Log.d("Main", "App can authenticate using biometrics.");
                biometricPrompt.authenticate(promptInfo);
                break;

            //Device does not have a Fingerprint Sensor

            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.e("Main", "No biometric features available on this device.");
                textView.setText("Your Device does not have a Fingerprint Sensor");
                break;
            //Sensor is currently unavailable
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.e("Main", "Biometric features are currently unavailable.");
                textView.setText("Biometric features are currently unavailable.");
                break;
            //Error that there is no fingerprint associated with this device
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                textView.setText("Register at least one fingerprint in Settings");
                Log.e("Main", "The user hasn't associated " +
                        "any biometric credentials with their account.");
                break;
        }


        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {


            }
        });

    }

    /**
     * Expects a Context that is an Activity, which holds here because mContext comes from
     * getActivity(); nothing happens when no view has focus.
     */
    public void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = ((Activity) context).getCurrentFocus();
        if (v != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Runs one login request: a non-cancelable progress dialog in onPreExecute, the network call
     * and parsing in doInBackground, and the outcome on the UI thread in onPostExecute.
     */
    class BgAsyncTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog Dialog;

        @Override
        protected void onPreExecute() {
            Dialog = ProgressDialog
                    .show(mContext, "Loading", "Please wait...");
            Dialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            fetchDataFromJSON();
            return null;

        }

        /**
         * Starts from fresh lists so a retry never mixes in rows from an earlier reply.
         */
        private void fetchDataFromJSON() {
            try {
                JSONArray jArray1, jArray2;
                JSONParser jParser = new JSONParser();
                listItems = new ArrayList<EPaymentModel>();
                mainlistItems = new ArrayList<MainEPaymentModel>();
                listItemsTable = new ArrayList<EPaymentTableModel>();
                // Both credentials are URL-encoded as path segments, so username "a b" with
                // password "x/y" gives preUrl + "a%20b/x%2Fy", and a slash inside the password
                // cannot add a segment.
                final String get_url = GlobalData.preUrl + Uri.encode(uname) + "/" + Uri.encode(pwd);
                // Failure is assumed until the reply proves otherwise, so a null reply keeps the
                // generic server error.
                isError = true;
                str_error_message = GlobalData.serverErrorEnglish;
                JSONObject epayment_json = jParser.getJSONFromUrlByGet(get_url);
                if (epayment_json != null) {
                    // A reply carrying error_message is a failure whose text replaces the generic
                    // one; if success is missing, getString throws and the catch below keeps the
                    // server's message.
                    if (epayment_json.has(TAG_ERROR_MESSAGE)) {
                        str_error_message = epayment_json.getString(TAG_ERROR_MESSAGE);
                        String strsuccess = epayment_json.getString(TAG_SUCCESS);
                        System.out.println(str_error_message + "......errormsg......." + "strsuccess......." + strsuccess);
                    } else {
                        // isError is cleared before parsing; any JSONException below sets it back
                        // in the catch, and the partly filled lists are never wrapped into
                        // mainlistItems.
                        isError = false;
                        jArray1 = epayment_json.getJSONArray(TAG_TABLE);
                        for (int i = 0; i < jArray1.length(); i++) {
                            String idnv_namar = "", indv_filenum = "", success = "";
                            JSONObject e = jArray1.getJSONObject(i);
                            // Each Table row takes its civil id from civil_idnum or else
                            // comp_civid; with neither, getString throws and the login fails. The
                            // other three fields default to empty, and only the last row's id
                            // stays in str_civil_idnum.
                            if (e.has(TAG_CIVIL_IDNUM)) {
                                str_civil_idnum = e.getString(TAG_CIVIL_IDNUM);
                            } else {
                                str_civil_idnum = e.getString("comp_civid");
                            }
                            if (e.has(TAG_IDNV_NAMAR)) {
                                idnv_namar = e.getString(TAG_IDNV_NAMAR);
                            }
                            if (e.has(TAG_INDV_FILENUM)) {
                                indv_filenum = e.getString(TAG_INDV_FILENUM);
                            }
                            if (e.has(TAG_SUCCESS)) {
                                success = e.getString(TAG_SUCCESS);
                            }
                            listItemsTable.add(new EPaymentTableModel(str_civil_idnum, idnv_namar, indv_filenum, success));
                        }

                        jArray2 = epayment_json.getJSONArray(TAG_TABLE1);
                        // Every Table1 key is required; a single missing key throws and fails the
                        // whole login.
                        for (int j = 0; j < jArray2.length(); j++) {
                            JSONObject e = jArray2.getJSONObject(j);
                            String remaininginstallment = e.getString(TAG_REMAININGINSTALLMENT);
                            String filenumber = e.getString(TAG_FILENUMBER);
                            String saleprice = e.getString(TAG_SALEPRICE);
                            String costprice = e.getString(TAG_COSTPRICE);
                            String civilid = e.getString(TAG_CIVILID);
                            String last_paydate = e.getString(TAG_LAST_PAYDATE);
                            String remaininginstallment01 = e.getString(TAG_REMAININGINSTALLMENT01);
                            String late_bal_no = e.getString(TAG_LATE_BAL_NO);
                            String tran_num = e.getString(TAG_TRAN_NUM);
                            String last_receiptnumber = e.getString(TAG_LAST_RECEIPTNUMBER);
                            String late_amount = e.getString(TAG_LATE_AMOUNT);
                            String balance = e.getString(TAG_BALANCE);
                            String paidamount = e.getString(TAG_PAIDAMOUNT);
                            String last_payamount = e.getString(TAG_LAST_PAYAMOUNT);
                            String clienttype = e.getString(TAG_CLIENTTYPE);
                            String legal_status = e.getString(TAG_LEGAL_STATUS);
                            String late_inst_no = e.getString(TAG_LATE_INST_NO);
                            String baloon_balance = e.getString(TAG_BALOON_BALANCE);
                            String remain_bal_no = e.getString(TAG_REMAIN_BAL_NO);
                            String inst_val = e.getString(TAG_INST_VAL);
                            String customername = e.getString(TAG_CUSTOMERNAME);
                            listItems.add(new EPaymentModel(remaininginstallment, filenumber, saleprice, costprice, civilid, last_paydate, remaininginstallment01, late_bal_no, tran_num, last_receiptnumber, late_amount, balance, paidamount, last_payamount, clienttype, legal_status, late_inst_no, baloon_balance, remain_bal_no, remain_bal_no, inst_val, customername, false));
                        }
                        // Both lists are wrapped in one model only after every row of both arrays
                        // parsed.
                        mainlistItems.add(new MainEPaymentModel(listItems, listItemsTable));
                    }
                }
            } catch (JSONException e1) {
                // The message stays whatever was last set: the generic server error, or the
                // server's error_message.
                isError = true;
                e1.printStackTrace();
                Log.e("EPayment", "str_error_message");
                Log.e("EPayment", "str_error_message" + e1.getMessage());
            }
        }

        /**
         * The outcome is applied only while the progress dialog is still showing. On error the
         * message goes to the error line; on success the civil id is saved as "civiid" and
         * switchFragment opens EPaymentResult, also saving uname and pwd. Any exception here is
         * printed and swallowed.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (Dialog.isShowing()) {
                    Dialog.dismiss();
                    if (isError) {
                        txtErrorInfo.setText(str_error_message);
                    } else {
                        PreferenceConnector.writeString(mContext, "civiid", str_civil_idnum);
                        switchFragment(new EPaymentResult());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
