/*
 * A login screen with Arabic text that signs a user in by typed username and password, or by a
 * biometric prompt that reuses saved credentials, and then opens EPaymentResult. A tap on login or
 * a successful biometric check fills the uname and pwd fields and starts BgAsyncTask. The task
 * builds a GET URL from those two values and parses the reply's Table and Table1 arrays into model
 * lists, which it wraps in the static mainlistItems. The background step writes isError,
 * str_error_message and str_civil_idnum, and onPostExecute reads them on the UI thread to show an
 * error or move on. The remember-me switch and SharedPreferences-style keys (uname, password,
 * IS_REMEMBER_ME, civiid) carry credentials between visits.
 */
package com.selveno.fragments.arabic;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.FragmentActivity;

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
import org.json.JSONObject;

/**
 * The fragment is its own click listener: onClick dispatches by view id for every view wired in
 * onCreateView.
 */
public class EPayment extends Fragment implements View.OnClickListener {

	/**
	 * Static, so it outlives this fragment instance. Each fetch replaces it at the start, and it
	 * ends with one MainEPaymentModel only when both tables parse; after any failure it stays
	 * empty.
	 */
	public static List<MainEPaymentModel> mainlistItems =new ArrayList<MainEPaymentModel>();
	View vw_layout;
	GlobalData globalData;
	Context mContext;

	Boolean isInternetPresent = false;
	TextView txtCAncel, txtLogin, txtErrorInfo;
	private TextView txtNewProfile, txtForgotPassword;
	EditText userNameEditText, passWordEditText;
	ImageView imgfingerPrint;
	private static final String KEY_NAME = "ArchiveInfotech";

	/**
	 * Keys in the server reply: an error_message entry marks a failed login, and success is read
	 * alongside it.
	 */
	public static final String TAG_ERROR_MESSAGE = "error_message";
	public static final String TAG_SUCCESS = "success";

	List<EPaymentModel> listItems = new ArrayList<EPaymentModel>();
	List<EPaymentTableModel> listItemsTable = new ArrayList<EPaymentTableModel>();

	/**
	 * Table rows become EPaymentTableModel entries and Table1 rows become EPaymentModel entries.
	 */
	public static final String TAG_TABLE = "Table";
	public static final String TAG_TABLE1 = "Table1";
	public static final String TAG_IDNV_NAMAR = "idnv_namar";
	public static final String TAG_INDV_FILENUM = "indv_filenum";
	public static final String TAG_CIVIL_IDNUM = "civil_idnum";
	public static final String TAG_REMAININGINSTALLMENT = "remaininginstallment";
	public static final String TAG_FILENUMBER = "filenumber";
	public static final String TAG_SALEPRICE = "saleprice";
	public static final String TAG_COSTPRICE = "costprice";
	public static final String TAG_CIVILID = "civilid";
	public static final String TAG_LAST_PAYDATE = "last_paydate";
	public static final String TAG_REMAININGINSTALLMENT01 = "remaininginstallment01";
	public static final String TAG_LATE_BAL_NO = "late_bal_no";
	public static final String TAG_TRAN_NUM = "tran_num";
	public static final String TAG_LAST_RECEIPTNUMBER = "last_receiptnumber";
	public static final String TAG_LATE_AMOUNT = "late_amount";
	public static final String TAG_BALANCE = "balance";
	public static final String TAG_PAIDAMOUNT = "paidamount";
	public static final String TAG_LAST_PAYAMOUNT = "last_payamount";
	public static final String TAG_CLIENTTYPE = "clienttype";
	public static final String TAG_LEGAL_STATUS = "legal_status";
	public static final String TAG_LATE_INST_NO = "late_inst_no";
	public static final String TAG_BALOON_BALANCE = "baloon_balance";
	public static final String TAG_REMAIN_BAL_NO = "remain_bal_no";
	public static final String TAG_INST_VAL = "inst_val";
	public static final String TAG_CUSTOMERNAME = "customername";

	private TextView textView;
	private BiometricPrompt.PromptInfo promptInfo;
	private KeyStore keyStore;

	private Cipher cipher;
	/**
	 * Written by the background parse and read in onPostExecute; both are reset at the start of
	 * each fetch.
	 */
	String str_error_message;
	boolean isError =false;
	/**
	 * Holds the civil id of the last Table row parsed. On success it is saved under civiid, and
	 * onCreateView also writes its current value there.
	 */
	String str_civil_idnum="";

	private Executor executor;
	private BiometricManager biometricManager;
	private BiometricPrompt biometricPrompt;
	private Dialog dialog;

	ImageView infoImageView;
	RelativeLayout relativeLayout;

