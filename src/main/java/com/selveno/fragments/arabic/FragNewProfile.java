/*
 * Shows an Arabic registration form, checks its fields when the login view is tapped, and posts
 * them as JSON to the server. onCreateView binds the views, sets the default post codes and fills
 * three spinners whose listeners record the chosen position in the mLast* fields. onClick first
 * counts blank fields with EmptyEditTextError and then applies the email, username and password
 * rules, adding each failure to etxCheck; a request is built only when the count stays zero.
 * JSONTransmitter sends the request off the UI thread and stores the outcome in the shared isError
 * and str_error_message fields. Its onPostExecute then either shows the message inline or switches
 * to EPayment.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

/**
 * Implements OnClickListener itself, so one onClick switch serves the back arrow, info icon,
 * cancel and login views registered in onCreateView.
 */
public class FragNewProfile extends Fragment implements View.OnClickListener {

	/**** Fragment Initialization ****/
	EditText civilId, dealNumber, emailAddress, mobileNumber, userName,
			passWord, confirmPassword;
	TextView txtCAncel, txtLogin, txtErrorInfo;
	ImageView infoImageView;

	Spinner spinClientType, spinSendSms, spinLanguageOfSms;
	
	View vw_layout;
	Context mContext;
	RelativeLayout relativeLayout;
	ImageView backButtonImageView;
	GlobalData globalData;
	/**** Fragment Initialization ****/

	String strCivilId, strDealNumber, strEmailAddress, strMobileNumber,
			strUserName, strPassWord, strConfirmPassword, strClientTypeSel,
			strSendSmsSel, strLanguageSel;

	/**
	 * Refreshed from GlobalData.isConnectingToInternet on every submit, so its starting value is
	 * never used to decide anything.
	 */
	Boolean isInternetPresent = false;

	/***
	 * JSON Web Services Initialization
	 ******/
	public static final String TAG_STATUSCODE = "statusCode";
	/**
	 * Keys read from the server's JSON reply. message02 is shown when the "isarabic" preference is
	 * true and message01 otherwise.
	 */
	public static final String TAG_MESSAGE01 = "message01";
	public static final String TAG_MESSAGE02 = "message02";

	/**
	 * Both are written by JSONTransmitter on its background thread and read in onPostExecute.
	 * isError decides between showing the message inline and moving on to the next screen.
	 */
	String str_error_message;
	boolean isError = false;
	/*** JSON Web Services Initialization ******/
	String[] strClientType = { "افراد", "شركات" };
	String[] strSendSms = { "نعم", "لا" };

	String[] strLanguage = { "عربي", "English" };
	String[] postClientType = { "1", "2" };
	String[] postSendSms = { "0", "1" };
	String[] postLanguage = { "ARA", "ENG" };

	/**
	 * Last selected spinner positions, used as indexes into the post* arrays at submit time. They
	 * start at 0, the first entry.
	 */
	int mLastClientType = 0, mLastSendSms = 0, mLastLanguage = 0;

	
	 @Override
	    public void onResume() {
	        super.onResume();


	        // Clears the text fields each time the fragment resumes, so earlier input, passwords
	        // included, is not left on screen after returning.
	        setEditextEmpty();
	       
	    }

