/*
 * Profile editor that loads the signed-in user's email, mobile number, SMS opt-in and SMS language
 * from a server and posts changes back. Each onResume clears the two text fields and, when online,
 * starts JSONTransmitter with the stored user name, password and civil ID; its onPostExecute fills
 * the fields and spinners. Tapping the save text validates the email, maps the spinner positions
 * to server codes through parallel arrays, and starts JSONEditTransmitter, which goes back on
 * success. Both background tasks report through the shared isError and str_error_message fields,
 * which doInBackground writes and onPostExecute reads.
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
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragEditProfile extends Fragment implements View.OnClickListener {
	View vw_layout;
	Context mContext;
	EditText emailAddress, mobileNumber;
	String strEmailAddress, strMobileNumber, strSendSmsSel, strLanguageSel,
			str_emailAddress, str_mobileNumber, str_sendSms, str_smsLanguage;
	TextView txtLogin, txtCAncel, txtErrorInfo;
	Spinner spinSendSms, spinLanguageOfSms;
	ImageView backButtonImageView;
	RelativeLayout relativeLayout;
	ImageView infoImageView;

	/**
	 * Display labels; index i pairs with postSendSms[i], so "Yes" at 0 is sent as "1" and "No" at
	 * 1 as "0".
	 */
	String[] strSendSms = { "Yes", "No" };
	/**
	 * Same pairing with postLanguage: position 0 is sent as "ARA" and position 1 as "ENG".
	 */
	String[] strLanguage = { "عربي", "English" };

	String str_error_message;
	public static final String TAG_MOBILENUMBER = "mobileNumber";
	public static final String TAG_EMAILADDRESS = "emailAddress";
	public static final String TAG_SENDSMS = "sendSms";
	public static final String TAG_SMSLANGUAGE = "smsLanguage";
	public static final String TAG_LASTUPDATED = "lastUpdated";
	public static final String TAG_STATUSCODE = "statusCode";
	public static final String TAG_MESSAGE01 = "message01";
	public static final String TAG_MESSAGE02 = "message02";
	String[] postSendSms = { "1", "0" };
	String[] postLanguage = { "ARA", "ENG" };
	/**
	 * Last chosen spinner positions, kept up to date by the item-selected listeners and used as
	 * indexes into postSendSms and postLanguage when saving. Both start at 0, i.e. "1" and "ARA".
	 */
	int mLastSendSms = 0, mLastLanguage = 0;
	boolean isError = false;
	Boolean isInternetPresent = false;
	GlobalData globalData;

	@Override
	public void onResume() {
		super.onResume();
		// Clears the email address and mobile number fields.
		setEditextEmpty();
		// loaded after the fields are cleared, as the screen shows once its entry is over
		globalData = new GlobalData(mContext);
		// A new GlobalData is built on each resume to check connectivity; with no connection only
		// a toast is shown, and the fields stay empty.
		isInternetPresent = globalData.isConnectingToInternet();
		if (isInternetPresent) {
			JSONArray aJsonArray = new JSONArray();
			JSONObject aJsonObject = new JSONObject();
			try {
				aJsonObject.put("userName", PreferenceConnector.readString(mContext, "uname", ""));
				// Credentials come from stored preferences, and a missing key is sent as an empty
				// string rather than failing here.
				aJsonObject.put("userPassword", PreferenceConnector.readString(mContext, "password", ""));
				aJsonObject.put("civilIDNumber", PreferenceConnector.readString(mContext, "civiid", ""));
				// The request body is a one-element array wrapping this object.
				aJsonArray.put(aJsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String URL = GlobalData.getProfileUrl;
			new JSONTransmitter(mContext, URL).execute(new JSONArray[] { aJsonArray });
		} else {
			GlobalData.showToast("You don't have an internet connection.",
					mContext);
		}
	}

	/**
	 * Use to setting up the Empty Text.
	 */
	public void setEditextEmpty() {
		/* To set Empty edittext of Email Address */
		if (emailAddress != null)
			emailAddress.setText("");

		/* To set Empty edittext of MobileNumber */
		if (mobileNumber != null)
			mobileNumber.setText("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// mContext is assigned only here, after the container check, and is used by onResume, the
		// dialog and both tasks.
		mContext = getActivity();
		vw_layout = inflater.inflate(R.layout.edit_profile, container, false);

		txtCAncel = (TextView) vw_layout.findViewById(R.id.txtcancel);
		txtLogin = (TextView) vw_layout.findViewById(R.id.txtlogin);
		emailAddress = (EditText) vw_layout.findViewById(R.id.emailaddress);
		mobileNumber = (EditText) vw_layout.findViewById(R.id.mobilenumber);
		txtErrorInfo = (TextView) vw_layout.findViewById(R.id.txtmessage);
		spinSendSms = (Spinner) vw_layout.findViewById(R.id.sendsms);
		spinLanguageOfSms = (Spinner) vw_layout.findViewById(R.id.languageofsms);
		relativeLayout = (RelativeLayout) vw_layout.findViewById(R.id.includeHeader);
		infoImageView = (ImageView) relativeLayout.findViewById(R.id.headerInfo);
		txtCAncel.setOnClickListener(this);
		relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);
		infoImageView.setOnClickListener(this);
		txtLogin.setOnClickListener(this);
		infoImageView.setVisibility(View.INVISIBLE);
		strEmailAddress = "";
		strMobileNumber = "";
		// Defaults match position 0 of each spinner: "1" (Yes) and "ARA".
		strSendSmsSel = "1";
		strLanguageSel = "ARA";
		populateLanguage();
		populateSendSMS();
		mobileNumber.setEnabled(true);
		return vw_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.headerBack:
				switchBack();
				break;

			case R.id.txt_newprofile:
				switchFragment(new FragEditProfile());
				break;

			case R.id.txtcancel:
				switchBack();
				break;

			case R.id.headerInfo:
				infoDialog(GlobalData.infoLoginEpayment);
				break;

			case R.id.txtlogin: {
				// The keyboard is hidden and old error text is cleared before validating, so each
				// tap reports only its own errors.
				MainActivity.hideFragmentkeyboard(mContext, this.getView());
				txtErrorInfo.setText("");
				// Counts an empty email as one error and marks the field; the format check below
				// may add a second, so a blank field gives 2. Only a total of 0 lets the save go
				// ahead.
				int errorCount = EmptyEditTextError(
						new EditText[] { emailAddress },
						new String[] { "Enter Email address" });

				if (!GlobalData.isEmailValid(emailAddress.getText().toString()
						.trim())) {
					txtErrorInfo
							.setText("Please enter valid email address.");
					errorCount++;
				}
				if (errorCount == 0) {
					txtErrorInfo.setVisibility(View.GONE);

					strEmailAddress = emailAddress.getText().toString().trim();
					// The mobile number is sent as typed, trimmed, with no check, and may be
					// empty.
					strMobileNumber = mobileNumber.getText().toString().trim();
					// Positions become server codes; e.g. choosing "No" and "English" sends
					// sendSms "0" and smsLanguage "ENG".
					strSendSmsSel = postSendSms[mLastSendSms];
					strLanguageSel = postLanguage[mLastLanguage];

					// To check Connectivity of internet
					globalData = new GlobalData(mContext);
					isInternetPresent = globalData.isConnectingToInternet();

					if (isInternetPresent) {
						JSONArray aJsonArray = new JSONArray();
						JSONObject aJsonObject = new JSONObject();
						try {
							aJsonObject.put("userName", PreferenceConnector.readString(mContext, "uname", ""));
							aJsonObject.put("userPassword", PreferenceConnector.readString(mContext, "password", ""));
							aJsonObject.put("emailAddress", strEmailAddress);
							aJsonObject.put("mobileNumber", strMobileNumber);
							aJsonObject.put("sendSms", strSendSmsSel);
							aJsonObject.put("smsLanguage", strLanguageSel);
							aJsonArray.put(aJsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String URL = GlobalData.editProfileUrl;
						new JSONEditTransmitter(mContext, URL).execute(new JSONArray[] { aJsonArray });
					} else {
						GlobalData.showToast("You don't have an internet connection.", mContext);
					}
				}
				break;
			}
		}
	}

	/**
	 * Use to count the Empty Edittext.
	 *
	 * @param edit fields to check
	 * @param error error message shown on each empty field
	 * @return number of empty fields
	 */
	public int EmptyEditTextError(EditText edit[], String error[]) {
		// Each field's old error is cleared before the check, so a field fixed since the last tap
		// loses its mark. error must be at least as long as edit, or the indexing throws.
		int i, emptyindex = 0;
		for (i = 0; i < edit.length; i++) {
			edit[i].setError(null);
			// Whitespace-only text counts as empty because of the trim.
			if (edit[i].getText().toString().trim().length() == 0) {
				emptyindex++;
				edit[i].setError(error[i]);

			}
		}
		return emptyindex;
	}

	public void infoDialog(String str) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the dialog closes only through its button.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_twobtn);

		TextView textdesc = (TextView) dialog.findViewById(R.id.textdesc);
		textdesc.setText(str);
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
	 * Background loader for the current profile: posts the request array to the given URL and, on
	 * statusCode "0", copies the returned values into the fragment's str_ fields. Otherwise it
	 * stores the server message in the user's language.
	 */
	public class JSONTransmitter extends AsyncTask<JSONArray, JSONArray, JSONArray> {
		String url;
		ProgressDialog Dialog;
		Context con;

		public JSONTransmitter(Context context, String URL) {
			con = context;
			url = URL;
		}

		@Override
		protected void onPreExecute() {
			// The progress dialog appears before the request and is dismissed in onPostExecute
			// whatever the outcome.
			Dialog = ProgressDialog.show(con, "Loading", "Please wait...");
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(JSONArray... urls) {
			JSONArray Jarray = urls[0];
			JSONArray JResponse = new JSONArray();
			HttpClient httpClient = new DefaultHttpClient();

			// Connection timeout in milliseconds, i.e. 100 seconds; no read timeout is set here.
			int timeoutConnection = 100000;
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					timeoutConnection);

			String URL = url;
			HttpPost httpPost = new HttpPost(URL);

			HttpResponse httpResponse;
			HttpEntity httpEntity;

			try {
				StringEntity se = new StringEntity(Jarray.toString());
				// The body is the JSON array's text, e.g. [{"userName":...}], sent with a
				// form-urlencoded content type header.
				httpPost.addHeader("content-type", "application/x-www-form-urlencoded");
				httpPost.setEntity(se);
				httpResponse = httpClient.execute(httpPost);
				httpEntity = httpResponse.getEntity();
				String jsonresponse = EntityUtils.toString(httpEntity, "UTF-8");

				JSONObject jObj = new JSONObject(jsonresponse);

				// Status "0" means the profile was returned; any missing key makes getString
				// throw, which lands in the catch below.
				if (jObj.getString(TAG_STATUSCODE).equals("0")) {
					isError = false;
					// Storing each json item in variable
					str_smsLanguage = jObj.getString(TAG_SMSLANGUAGE);
					jObj.getString(TAG_LASTUPDATED);
					str_emailAddress = jObj.getString(TAG_EMAILADDRESS);
					str_mobileNumber = jObj.getString(TAG_MOBILENUMBER);
					str_sendSms = jObj.getString(TAG_SENDSMS);
				}
				else {
					isError = true;
					// message02 is used when the "isarabic" preference is set, and message01
					// otherwise.
					String Arabic_error_msg = jObj.getString(TAG_MESSAGE02);
					String English_error_msg = jObj.getString(TAG_MESSAGE01);

					if (PreferenceConnector.readBoolean(con, "isarabic", false))
						str_error_message = Arabic_error_msg;
					else
						str_error_message = English_error_msg;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any network, parse or missing-key failure becomes an error with the fixed
				// English server message, whatever the language setting.
				isError = true;
				str_error_message = GlobalData.serverErrorEnglish;
			}
			// The client is shut down on both paths, since a new one is created per request.
			httpClient.getConnectionManager().shutdown();
			// Always an empty array; the results travel through the fragment's fields instead.
			return JResponse;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);
			try {
				// The dialog is dismissed before the views are touched, so a failure while filling
				// them does not leave it showing.
				if (Dialog.isShowing())
					Dialog.dismiss();
				if (isError) {
					GlobalData.showToast(str_error_message, mContext);
					txtErrorInfo.setText(str_error_message);
				}
				else {
					emailAddress.setText(str_emailAddress);
					mobileNumber.setText(str_mobileNumber);
					// Maps the server code back to a position: "1" selects Yes (0) and anything
					// else No (1); likewise "ARA" selects 0 and anything else 1.
					if (str_sendSms.equals("1"))
						spinSendSms.setSelection(0);
					else
						spinSendSms.setSelection(1);

					if (str_smsLanguage.equals("ARA"))
						spinLanguageOfSms.setSelection(0);
					else
						spinLanguageOfSms.setSelection(1);
				}
			} catch (Exception e) {
				// Exceptions while updating the views are only printed.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Background saver with the same request handling as JSONTransmitter, except that success is
	 * statusCode "1". The server message is kept in both cases, so it can be shown as a
	 * confirmation or as an error.
	 */
	public class JSONEditTransmitter extends AsyncTask<JSONArray, JSONArray, JSONArray> {
		String url;
		ProgressDialog Dialog;
		Context con;

		public JSONEditTransmitter(Context context, String URL) {
			con = context;
			url = URL;
		}

		@Override
		protected void onPreExecute() {
			Dialog = ProgressDialog.show(con, "Loading", "Please wait...");
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(JSONArray... urls) {
			JSONArray Jarray = urls[0];
			JSONArray JResponse = new JSONArray();
			HttpClient httpClient = new DefaultHttpClient();

			int timeoutConnection = 100000;
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					timeoutConnection);

			String URL = url;
			HttpPost httpPost = new HttpPost(URL);

			HttpResponse httpResponse;
			HttpEntity httpEntity;

			try {
				StringEntity se = new StringEntity(Jarray.toString());
				httpPost.addHeader("content-type", "application/x-www-form-urlencoded");
				httpPost.setEntity(se);
				httpResponse = httpClient.execute(httpPost);
				httpEntity = httpResponse.getEntity();
				String jsonresponse = EntityUtils.toString(httpEntity, "UTF-8");

				JSONObject jObj = new JSONObject(jsonresponse);

				// Unlike the loader, "1" means success here; any other value, including "0", is an
				// error.
				if (jObj.getString(TAG_STATUSCODE).equals("1"))
					isError = false;
				else
					isError = true;
				// Both messages are read whatever the status, so a response lacking either key
				// counts as a failure through the catch.
				String Arabic_error_msg = jObj.getString(TAG_MESSAGE02);
				String English_error_msg = jObj.getString(TAG_MESSAGE01);

				if (PreferenceConnector.readBoolean(con, "isarabic", false))
					str_error_message = Arabic_error_msg;
				else
					str_error_message = English_error_msg;
			} catch (Exception e) {
				e.printStackTrace();
				isError = true;
				str_error_message = GlobalData.serverErrorEnglish;
			}
			httpClient.getConnectionManager().shutdown();
			return JResponse;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);
			try {
				if (Dialog.isShowing())
					Dialog.dismiss();
				// The message is shown as a toast on both outcomes; on success the screen then
				// goes back, and on failure it stays with the message under the form.
				GlobalData.showToast(str_error_message, mContext);
				if (isError)
					txtErrorInfo.setText(str_error_message);
				else
					switchBack();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike the dashboards, this switch also bumps MainActivity's counter and notifies it of the
	 * change after swapping content under "engeditprofile".
	 */
	private void switchFragment(Fragment fragment) {
		if (getActivity() == null) {
			return;
		}
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.switchContent(fragment, "engeditprofile");
			fca.increaseCounter();
			fca.onChangeFragment();
		}
	}

	private void switchBack() {
		if (getActivity() == null) {
			return;
		}
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			// Goes back through the activity's onBackPressed rather than a dedicated switch
			// method, so the activity's normal back handling applies.
			fca.onBackPressed();
		}
	}

	private void populateSendSMS()
	{
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < strSendSms.length; i++) {
			list.add(strSendSms[i]);
		}

		SpinnerPopulateAdapter adapter = new SpinnerPopulateAdapter(mContext,
				list);

		spinSendSms.setAdapter(adapter);

		// The listener records every selected position, including repeats.
		spinSendSms
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						mLastSendSms = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

	}

	private void populateLanguage() {

		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < strLanguage.length; i++) {
			list.add(strLanguage[i]);
		}
		SpinnerPopulateAdapter adapter = new SpinnerPopulateAdapter(mContext,
				list);
		spinLanguageOfSms.setAdapter(adapter);

		spinLanguageOfSms
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// A repeat of the same position is skipped, which ends with the same value
						// as a plain assignment.
						if (mLastLanguage == position)
							return;
						else
							mLastLanguage = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

	}

}