	private SwitchCompat switchRememberMe;
	/**
	 * Credentials used to build the request URL. They must be set before BgAsyncTask runs: from
	 * the text fields on login, or from saved preferences on a fingerprint tap.
	 */
	String uname, pwd;

	@Override
	public void onResume(){
		super.onResume();
		// On every resume the password is cleared and the username is restored or blanked,
		// depending on the remember-me flag.
		setEditextEmpty();
	}

	/**
	 * Needs onCreateView to have run first, because the switch and the username field are used
	 * here without a null check.
	 */
	public void setEditextEmpty(){
		if (passWordEditText!=null){
			passWordEditText.setText("");
		}

		if (PreferenceConnector.readBoolean(mContext, "IS_REMEMBER_ME", false) ) {
			String uname = PreferenceConnector.readString(mContext, "uname", "");
			// Changing the switch from code fires its listener only when the checked state
			// actually changes. Unchecking it from checked would therefore also clear the saved
			// credentials.
			switchRememberMe.setChecked(true);
			userNameEditText.setText(uname);
		} else {
			switchRememberMe.setChecked(false);
			userNameEditText.setText("");
		}
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no parent container there is nothing to attach to, so no view is built and the rest
		// of the setup is skipped.
		if (container == null) {
			return null;
		}

		
		mContext = getActivity();
		vw_layout = inflater.inflate(R.layout.activity_login_arabic, container, false);
		// Lifts thread-policy checks for this thread, so disk or network work done on the main
		// thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		PreferenceConnector.writeString(mContext, "civiid", str_civil_idnum);
		txtCAncel = (TextView) vw_layout.findViewById(R.id.txtcancel);
		txtLogin = (TextView) vw_layout.findViewById(R.id.txtlogin);
		userNameEditText = (EditText) vw_layout.findViewById(R.id.userid);
		passWordEditText = (EditText)vw_layout.findViewById(R.id.password);
		txtErrorInfo = (TextView) vw_layout.findViewById(R.id.txtmessage);
		txtNewProfile = (TextView) vw_layout.findViewById(R.id.txt_newprofile);
		txtForgotPassword = (TextView) vw_layout.findViewById(R.id.txt_forgotpassword);
		relativeLayout = (RelativeLayout) vw_layout.findViewById(R.id.includeHeader);
		infoImageView = (ImageView) relativeLayout.findViewById(R.id.headerInfo);

		imgfingerPrint = (ImageView)vw_layout.findViewById(R.id.imgfingerPrintArabic);

		switchRememberMe = (SwitchCompat)vw_layout.findViewById(R.id.switchArabicRemberMe);
		// Turning the switch on only sets the flag; the credentials themselves are saved at the
		// next login. Turning it off clears the username field and the saved uname and password.
		switchRememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					switchRememberMe.setChecked(true);
					PreferenceConnector.writeBoolean(mContext, "IS_REMEMBER_ME", true);
				}else {
					switchRememberMe.setChecked(false);
					PreferenceConnector.writeBoolean(mContext, "IS_REMEMBER_ME", false);
					userNameEditText.setText("");

					PreferenceConnector.writeString(mContext, "uname", "");
					PreferenceConnector.writeString(mContext, "password", "");
					PreferenceConnector.writeString(mContext, "uname", "");
					PreferenceConnector.writeString(mContext, "password", "");

				}

