/*
 * Shows a registration form for a new profile, checks its fields when txtlogin is tapped, and
 * posts them as JSON to GlobalData.newProfileUrl. onClick runs the checks in order: blank fields,
 * then e-mail, then user name and password rules. Failures are counted in cntError, and only a
 * zero count goes on to send. The three spinners store their positions in mLast* fields, which
 * index the post* arrays when the request is built. JSONTransmitter sends the request off the main
 * thread and returns its outcome through the outer fields isError and str_error_message, which
 * onPostExecute turns into an error line or a switch to EPayment.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class FragNewProfile extends Fragment implements View.OnClickListener {
	View vw_layout;

	/**
	 * Keys read from the server's JSON reply. statusCode decides success, and message01 and
	 * message02 hold the text to show, chosen by the language preference.
	 */
	public static final String TAG_STATUSCODE = "statusCode";
	public static final String TAG_MESSAGE01 = "message01";
	public static final String TAG_MESSAGE02 = "message02";

	TextView txtCAncel, txtLogin, txtErrorInfo;
	EditText civilId, dealNumber, emailAddress, mobileNumber, userName,
			passWord, confirmPassword;

	Spinner spinClientType, spinSendSms, spinLanguageOfSms;
	/**
	 * Written by JSONTransmitter on the background thread and read in onPostExecute; it holds the
	 * server's message on success as well as on failure.
	 */
	String str_error_message;

	ImageView infoImageView;
	ImageView backButtonImageView;
	GlobalData globalData;
	Context mContext;
	RelativeLayout relativeLayout;
	Boolean isInternetPresent = false;
	/**
	 * Set by doInBackground, and false only when statusCode is "1"; onPostExecute reads it to
	 * choose between showing the error and moving to EPayment.
	 */
	boolean isError = false;

	String strCivilId, strDealNumber, strEmailAddress, strMobileNumber,
			strUserName, strPassWord, strConfirmPassword, strClientTypeSel,
			strSendSmsSel, strLanguageSel;

	/**
	 * Labels shown in each spinner, paired by index with the matching post* array below, so both
	 * arrays must keep the same order and length.
	 */
	String[] strClientType = { "Individual", "Corporate" };
	String[] strSendSms = { "Notify", "Do Not Notify" };
	String[] strLanguage = { "عربي", "English" };

	/**
	 * Codes sent for the chosen index: the second client type, Corporate, posts "2", and the first
	 * language entry posts "ARA".
	 */
	String[] postClientType = { "1", "2" };
	String[] postSendSms = { "0", "1" };
	String[] postLanguage = { "ARA", "ENG" };

	/**
	 * Last selected position of each spinner; each starts at 0 and is replaced by the position its
	 * listener receives.
	 */
	int mLastClientType = 0;
	int mLastSendSms = 0;
	int mLastLanguage = 0;

	@Override
	public void onResume() {
		super.onResume();
		// Clears the text fields every time the fragment resumes, so typed values, passwords
		// included, are gone on return to this screen; spinner choices are kept.
		setEditextEmpty();
	}

	/**
	 * The null checks cover the case where onCreateView returned early without a container and
	 * never assigned the fields.
	 */
	public void setEditextEmpty() {
		if (civilId != null) {
			civilId.setText("");
		}
		if (emailAddress != null) {
			emailAddress.setText("");
		}
		if (mobileNumber != null) {
			mobileNumber.setText("");
		}
		if (userName != null) {
			userName.setText("");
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Without a container nothing is inflated, and every view field below stays null.
		if (container == null) {
			return null;
		}

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		mContext = getActivity();
		vw_layout = inflater.inflate(R.layout.new_profile, container, false);

		txtCAncel = (TextView) vw_layout.findViewById(R.id.txtcancel);
		txtLogin = (TextView) vw_layout.findViewById(R.id.txtlogin);

		civilId = (EditText) vw_layout.findViewById(R.id.civilid);
		dealNumber = (EditText) vw_layout.findViewById(R.id.dealnumber);
		emailAddress = (EditText) vw_layout.findViewById(R.id.emailaddress);
		mobileNumber = (EditText) vw_layout.findViewById(R.id.mobilenumber);
		userName = (EditText) vw_layout.findViewById(R.id.username);
		passWord = (EditText) vw_layout.findViewById(R.id.password);
		confirmPassword = (EditText) vw_layout.findViewById(R.id.confirmpassword);

		txtErrorInfo = (TextView) vw_layout.findViewById(R.id.txtmessage);

		spinClientType = (Spinner) vw_layout.findViewById(R.id.clienttype);
		spinSendSms = (Spinner) vw_layout.findViewById(R.id.sendsms);

		spinLanguageOfSms = (Spinner) vw_layout
				.findViewById(R.id.languageofsms);

		relativeLayout = (RelativeLayout) vw_layout
				.findViewById(R.id.includeHeader);
		infoImageView = (ImageView) relativeLayout
				.findViewById(R.id.headerInfo);

		txtCAncel.setOnClickListener(this);
		relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);
		infoImageView.setOnClickListener(this);
		txtLogin.setOnClickListener(this);

		infoImageView.setVisibility(View.INVISIBLE);
		txtErrorInfo.setVisibility(View.GONE);
		mobileNumber.setEnabled(true);

		// These defaults are replaced on a valid submit, when the selections are read from the
		// post* arrays.
		strCivilId = "";
		strDealNumber = "";
		strEmailAddress = "";
		strMobileNumber = "";
		strUserName = "";
		strPassWord = "";
		strConfirmPassword = "";
		strClientTypeSel = "1";
		strSendSmsSel = "1";
		strLanguageSel = "ARA";

		// The adapters need mContext, which is set above; each populate method also installs the
		// listener that keeps its mLast* index current.
		populateClientType();
		populateLanguage();
		populateSendSMS();

		mobileNumber.setEnabled(true);

		return vw_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headerInfo:
			infoDialog(GlobalData.infoLoginEpayment);

			break;

		case R.id.headerBack:
			switchBack();
			break;

		case R.id.txt_newprofile:
			Fragment frgNewProfile = new FragNewProfile();
			switchFragment(frgNewProfile);
			break;
		case R.id.txtlogin:
			// Hides the keyboard and clears the last error text before checking again.
			MainActivity.hideFragmentkeyboard(mContext, getView());
			txtErrorInfo.setText("");
			int cntError = 0;
			// editCheck and strTxtCheck are paired by index, so a blank dealNumber (the third
			// field) gets "Invalid Deal Number". mobileNumber is not in the list, so it may be
			// sent empty.
			EditText editCheck[] = { civilId, emailAddress, dealNumber, userName,
					passWord, confirmPassword};
			String strTxtCheck[] = { "Civil ID is required",
					"E-mail is required", "Invalid Deal Number",
					"User Name is required", "Password is required.",
					"Confirm Password is required" };
			cntError = EmptyEditTextError(editCheck, strTxtCheck);
			if (cntError == 0) {

				// These reads run only when no field is blank, so charAt(0) always finds a
				// character. The length uses trimmed text, but the first character and the pattern
				// use raw text: for "abcde " the length is 5 and the first letter is 'a', yet the
				// trailing space makes m1 fail.
				int user_len = userName.getText().toString().trim().length();
				char user_char = userName.getText().toString().charAt(0);
				Pattern p1 = Pattern.compile("[a-zA-Z0-9]*");
				Matcher m1 = p1.matcher(userName.getText().toString());

				// An invalid e-mail is counted but does not stop the user name and password
				// checks, so several field errors can appear at once; txtErrorInfo keeps only the
				// last message set.
				if (!GlobalData
						.isEmailValid(emailAddress.getText().toString().trim())) {
					txtErrorInfo.setText("Invalid Email Address");
					emailAddress.setError("Please enter valid email address.");
					cntError++;
				}
				// User name rules, checked in order: 5 to 12 characters, a first letter A-Z or
				// a-z, then letters and digits only. For example, "ab12" fails on length, "1abcde"
				// on the first letter, and "abc_12" on the pattern.
				if (user_len >= 5 && user_len <= 12) {

					if ((user_char >= 'A' && user_char <= 'Z')
							|| (user_char >= 'a' && user_char <= 'z')) {
						if (m1.matches() == false) {
							// Only letters and digits are allowed
							userName.setError("You may use letters and numbers. No spaces or any special characters.");
							cntError++;
						} else {
							if (userName.getText().toString().trim().contains(" ")) {
								txtErrorInfo.setText("You may use letters and numbers. No spaces or any special characters.");
								userName.setError("You may use letters and numbers. No spaces or any special characters.");
								cntError++;
							}

						}
					} else {
						txtErrorInfo.setText("must be start with a letter");
						// Username must start with a letter, i.e. a-z
						userName.setError("Username must be start with a letter");
						cntError++;
					}

				} else {
					txtErrorInfo.setText("Use 5 to 12 characters");
					userName.setError("Use 5 to 12 characters and start with a letter. You may use letters and numbers. No spaces or any special characters.");
					cntError++;
				}
				
			      // Both checks use the trimmed text, as it is sent. A mismatch is only reported
			      // once the length is at least 8.
			      if(passWord.getText().toString().trim().length() < 8){
			    	passWord.setError("You must enter at least 8 characters. It must be a mix of letters, numbers or the special character _");
					cntError++;
			      }
			      else if(!passWord.getText().toString().trim().equals(confirmPassword.getText().toString().trim())){
			    	  passWord.setError("Password and confirm password does not match");
						cntError++;
			      }
			}
			// cntError is still zero only when every check above has passed.
			if (cntError == 0) {
				txtErrorInfo.setVisibility(View.GONE);

				// Values are trimmed before sending, matching the trimmed checks above.
				strCivilId = civilId.getText().toString().trim();
				strDealNumber = dealNumber.getText().toString().trim();
				strEmailAddress = emailAddress.getText().toString().trim();
				strMobileNumber = mobileNumber.getText().toString().trim();
				strUserName = userName.getText().toString().trim();
				strPassWord = passWord.getText().toString().trim();
				strConfirmPassword = confirmPassword.getText().toString()
						.trim();

				// Turns spinner positions into posted codes; for example, mLastClientType 1 posts
				// "2".
				strClientTypeSel = postClientType[mLastClientType];
				strSendSmsSel = postSendSms[mLastSendSms];
				strLanguageSel = postLanguage[mLastLanguage];

				// Connectivity is checked first; without it only a toast is shown and nothing is
				// sent.
				globalData = new GlobalData(mContext);
				isInternetPresent = globalData.isConnectingToInternet();

				if (isInternetPresent) {

					// The single object is wrapped in an array because JSONTransmitter takes
					// JSONArray arguments and sends json[0] as text. strConfirmPassword is not put
					// into it.
					JSONArray jsonArray = new JSONArray();
					JSONObject json = new JSONObject();
					try {
						json.put("customerType", strClientTypeSel);
						json.put("civilIDNumber", strCivilId);
						json.put("dealNumber", strDealNumber);
						json.put("emailAddress", strEmailAddress);
						json.put("mobileNumber", strMobileNumber);
						json.put("userName", strUserName);
						json.put("userPassword", strPassWord);
						json.put("sendSms", strSendSmsSel);
						json.put("smsLanguage", strLanguageSel);

						jsonArray.put(json);
					} catch (JSONException e1) {
						// If a put throws, the object is never added and the array sent is empty.
						e1.printStackTrace();
					}

					String NEW_PROFILE_URL = GlobalData.newProfileUrl;

					JSONTransmitter tr = new JSONTransmitter(mContext,
							NEW_PROFILE_URL);
					tr.execute(jsonArray);

				} else {
					GlobalData.showToast("You don't have an internet connection.",
							mContext);
				}
			}
			break;
		case R.id.txtcancel:
			switchBack();
			break;
		}
	}

	/**
	 * Clears each field's earlier error, then marks every field whose trimmed text is empty with
	 * the message at the same index, and returns the number of blank fields. strError must be at
	 * least as long as edit.
	 */
	public int EmptyEditTextError(EditText[] edit, String[] strError) {
		int cntHeight = 0;
		for (int i = 0; i < edit.length; i++) {
			edit[i].setError(null);

			if (edit[i].getText().toString().trim().length() == 0) {
				edit[i].setError(strError[i]);
				cntHeight++;
			}
		}
		return cntHeight;

	}

	public void infoDialog(String msg) {

		// The dialog is not cancelable, so back and outside taps leave it open; only btnyes closes
		// it.
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_twobtn);

		TextView txtinfo = (TextView) dialog.findViewById(R.id.textdesc);
		txtinfo.setText(msg);
		Button btnyes = (Button) dialog.findViewById(R.id.btnyes);

		btnyes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Does nothing when detached or when the host is not a MainActivity. Otherwise it shows the
	 * fragment under the tag "engnewprofile", then calls increaseCounter and onChangeFragment in
	 * that order.
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchContent(fragment, "engnewprofile");
			fca.increaseCounter();
			fca.onChangeFragment();
		}
	}

	/**
	 * Cancel and the header back icon both end here and go through MainActivity.onBackPressed;
	 * nothing happens when detached.
	 */
	private void switchBack() {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.onBackPressed();
		}
	}

	// populate ClientType
	private void populateClientType() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < strClientType.length; i++) {
			list.add(strClientType[i]);
		}

		SpinnerPopulateAdapter dataAdapter = new SpinnerPopulateAdapter(
				mContext, list);
		spinClientType.setAdapter(dataAdapter);
		spinClientType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				// Only records the position; choosing the same item again changes nothing.
				if (mLastClientType == position) {
					return;
				}

				mLastClientType = position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	private void populateSendSMS() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < strSendSms.length; i++) {
			list.add(strSendSms[i]);
		}

		SpinnerPopulateAdapter dataAdapter = new SpinnerPopulateAdapter(
				mContext, list);
		spinSendSms.setAdapter(dataAdapter);

		// Starts with the second entry, "Do Not Notify", selected, which posts "1". This listener
		// stores every position it receives, without the same-position check the other two
		// spinners use.
		spinSendSms.setSelection(1);
		spinSendSms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

			
				mLastSendSms = position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	private void populateLanguage() {

		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < strLanguage.length; i++) {
			list.add(strLanguage[i]);
		}

		SpinnerPopulateAdapter dataAdapter = new SpinnerPopulateAdapter(
				mContext, list);
		spinLanguageOfSms.setAdapter(dataAdapter);
		spinLanguageOfSms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				if (mLastLanguage == position) {
					return;
				}
				mLastLanguage = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * An inner AsyncTask: onPreExecute shows a progress dialog, doInBackground posts the request
	 * and parses the reply, and onPostExecute updates the form.
	 */
	public class JSONTransmitter extends AsyncTask<JSONArray, JSONArray, JSONArray> {

		ProgressDialog Dialog;
		Context con;
		String url;

		public JSONTransmitter(Context con, String url) {
			this.con = con;
			this.url = url;

		}

		@Override
		protected void onPreExecute() {
			Dialog = ProgressDialog.show(con, "Loading", "Please wait...");
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(JSONArray... json) {
			JSONArray s = json[0];
			JSONArray jsonArray = new JSONArray();
			HttpClient httpclient = new DefaultHttpClient();
			// Connection timeout in milliseconds; 100000 is 100 seconds.
			int timeoutConnection = 100000;
			HttpConnectionParams.setConnectionTimeout(
					httpclient.getParams(), timeoutConnection);

			HttpPost httppost = new HttpPost(url);
			try {
				// The request holds the password, so it is not printed
				StringEntity se = new StringEntity(s.toString());
				// The body is the array's JSON text, a single object in brackets, sent under a
				// form content type.
				httppost.addHeader("content-type",
						"application/x-www-form-urlencoded");

				httppost.setEntity(se);
				HttpResponse response = httpclient.execute(httppost);
				String result1 = EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
				JSONObject json1 = new JSONObject(result1);
				System.out.println("....json.rr...." + json1
						+ ",,,,,,,,,,,,,jsonresponse,,,,,,,,,,,");

				// getString throws if a key is missing. The catch below then reports an error.
				String statusCode = json1.getString(TAG_STATUSCODE);

				if (statusCode.equals("1")) {
					isError = false;
					String message02 = json1.getString(TAG_MESSAGE02);
					String message01 = json1.getString(TAG_MESSAGE01);
					boolean isarabic = PreferenceConnector.readBoolean(con,
							"isarabic", false);

					if (isarabic) {
						str_error_message = message02;
					} else {
						str_error_message = message01;
					}
				} else {
					String message02 = json1.getString(TAG_MESSAGE02);
					String message01 = json1.getString(TAG_MESSAGE01);

					boolean isarabic = PreferenceConnector.readBoolean(con,
							"isarabic", false);

					if (isarabic) {
						str_error_message = message02;
					} else {
						str_error_message = message01;
					}
					isError = true;
				}

			} catch (Exception e1) {
				// A network failure, a reply that is not JSON, or a missing key all end here, and
				// the fixed GlobalData.serverErrorEnglish text is shown.
				e1.printStackTrace();
				isError = true;
				str_error_message = GlobalData.serverErrorEnglish;
			}
			// Reached on both the success path and the error path, because the catch does not
			// return.
			httpclient.getConnectionManager().shutdown();
			// Returns the empty array created above; the outcome travels in isError and
			// str_error_message.
			return jsonArray;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);
			try {
				// Acts only while the progress dialog is still showing. The message is toasted in
				// both cases; on error it is also put into txtErrorInfo, which is made visible,
				// and on success the screen switches to EPayment.
				if (Dialog.isShowing()) {
					Dialog.dismiss();

					GlobalData.showToast(str_error_message,mContext);
					if (isError) {
						txtErrorInfo.setText(str_error_message);
						txtErrorInfo.setVisibility(View.VISIBLE);
					} else {
						EPayment ePayment = new EPayment();
						switchFragment(ePayment);
					}

				}
			} catch (Exception e) {
				// Any exception while updating the screen is printed and the form is left as it
				// is.
				e.printStackTrace();
			}

		}
	}
}