	/**
	 * The null checks cover the case where onCreateView returned early for a null container and no
	 * EditText was ever bound.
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

		// Without a parent container nothing is inflated or bound.
		if (container == null) {
			return null;
		}

		// Relaxes StrictMode for the calling thread so that no operation on it is flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		mContext = getActivity();
		vw_layout = inflater.inflate(R.layout.new_profile_arabic, container, false);

		txtCAncel = (TextView) vw_layout.findViewById(R.id.txtcancel);
		txtLogin = (TextView) vw_layout.findViewById(R.id.txtlogin);
		civilId = (EditText) vw_layout.findViewById(R.id.civilid);
		dealNumber = (EditText) vw_layout.findViewById(R.id.dealnumber);
		emailAddress = (EditText) vw_layout.findViewById(R.id.emailaddress);
		mobileNumber = (EditText) vw_layout.findViewById(R.id.mobilenumber);
		userName = (EditText) vw_layout.findViewById(R.id.username);
		passWord = (EditText) vw_layout.findViewById(R.id.password);
		confirmPassword = (EditText) vw_layout
				.findViewById(R.id.confirmpassword);
		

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
		// The info icon is hidden even though its click handler is registered. The error line
		// stays hidden until the server reports an error.
		infoImageView.setVisibility(View.INVISIBLE);
		txtErrorInfo.setVisibility(View.GONE);
		mobileNumber.setEnabled(true);
		// Send values start empty, and the post codes start at client type "1", send-SMS "1" and
		// language "ARA". These match the spinners' first shown entries, with the send-SMS spinner
		// preset to its second entry.
		strCivilId = "";
		strDealNumber = "";
		strEmailAddress = "";
		strMobileNumber = "";
		strUserName = "";
		strPassWord = "";
		strConfirmPassword = "";
		strClientTypeSel = postClientType[0];
		strSendSmsSel = postSendSms[1];
		strLanguageSel = postLanguage[0];
		populateClientType();
		populateLanguage();
		populateSendSMS();
		return vw_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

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
			Fragment frag_newprofile = new FragNewProfile();
			switchFragment(frag_newprofile);
			break;
		case R.id.txtlogin:

			// Hides the keyboard and clears any earlier summary error before validating again.
			MainActivity.hideFragmentkeyboard(mContext, getView());
			txtErrorInfo.setText("");

			// The messages are index-aligned with the EditText array below, since
			// EmptyEditTextError uses one index for both.
			String[] errorFields = { "من فضلك قم بكتابة رقم الهوية",
					"من فضلك قم بكتابة بريدك الالكتروني بصورة صحيحة",
					"من فضلك قم بكتابة رقم المعاملة",
					"من فضلك قم بكتابة اسم المستخدم",
					"يجب أن تحتوي كلمة المرور على 8 أحرف على الأقل على أن تكون خليط من حروف وأرقام أو الحرف",
					"من فضلك قم بتأكيد كلمة المرور" };

			// Mobile number is not in this list, so it may be sent blank.
			int etxCheck = EmptyEditTextError(new EditText[] { civilId,
					emailAddress, dealNumber, userName, passWord,
					confirmPassword }, errorFields);

			// The format checks run only when every required field is filled. This guarantees the
			// username text is non-empty before charAt(0) is called.
			if (etxCheck == 0) {
				String uSernameString = userName.getText().toString().trim();
				int substringLength = uSernameString.length();
				
				char first = userName.getText().toString().charAt(0);
				
				String allowedCharacters = "[a-zA-Z0-9]*";
				String enteredUserName = userName.getText().toString();
				Matcher printUserName = Pattern.compile(allowedCharacters).matcher(enteredUserName);
				
				// Each failure increments etxCheck instead of returning, so email, username and
				// password errors can all show at once.
				if (!GlobalData
						.isEmailValid(emailAddress.getText().toString().trim())) {
					txtErrorInfo.setText("Invalid Email Address");
					emailAddress
							.setError("من فضلك قم بكتابة البريد الالكتروني بصورة صحيحة");
					++etxCheck;
				} 
				// Example: "ab12c" passes (5 characters, starts with a letter, only ASCII letters
				// and digits). "1abcd" fails the letter-start rule and "abcd" fails the length
				// rule.
				if (substringLength >= 5 && substringLength <= 12) {
					if (first >= 'A' && first <= 'Z'
							|| first >= 'a' && first <= 'z') {
					
						if (!printUserName.matches()) {
							userName.setError("يمكنك استخدام الحروف والأرقام. بدون مسافات أو أي أحرف خاصة");
							++etxCheck;
						} else if(userName.getText().toString().trim().contains(" ")) {
							txtErrorInfo.setText("You may use letters and numbers. No spaces or any special characters.");
							userName.setError("يمكنك استخدام الحروف والأرقام. بدون مسافات أو أي أحرف خاصة");
							++etxCheck;
						}
						
					} else  {
						txtErrorInfo.setText("must be start with a letter");
						userName.setError("Username must be start with a letter");
						++etxCheck;
					}
				} else {
					txtErrorInfo.setText("Use 5 to 12 characters");
					userName.setError("يجب أن يكون اسم المستخدم مابين  5 - 12 حرف أو رقم على أن يبدأ بحرف، ولا يمكن أن يحتوي على فواصل أو أحرف خاصة. يمكنك إستخدام الأحرف والأرقام فقط");
					++etxCheck;
				}
				
				// Length is checked on the trimmed text, as it is sent, at least 8 characters. The
				// match check compares both fields after trimming.
				if (passWord.getText().toString().trim().length() < 8) {
					passWord.setError("يجب أن تحتوي كلمة المرور على 8 أحرف على الأقل على أن تكون خليط من حروف وأرقام أو الحرف _");
					++etxCheck;
				} else if (!(passWord.getText().toString().trim())
						.equals(confirmPassword.getText().toString().trim())) {
					passWord.setError("من فضلك قم بتأكيد كلمة المرور بصورة صحيحة");
					++etxCheck;
				}
			}
			// Zero means every check passed; all values are trimmed before they are sent.
			if (etxCheck == 0) {

				txtErrorInfo.setVisibility(View.GONE);
				strCivilId = civilId.getText().toString().trim();
				strDealNumber = dealNumber.getText().toString().trim();
				strEmailAddress = emailAddress.getText().toString().trim();
				strMobileNumber = mobileNumber.getText().toString().trim();
				strUserName = userName.getText().toString().trim();
				strPassWord = passWord.getText().toString().trim();
				strConfirmPassword = confirmPassword.getText().toString()
						.trim();
				// Turns spinner positions into post codes. The confirm value is read but is not
				// put in the request.
				strClientTypeSel = postClientType[mLastClientType];
				strSendSmsSel = postSendSms[mLastSendSms];
				strLanguageSel = postLanguage[mLastLanguage];

				// Without a connection only a toast is shown and no request is made.
				globalData = new GlobalData(mContext);
				isInternetPresent = globalData.isConnectingToInternet();
				if (isInternetPresent) {

					// The request body is a one-element JSON array holding a single object with
					// these keys.
					JSONArray mJsonArray = new JSONArray();
					// Create an Object
					JSONObject mJsonObj = new JSONObject();
					try {
						mJsonObj.put("customerType", strClientTypeSel);
						mJsonObj.put("civilIDNumber", strCivilId);
						mJsonObj.put("dealNumber", strDealNumber);
						mJsonObj.put("emailAddress", strEmailAddress);
						mJsonObj.put("mobileNumber", strMobileNumber);

						mJsonObj.put("userName", strUserName);
						mJsonObj.put("userPassword", strPassWord);
						mJsonObj.put("sendSms", strSendSmsSel);
						mJsonObj.put("smsLanguage", strLanguageSel);
						// Add values to the JsonArray
						mJsonArray.put(mJsonObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					String newProfileUrl = GlobalData.newProfileUrl;
					// A new task is created on every submit, since an AsyncTask instance can be
					// executed only once.
					JSONTransmitter sendGet = new JSONTransmitter(mContext,
							newProfileUrl);

					sendGet.execute(mJsonArray);
				} else {
					GlobalData.showToast("لم يكن لديك اتصال بالإنترنت",
							mContext);
				}

			}

			break;

		}

	}

	/**
	 * Returns how many fields are blank after trimming, clearing each field's old error first.
	 * errorFields must be at least as long as etxt. Example: if civilId and userName are blank,
	 * those two get their messages and the method returns 2.
	 */
	public int EmptyEditTextError(EditText[] etxt, String[] errorFields) {
		int i = 0;
		for (int field = 0; field < etxt.length; field++) {
			etxt[field].setError(null);
			if (etxt[field].getText().toString().trim().length() == 0) {
				etxt[field].setError(errorFields[field]);
				i = i + 1;
			}
		}
		return i;
	}