				Log.i("Remember00","=="+PreferenceConnector.readBoolean(mContext, "IS_REMEMBER_ME", false));
			}
		});

		txtCAncel.setOnClickListener(this);
		relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);
		txtLogin.setOnClickListener(this);
		txtNewProfile.setOnClickListener(this);
		txtForgotPassword.setOnClickListener(this);
		imgfingerPrint.setOnClickListener(this);
		infoImageView.setOnClickListener(this);
		// The info icon keeps its click handler but starts hidden.
		infoImageView.setVisibility(View.INVISIBLE);
		return vw_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headerBack:
			switchBack();
			break;
		case R.id.headerInfo:
			infoDialog(GlobalData.infoLoginEpaymentArabic);
			break;
			case R.id.txt_forgotpassword:
				switchFragment(new FragForgotPassword());
				break;
		case R.id.txtcancel:
			switchBack();
			break;
		case R.id.imgfingerPrintArabic:
			// Biometric login is offered only on API 23 and up. It needs a saved username that is
			// non-blank after trimming and a non-empty saved password. A login without remember-me
			// saves the username as a single space, which trims to empty and leads to "No username
			// is saved."
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				uname = PreferenceConnector.readString(mContext, "uname", "");
				pwd= PreferenceConnector.readString(mContext, "password", "");
				if (uname.trim().length()!=0 && pwd.length()!=0) {
					openURLDialog();
				} else {
					txtErrorInfo.setText("No username is saved.");
				}
			}else{
				Toast.makeText(mContext,"Finger scan does not support in your device.", Toast.LENGTH_LONG).show();
			}
			break;






		case R.id.txt_newprofile:
			switchFragment(new FragNewProfile());
			break;
		case R.id.txtlogin:
			MainActivity.hideFragmentkeyboard(mContext, getView());
			 uname = userNameEditText.getText().toString().trim();
			 pwd = passWordEditText.getText().toString().trim();

			txtErrorInfo.setText("");

			// The checks run in order: both fields empty marks both fields; otherwise only the
			// first empty field gets an error. The request is sent only when both trimmed values
			// are non-empty.
			if (uname.length()==0 && pwd.length()==0)
			{
				userNameEditText.setError("الرجاء إدخال اسم المستخدم");
				passWordEditText.setError("الرجاء إدخال كلمة المرور");
				txtErrorInfo.setText("من فضلك ادخل اسم المستخدم وكلمة المرور الخاصة بك");
			}else if(userNameEditText.getText().length()==0){
				userNameEditText.setError("الرجاء إدخال اسم المستخدم");
				txtErrorInfo.setText("من فضلك ادخل اسم المستخدم وكلمة المرور الخاصة بك");
			}else if(passWordEditText.getText().length()==0){
				passWordEditText.setError("الرجاء إدخال كلمة المرور");
				txtErrorInfo.setText("من فضلك ادخل اسم المستخدم وكلمة المرور الخاصة بك");
			}else if (uname.length()!=0 && pwd.length()!=0)
			{

				// Connectivity is checked before any request; offline, only a toast is shown and
				// the task never starts.
				globalData = new GlobalData(mContext);
				isInternetPresent = globalData.isConnectingToInternet();

				if (isInternetPresent) {
					// With remember-me on, the typed credentials are stored for later biometric
					// login. Otherwise the username is overwritten with a single space and the
					// stored password is left as it was.
					if (PreferenceConnector.readBoolean(mContext, "IS_REMEMBER_ME", false)){
						uname =userNameEditText.getText().toString().trim();
						pwd=passWordEditText.getText().toString().trim();
						PreferenceConnector.writeString(mContext, "uname", uname);
						PreferenceConnector.writeString(mContext, "password", pwd);
					}else {
						PreferenceConnector.writeString(mContext, "uname", " ");
					}

					// Runs the fetch with the uname and pwd fields that were just read from the
					// inputs.
					new BgAsyncTask().execute();

				}else {
					GlobalData.showToast("لم يكن لديك اتصال بالإنترنت.", mContext);
				}

			}
			break;
		default:
			break;
		}
	}


	/**
	 * Opens a dialog that cannot be cancelled; only the confirm button closes it.
	 */
	public void infoDialog(String str_message){
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_twobtn);

		TextView txtDesc =(TextView)dialog.findViewById(R.id.textdesc);
		txtDesc.setText(str_message);
		Button btnYes = (Button)dialog.findViewById(R.id.btnyes);
		btnYes.setText("موافق");
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}


	/**
	 * Before switching, writes whatever the uname and pwd fields hold into preferences, even when
	 * remember-me is off. It then hands the fragment to MainActivity under the tag
	 * "arabicepayment". Does nothing when the fragment is detached or hosted by another activity.
	 */
	@SuppressWarnings("deprecation")
	private void switchFragment(Fragment fragment){
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity){
			MainActivity fca = (MainActivity) getActivity();
			PreferenceConnector.writeString(mContext, "uname", uname);
			PreferenceConnector.writeString(mContext, "password", pwd);
			String str_tag ="arabicepayment";
			fca.switchContent(fragment,str_tag);
			fca.increaseCounter();
			fca.onChangeFragment();


		}
	}

	/**
	 * Back navigation is delegated to MainActivity; it does nothing when the fragment is detached
	 * or the host is another activity.
	 */
	private void switchBack(){
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity){
			MainActivity fca = (MainActivity) getActivity();
			fca.switchBack();
		}
	}


	/**
	 * Shows a full-screen dialog that holds the status text, then asks BiometricManager whether
	 * the device can authenticate. Only a success result launches the system prompt. The other
	 * handled results write a reason into the dialog, and any unhandled result leaves it
	 * unchanged. The cast requires the host to be a FragmentActivity.
	 */
	public void openURLDialog(){
		hideKeyboard(mContext);
		 dialog = new Dialog(mContext,R.style.AppTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_fingerprint);
		dialog.setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		// Copying the current window attributes first keeps the dialog's other settings; only
		// width and height are changed to fill the screen.
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(layoutParams);
		ImageView cancel= dialog.findViewById(R.id.closeBtn);
		textView = dialog.findViewById(R.id.errorText);
		// The main executor delivers the biometric callbacks on the UI thread, so they can show
		// toasts, dismiss the dialog and start the AsyncTask.
		executor = ContextCompat.getMainExecutor(mContext);
		biometricManager = BiometricManager.from(mContext);
		biometricPrompt = new BiometricPrompt((FragmentActivity) mContext,
				executor, new BiometricPrompt.AuthenticationCallback() {
			@Override
			public void onAuthenticationError(int errorCode,
											  @NonNull CharSequence errString) {
				super.onAuthenticationError(errorCode, errString);
				Toast.makeText(mContext,
						"Authentication error: " + errString, Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onAuthenticationSucceeded(
					@NonNull BiometricPrompt.AuthenticationResult result) {
				super.onAuthenticationSucceeded(result);
				Toast.makeText(mContext,
						"Authentication succeeded!", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				globalData = new GlobalData(mContext);
				isInternetPresent = globalData.isConnectingToInternet();
				if (isInternetPresent) {
					// Uses the uname and pwd that onClick loaded from preferences before the
					// prompt opened.
					new BgAsyncTask().execute();

				}else
				{
					GlobalData.showToast("You don't have an internet connection.",mContext);
				}

			}

			@Override
			public void onAuthenticationFailed() {
				super.onAuthenticationFailed();
				// Called for a single unrecognised attempt; the prompt stays open for another try.
				Toast.makeText(mContext, "Authentication failed",
						Toast.LENGTH_SHORT)
						.show();
			}
		});
		promptInfo = new BiometricPrompt.PromptInfo.Builder()
				.setTitle("Biometric login for " +mContext.getResources().getString(R.string.app_name))
				.setSubtitle("Log in using your biometric credential")

				.setDeviceCredentialAllowed(true)
				.setConfirmationRequired(false)
				.build();
		switch (biometricManager.canAuthenticate()) {
			case BiometricManager.BIOMETRIC_SUCCESS:
				Log.d("Main", "App can authenticate using biometrics.");


				biometricPrompt.authenticate(promptInfo);
				break;
			case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
				Log.e("Main", "Biometric features are currently unavailable.");
				textView.setText("Biometric features are currently unavailable.");
				break;
			case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
				Log.e("Main", "No biometric features available on this device.");
				textView.setText("Your Device does not have a Fingerprint Sensor");
				break;

			case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:


				textView.setText("Register at least one fingerprint in Settings");
				Log.e("Main", "The user hasn't associated any biometric credentials with their account.");
				break;
		}
		// The close button only dismisses the full-screen dialog.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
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
	 * Expects the context to be an Activity. Returns without doing anything when no view has
	 * focus, since there is then no window token to hide the keyboard from.
	 */
	public void hideKeyboard(Context context) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		View v = ((Activity) context).getCurrentFocus();

		if (v == null)
			return;

		inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}




	// ASYNCTASK
	class BgAsyncTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The progress dialog shown in onPreExecute. onPostExecute acts on the result only while
		 * this dialog is still showing.
		 */
		ProgressDialog Dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Non-cancellable, so the user cannot dismiss it while the request is running.
			Dialog = ProgressDialog.show(mContext, "Loading", "Please wait...");
			Dialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			fetchDataFromJSON();
			return null;
		}

		private void fetchDataFromJSON() {
			try {
				// Fresh lists and flags for each fetch, so an earlier attempt's rows or error
				// cannot carry over. The default message is the generic server error, shown if an
				// exception interrupts the parse.
				listItems =new ArrayList<EPaymentModel>();
				mainlistItems =new ArrayList<MainEPaymentModel>();
				listItemsTable =new ArrayList<EPaymentTableModel>();
				isError =false;
				str_error_message = GlobalData.serverErrorArabic;
				JSONParser jParser = new JSONParser();
				// The encoded username, a slash and the encoded password are appended to preUrl.
				// Uri.encode escapes '/', so a username of a/b becomes a%2Fb and stays a single
				// path segment.
				JSONObject json = jParser.getJSONFromUrlByGet(GlobalData.preUrl+ Uri.encode(uname)+ "/" + Uri.encode(pwd));
				// The presence of error_message alone marks the login as failed, and its text
				// replaces the generic message.
				if(json.has(TAG_ERROR_MESSAGE))
				{
					str_error_message =json.getString(TAG_ERROR_MESSAGE);
					json.getString(TAG_SUCCESS);
					isError =true;
				}else{

					// Each Table row needs civil_idnum or, failing that, comp_civid; a row with
					// neither throws and ends the whole parse. The other fields default to empty
					// strings.
					JSONArray ar_Table = json.getJSONArray(TAG_TABLE);
					for (int i = 0; i < ar_Table.length(); i++) {

						JSONObject obj = ar_Table.getJSONObject(i);
						// Reset for each row, so after the loop it holds the last row's id.
						str_civil_idnum="";
						if (obj.has(TAG_CIVIL_IDNUM)) {
							str_civil_idnum = obj.getString(TAG_CIVIL_IDNUM);

						}
						else {
							str_civil_idnum = obj.getString("comp_civid");

						}
						String str_namar="";
						if (obj.has(TAG_IDNV_NAMAR)) {
							str_namar = obj.getString(TAG_IDNV_NAMAR);
						}

						String str_indv_filenum="";
						if (obj.has(TAG_INDV_FILENUM)) {
							str_indv_filenum = obj.getString(TAG_INDV_FILENUM);
						}
						String str_success="";
						if (obj.has(TAG_SUCCESS)) {
							str_success = obj.getString(TAG_SUCCESS);
						}


						listItemsTable.add(new EPaymentTableModel(str_civil_idnum,str_namar,str_indv_filenum,str_success));

					}

					// Every Table1 field is required. Any missing key throws, and the catch below
					// marks the fetch as failed before mainlistItems is filled.
					JSONArray art_Table1 = json.getJSONArray(TAG_TABLE1);
					for (int i = 0; i < art_Table1.length(); i++) {

						JSONObject obj = art_Table1.getJSONObject(i);
						
						String remainingInstallment = obj.getString(TAG_REMAININGINSTALLMENT);
						String fileNumber = obj.getString(TAG_FILENUMBER);
						String salePrice = obj.getString(TAG_SALEPRICE);
						String costPrice = obj.getString(TAG_COSTPRICE);
						String civilId = obj.getString(TAG_CIVILID);
						String lastPaydate = obj.getString(TAG_LAST_PAYDATE);
						String remainingInstallment01 = obj.getString(TAG_REMAININGINSTALLMENT01);
						String lateBalNo = obj.getString(TAG_LATE_BAL_NO);
						String tranNum = obj.getString(TAG_TRAN_NUM);
						String lastReceiptnumber = obj.getString(TAG_LAST_RECEIPTNUMBER);
						String lateAmount = obj.getString(TAG_LATE_AMOUNT);
						String balance = obj.getString(TAG_BALANCE);
						String paidamount = obj.getString(TAG_PAIDAMOUNT);
						String lastPayamount = obj.getString(TAG_LAST_PAYAMOUNT);
						String clienttype = obj.getString(TAG_CLIENTTYPE);

						String legalStatus = obj.getString(TAG_LEGAL_STATUS);
						String lateInstNo = obj.getString(TAG_LATE_INST_NO);
						String baloonBalance = obj.getString(TAG_BALOON_BALANCE);
						String remainBalNo = obj.getString(TAG_REMAIN_BAL_NO);
						String instVal = obj.getString(TAG_INST_VAL);
						String str_customername = obj.getString(TAG_CUSTOMERNAME);
						
						listItems.add(new EPaymentModel(remainingInstallment,
								fileNumber, salePrice, costPrice, civilId,
								lastPaydate, remainingInstallment01,
								lateBalNo, tranNum, lastReceiptnumber,
								lateAmount, balance, paidamount,
								lastPayamount, clienttype,
								legalStatus, lateInstNo, baloonBalance,
								remainBalNo, remainBalNo, instVal,str_customername,false));


					}

					// keep both parsed tables together in mainlistItems
					mainlistItems.add(new MainEPaymentModel(listItems,listItemsTable));
				}



			}catch (Exception e) {
				// Any network or parse exception sets the error flag. str_error_message keeps the
				// generic default unless the server message was already read.
				e.printStackTrace();
				isError =true;
			}

		}

		

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				// The two known English server messages are replaced with Arabic text; any other
				// message is shown unchanged.
				if (Dialog.isShowing()) {
					Dialog.dismiss();
					if (isError== true)
					{
						if (str_error_message.equals("Username is invalid."))
							str_error_message ="اسم المستخدم غير صحيح";
						if (str_error_message.equals("Password is invalid."))
							str_error_message ="كلمة المرور غير صحيحة";

						txtErrorInfo.setText(str_error_message);
					}else
					{
						// On success, stores the last parsed civil id and opens EPaymentResult.
						// switchFragment also saves uname and pwd at this point.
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