	// info Dialog
	public void infoDialog(String infoText) {
		// The dialog cannot be cancelled by back or an outside touch; only the btnyes button
		// dismisses it.
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_twobtn);
		TextView mTxtDesc = (TextView) dialog.findViewById(R.id.textdesc);
		mTxtDesc.setText(infoText);
		Button btnYes = (Button) dialog.findViewById(R.id.btnyes);

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Acts only when the host is a MainActivity. Every fragment is switched in with the tag
	 * "engnewprofile", followed by the counter increment and the change notification.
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
	 * Hands back navigation to the activity's onBackPressed.
	 */
	private void switchBack() {
		if (getActivity() == null)
			return;
		if (getActivity() instanceof MainActivity) {
			MainActivity fca = (MainActivity) getActivity();
			fca.onBackPressed();
		}
	}

	private void populateClientType() {
		// Copies the labels into a list for SpinnerPopulateAdapter.
		ArrayList<String> mClientType = new ArrayList<String>();

		for (int i = 0; i < strClientType.length; i++) {
			mClientType.add(strClientType[i]);
		}

		SpinnerPopulateAdapter languageAdapter = new SpinnerPopulateAdapter(
				mContext, mClientType);
		spinClientType.setAdapter(languageAdapter);

		spinClientType
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Returning on an unchanged position has the same effect as assigning it
						// again.
						if (mLastClientType == position)
							return;
						mLastClientType = position;

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	private void populateSendSMS() {
		ArrayList<String> mSendSMS = new ArrayList<String>();

		for (int i = 0; i < strSendSms.length; i++) {
			mSendSMS.add(strSendSms[i]);
		}

		SpinnerPopulateAdapter languageAdapter = new SpinnerPopulateAdapter(
				mContext, mSendSMS);
		spinSendSms.setAdapter(languageAdapter);
		// Preselects the second entry so the shown choice matches the initial strSendSmsSel of
		// postSendSms[1].
		spinSendSms.setSelection(1);
		spinSendSms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mLastSendSms = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void populateLanguage() {
		ArrayList<String> mLanguage = new ArrayList<String>();

		for (int i = 0; i < strLanguage.length; i++) {
			mLanguage.add(strLanguage[i]);
		}

		SpinnerPopulateAdapter languageAdapter = new SpinnerPopulateAdapter(
				mContext, mLanguage);
		spinLanguageOfSms.setAdapter(languageAdapter);

		spinLanguageOfSms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (mLastLanguage == position)
					return;
				mLastLanguage = position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Posts the form array and returns an empty array. The real outcome reaches the UI only
	 * through the outer isError and str_error_message fields.
	 */
	public class JSONTransmitter extends AsyncTask<JSONArray, JSONArray, JSONArray> {

		ProgressDialog progressDialog;
		Context context;
		String url;

		public JSONTransmitter(Context cOntext, String _url) {
			context = cOntext;
			url = _url;
		}

		@Override
		protected void onPreExecute() {
			// Shown before the background work starts. onPostExecute acts only while this dialog
			// is still showing.
			progressDialog = ProgressDialog.show(context, "Loading",
					"Please wait...");
			super.onPreExecute();
		}

		@Override
		protected JSONArray doInBackground(JSONArray... params) {

			JSONArray json = params[0];
			JSONArray jsonObjRecv = new JSONArray();

			HttpClient httpClient = new DefaultHttpClient();
			// Sets only the connection timeout, 100000 ms; no socket read timeout is set here.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					100000); // 100 seconds

			HttpPost request = new HttpPost(url);
			try {
				// The body is the JSON text of the array, even though the header declares
				// form-urlencoded content.
				StringEntity entity = new StringEntity(json.toString());

				request.addHeader("content-type",
						"application/x-www-form-urlencoded");
				request.setEntity(entity);

				// Execute and get the response.
				HttpResponse response = httpClient.execute(request);
				HttpEntity responseEntity = response.getEntity();

				// The response is decoded as UTF-8 and parsed as a single JSON object. A missing
				// key makes getString throw, which lands in the catch.
				String responseContent = EntityUtils.toString(responseEntity,
						"UTF-8");
				JSONObject jsonOb = new JSONObject(responseContent);

				System.out.println("....json.rr...." + jsonOb + ",,,,,,,,,,,,,jsonresponse,,,,,,,,,,,");

				// A statusCode of "1" means success. Both branches pick the message by language
				// the same way and differ only in isError.
				if (jsonOb.getString(TAG_STATUSCODE).equals("1")) {
					isError = false;
					String messageSuccess02 = jsonOb.getString(TAG_MESSAGE02);
					String messageSuccess01 = jsonOb.getString(TAG_MESSAGE01);
					String language = PreferenceConnector.readBoolean(context,
							"isarabic", false) ? messageSuccess02
							: messageSuccess01;
					str_error_message = language;
				} else {
					String messageSuccess02 = jsonOb.getString(TAG_MESSAGE02);
					String messageSuccess01 = jsonOb.getString(TAG_MESSAGE01);
					String language = PreferenceConnector.readBoolean(context,
							"isarabic", false) ? messageSuccess02
							: messageSuccess01;
					str_error_message = language;
					isError = true;
				}

			} catch (Exception e) {
				// Any network, parse or key failure marks an error and shows the generic Arabic
				// server message.
				e.printStackTrace();
				isError = true;
				str_error_message = GlobalData.serverErrorArabic;
			}
			// Releases connections whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
			return jsonObjRecv;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			super.onPostExecute(result);
			try {
				// If the dialog is no longer showing, nothing happens: no toast, no error text and
				// no navigation.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
					GlobalData.showToast(str_error_message, mContext);

					// On error the message stays inline on this form; on success the user moves to
					// EPayment.
					if (isError) {
						txtErrorInfo.setText(str_error_message);
						txtErrorInfo.setVisibility(View.VISIBLE);
					} else {
						Fragment frag_ePayment = new EPayment();
						switchFragment(frag_ePayment);
					}

				}

			} catch (Exception e) {
				// Exceptions here, for example from views that are no longer usable, are only
				// printed.
				e.printStackTrace();
			}

		}
	}

}
