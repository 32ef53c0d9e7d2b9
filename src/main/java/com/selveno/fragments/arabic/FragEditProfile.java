/*
 * Loads a signed-in user's profile (email, mobile number, SMS on/off and SMS language) from a
 * server into an Arabic-language edit screen and posts the edited values back. Each resume clears
 * both text fields and, when connected, sends the stored credentials and civil ID as a one-element
 * JSON array through JSONTransmitter, whose onPostExecute fills the fields and sets the spinners.
 * The submit view validates the email, turns spinner positions into server codes through the
 * parallel post arrays, and sends them with JSONEditTransmitter, which goes back a screen on
 * success. Both tasks share the fragment's isError and str_error_message fields: they are written
 * in doInBackground and read in onPostExecute.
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

public class FragEditProfile extends Fragment implements View.OnClickListener {
	// Internet Connection detector
	GlobalData globalData;
	// Internet status
	Boolean isInternetPresent = false;
	
	/**
	 * Filled by JSONTransmitter from a successful response and copied into the views in its
	 * onPostExecute; str_error_message is also written by JSONEditTransmitter.
	 */
	String str_emailAddress, str_mobileNumber, str_sendSms, str_error_message,
	str_smsLanguage;
	/**
	 * Keys read from the JSON object the server returns; getString throws when any of them is
	 * absent.
	 */
	public static final String TAG_STATUSCODE = "statusCode";
	public static final String TAG_MESSAGE01 = "message01";
	public static final String TAG_MESSAGE02 = "message02";
	public static final String TAG_EMAILADDRESS = "emailAddress";
	public static final String TAG_MOBILENUMBER = "mobileNumber";
	public static final String TAG_SENDSMS = "sendSms";
	public static final String TAG_SMSLANGUAGE = "smsLanguage";
	public static final String TAG_LASTUPDATED = "lastUpdated";
	EditText emailAddress, mobileNumber;
	TextView txtLogin, txtCAncel, txtErrorInfo;
	Spinner spinSendSms, spinLanguageOfSms;

	/**
	 * Set by whichever task ran last in doInBackground and read in its onPostExecute to choose
	 * between the error branch and the success branch.
	 */
	boolean isError = false;
	/**
	 * Spinner labels; index i here pairs with index i of postSendSms and postLanguage, so picking
	 * position 1 in the language spinner sends "ENG".
	 */
	String[] strSendSms = { "نعم", "لا" };
	String[] strLanguage = { "عربي", "English" };

	/**
	 * Codes sent to the server, in the same order as the labels; JSONTransmitter maps "1" and
	 * "ARA" back to position 0.
	 */
	String[] postSendSms = { "1", "0" };
	String[] postLanguage = { "ARA", "ENG" };
	
	// spinner position selection
	int mLastSendSms = 0, mLastLanguage=0;

	/**
	 * Set from getActivity() in onCreateView, which runs before onResume, and used for prefs,
	 * toasts, dialogs and both tasks.
	 */
	Context mContext;
	
	View vw_layout;
	
	RelativeLayout relativeLayout;
	ImageView backButtonImageView, infoImageView;
	/**
	 * Values last sent for an update; onCreateView starts them at "1" and "ARA", the codes for
	 * each spinner's position 0.
	 */
	String strEmailAddress, strMobileNumber, strSendSmsSel, strLanguageSel;
	
	/**
	 * Reloads the profile every time the fragment resumes, so returning to the screen shows server
	 * data rather than earlier edits.
	 */
	@Override
	public void onResume() {
		super.onResume();
		setEditextEmpty();
		// loaded after the fields are cleared, as the screen shows once its entry is over
		// creating connection detector class instance
		globalData = new GlobalData(mContext);
		// get Internet status
		isInternetPresent = globalData.isConnectingToInternet();
		// check for Internet status
		if (isInternetPresent) {
			// call function to get profile data
			JSONArray j = new JSONArray();
			// The server receives the array's toString, e.g.
			// [{"userName":"..","userPassword":"..","civilIDNumber":".."}]; missing prefs are sent
			// as "".
			JSONObject jData = new JSONObject();
			try {
				jData.put("userName",PreferenceConnector.readString(mContext, "uname", ""));
				jData.put("userPassword", PreferenceConnector.readString(mContext, "password", ""));
				jData.put("civilIDNumber", PreferenceConnector.readString(mContext, "civiid", ""));
				j.put(jData);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			String url = GlobalData.getProfileUrl;
			JSONTransmitter jt = new JSONTransmitter(mContext, url);
			jt.execute(j);
		} else {
			// Internet connection is not present
			// Ask user to connect to Internet
			GlobalData.showToast("لم يكن لديك اتصال بالإنترنت", mContext);
		}
	}

	/**
	 * The null checks cover the case where onCreateView returned early without inflating, which
	 * leaves both fields unset.
	 */
	public void setEditextEmpty() {
		if(emailAddress!=null)emailAddress.setText("");
		if(mobileNumber!=null)mobileNumber.setText("");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no container nothing is inflated and every view field stays null.
		if (container == null) {
			return null;
		}
		
		// Lifts the thread policy's checks for the calling thread, so disk or network calls on the
		// main thread are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		mContext = getActivity();

		vw_layout= inflater.inflate(R.layout.edit_profile_arabic, container, false);
		
		txtCAncel = (TextView) vw_layout.findViewById(R.id.txtcancel);
		txtLogin = (TextView) vw_layout.findViewById(R.id.txtlogin);
		emailAddress = (EditText) vw_layout.findViewById(R.id.emailaddress);
		mobileNumber = (EditText) vw_layout.findViewById(R.id.mobilenumber);
		txtErrorInfo = (TextView) vw_layout.findViewById(R.id.txtmessage);
		spinSendSms = (Spinner) vw_layout.findViewById(R.id.sendsms);
		spinLanguageOfSms = (Spinner) vw_layout.findViewById(R.id.languageofsms);
		relativeLayout = (RelativeLayout) vw_layout.findViewById(R.id.includeHeader);
		// The info icon lives inside the included header layout, so it is looked up from
		// relativeLayout; it is hidden just below.
		infoImageView=(ImageView) relativeLayout.findViewById(R.id.headerInfo);
		
		txtCAncel.setOnClickListener(this);
		relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);
		infoImageView.setOnClickListener(this);
		txtLogin.setOnClickListener(this);
		infoImageView.setVisibility(View.INVISIBLE);

		strEmailAddress = ""; strMobileNumber = ""; 
		strSendSmsSel = "1"; strLanguageSel = "ARA";
		
		// Call populate functions
		populateLanguage();
		// Adapters must be set here, before onResume's task completes, because JSONTransmitter's
		// onPostExecute calls setSelection on these spinners.
		populateSendSMS();
		
		return vw_layout;
	}
	@Override
	public void onClick(View view) {
		// Views are told apart by id; the header back arrow and the cancel text both just go back
		// a screen.
		switch (view.getId()) {
		case R.id.headerBack:
			switchBack();
			break;
			
		case R.id.headerInfo:
			infoDialog(GlobalData.infoLoginEpayment);
			break;
			
		// Opens a fresh instance of this same fragment through the host activity.
		case R.id.txt_newprofile:
            switchFragment(new FragEditProfile());
            break;
			
		case R.id.txtcancel: 
			switchBack();
			break;
			
		case R.id.txtlogin: 
			// Hides the keyboard and clears the previous message before validating again.
			MainActivity.hideFragmentkeyboard(mContext, getView());
			txtErrorInfo.setText("");
			int iError = 0;
			EditText[] edEmptyCheck = {emailAddress};
			String[] stredErrorMessage = {"من فضلك اكتب عنوان بريدك الالكتروني"};
			// iError counts failures: one for an empty email field and one more if the address
			// fails isEmailValid; the request is only sent when it stays 0. The mobile number is
			// not checked and may be sent empty.
			iError = EmptyEditTextError(edEmptyCheck, stredErrorMessage);
			
			if (!GlobalData.isEmailValid(emailAddress.getText().toString().trim())) {
				txtErrorInfo.setText("عنوان البريد الإلكتروني غير صالح");
				iError = iError + 1;
			}
				
			if (iError == 0) {
				txtErrorInfo.setVisibility(View.GONE);
				
				strEmailAddress = emailAddress.getText().toString().trim();
				strMobileNumber = mobileNumber.getText().toString().trim();
				// Positions index the code arrays, e.g. mLastSendSms 1 gives "0" and mLastLanguage
				// 0 gives "ARA".
				strSendSmsSel = postSendSms[mLastSendSms];
				strLanguageSel = postLanguage[mLastLanguage];
				
				// creating connection detector class instance
				globalData = new GlobalData(mContext);
				// get Internet status
				isInternetPresent = globalData.isConnectingToInternet();
				// check for Internet status
				if (isInternetPresent) {
					// send the updated profile data
					JSONArray j = new JSONArray();
					JSONObject jData = new JSONObject();
					try {
						// The update body carries the stored credentials and the four edited
						// values, without the civil ID.
						jData.put("userName",PreferenceConnector.readString(mContext, "uname", ""));
						jData.put("userPassword", PreferenceConnector.readString(mContext, "password", ""));
						jData.put("emailAddress", strEmailAddress);
						jData.put("mobileNumber", strMobileNumber);
						jData.put("sendSms", strSendSmsSel);
						jData.put("smsLanguage", strLanguageSel);
						j.put(jData);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String url = GlobalData.editProfileUrl;
					JSONEditTransmitter jt = new JSONEditTransmitter(mContext, url);
					jt.execute(j);
				} else {
					// Internet connection is not present
					// Ask user to connect to Internet
					GlobalData.showToast("لم يكن لديك اتصال بالإنترنت", mContext);
				}			
			}			
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Returns how many fields are blank after trimming, so "   " counts as empty. Each field's old
	 * error is cleared first so a corrected field loses its marker; strMsg must be at least as
	 * long as ed1, with strMsg[i] shown on ed1[i].
	 */
	public int EmptyEditTextError(EditText[] ed1, String[] strMsg) {
		int rc = 0;
		for (int i = 0; i < ed1.length; i++) {
			ed1[i].setError(null);
			if (ed1[i].getText().toString().trim().length() == 0) {
				ed1[i].setError( strMsg[i] );
				rc = rc + 1;
			}
		}
		return rc;
	}
	
	/**
	 * Shows desc in a title-less, non-cancelable dialog, so back presses and outside taps are
	 * ignored and only btnyes closes it; setContentView must run before the findViewById calls.
	 */
	public void infoDialog(String desc){
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_twobtn);
		TextView txtToken = (TextView) dialog.findViewById(R.id.textdesc);
    	txtToken.setText(desc);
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
	 * Does nothing when detached or when the host is not a MainActivity; otherwise swaps in the
	 * fragment under the tag "engeditprofile" and informs the host.
	 */
	private void switchFragment(Fragment fragment) {
        if (getActivity() == null)
            return;
         
        if (getActivity() instanceof MainActivity) {
        	MainActivity fca = (MainActivity) getActivity();
            fca.switchContent(fragment, "engeditprofile");
            fca.increaseCounter();
            fca.onChangeFragment();
        }   
    }
	
	/**
	 * Leaving goes through the host's own back handling; nothing happens when detached.
	 */
	private void switchBack() {
        if (getActivity() == null)
            return;
         
        if (getActivity() instanceof MainActivity) {
        	MainActivity fca = (MainActivity) getActivity();
            fca.onBackPressed();
        }   
    }
	
	/**
	 * The listener stores the chosen position for the submit handler; it also fires after
	 * setSelection from JSONTransmitter, so loaded values reach mLastSendSms.
	 */
	private void populateSendSMS() {
		// Populate Spinner AdapterView
		ArrayList<String> spinnerArray = new ArrayList<String>();
		for(int i=0; i<strSendSms.length; i++)
			spinnerArray.add(strSendSms[i]);
		SpinnerPopulateAdapter spinAdapterView = new SpinnerPopulateAdapter(mContext, spinnerArray);
		spinSendSms.setAdapter(spinAdapterView);

		spinSendSms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
		    {
				mLastSendSms = position;
		    }
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	
	/**
	 * Same pattern as populateSendSMS, keeping mLastLanguage in step with the language spinner.
	 */
	private void populateLanguage() {
		// Populate Spinner AdapterView
		ArrayList<String> spinnerArray = new ArrayList<String>();
		for(int i=0; i<strLanguage.length; i++)
			spinnerArray.add(strLanguage[i]);
		SpinnerPopulateAdapter spinAdapterView = new SpinnerPopulateAdapter(mContext, spinnerArray);
		spinLanguageOfSms.setAdapter(spinAdapterView);

		spinLanguageOfSms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
		    {
				if(mLastLanguage == (position))
		        {
		        	return;
		        }
				mLastLanguage = position;
				
		    }
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}
	
	/**
	 * Fetches the profile off the main thread; a progress dialog is shown in onPreExecute and
	 * dismissed in onPostExecute. The returned array is always empty, so results travel only
	 * through the fragment's fields.
	 */
	public class JSONTransmitter extends AsyncTask<JSONArray, JSONArray, JSONArray> {
		String url; Context con; ProgressDialog Dialog;
		public JSONTransmitter(Context con, String url1) {
			this.con = con;
			this.url = url1;
		}
		@Override
		protected void onPreExecute() {
			Dialog = ProgressDialog.show(con, "Loading", "Please wait...");
			super.onPreExecute();
		}
		@Override
		protected JSONArray doInBackground(JSONArray... jsonArrayParams) {
			JSONArray jsonArraySent = jsonArrayParams[0];
			JSONArray jsonArrayReceived = new JSONArray();
			HttpClient httpclient1 = new DefaultHttpClient();
			// 100000 ms is 100 seconds, and it applies only to opening the connection.
			HttpConnectionParams.setConnectionTimeout(httpclient1.getParams(), 100000);
			HttpPost httppost1 = new HttpPost(url);
			StringEntity se1 = null;
			try {
				se1 = new StringEntity(jsonArraySent.toString());
				httppost1.addHeader("content-type",	"application/x-www-form-urlencoded");
				httppost1.setEntity(se1);
				HttpResponse response1 = httpclient1.execute(httppost1);
				String jsonResult1 = EntityUtils.toString(response1.getEntity(), "UTF-8");
				JSONObject jResponse1= new JSONObject(jsonResult1);				
				// For this request "0" means success; any other code takes the error branch.
				if (jResponse1.getString(TAG_STATUSCODE).equals("0")) {
					isError = false;
					str_smsLanguage = jResponse1.getString(TAG_SMSLANGUAGE);
					// The value is discarded, but getString still throws if the key is missing,
					// which sends the whole response to the catch block.
					jResponse1.getString(TAG_LASTUPDATED);
					str_emailAddress = jResponse1.getString(TAG_EMAILADDRESS);
					str_mobileNumber = jResponse1.getString(TAG_MOBILENUMBER);
					str_sendSms = jResponse1.getString(TAG_SENDSMS);
				}
				else {
					isError = true;
					String errmsg = jResponse1.getString(TAG_MESSAGE02);
					String errmsg1 = jResponse1.getString(TAG_MESSAGE01);
					// Chooses message02 when the "isarabic" pref is true and message01 otherwise.
					if(PreferenceConnector.readBoolean(con, "isarabic", false)) 
						str_error_message = errmsg;
					else 
						str_error_message = errmsg1;
				}
				// Prints the whole parsed response to standard output.
				System.out.println("....json.rr...." + jResponse1 + ",,,,,,,,,,,,,jsonresponse,,,,,,,,,,,");
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, such as no response, a body that is not JSON or a missing key, ends
				// here with the fixed Arabic server error.
				isError = true;
				str_error_message = GlobalData.serverErrorArabic;
			}
			// Reached on both paths because the catch does not rethrow.
			httpclient1.getConnectionManager().shutdown();
			return jsonArrayReceived;
		}
		@Override
		protected void onPostExecute(JSONArray validate) {
			super.onPostExecute(validate);
			try {
				// Dismiss dialog
				if(Dialog.isShowing())Dialog.dismiss();
				if (isError) {
					GlobalData.showToast(str_error_message, mContext);
					txtErrorInfo.setText(str_error_message);
				}
				else {
					emailAddress.setText(str_emailAddress);
					mobileNumber.setText(str_mobileNumber);
					// "1" selects position 0 (yes), any other value position 1; likewise "ARA"
					// selects 0 and anything else 1. Both calls also fire the spinners' listeners,
					// updating mLastSendSms and mLastLanguage.
					if(str_sendSms.equals("1"))
						spinSendSms.setSelection(0);
					else
						spinSendSms.setSelection(1);
					if(str_smsLanguage.equals("ARA"))
						spinLanguageOfSms.setSelection(0);
					else
						spinLanguageOfSms.setSelection(1);
				}
				
			} catch (Exception e) {
				// Failures here, such as views gone after the fragment is destroyed, are only
				// printed.
				e.printStackTrace();
			}
		}	
	}
	
	
	/**
	 * Posts the edited profile; here statusCode "1" means success, unlike the "0" used by the
	 * fetch.
	 */
	public class JSONEditTransmitter extends AsyncTask<JSONArray, JSONArray, JSONArray> {
		String url; Context con; ProgressDialog Dialog;
		public JSONEditTransmitter(Context con, String url1) {
			this.con = con;
			this.url = url1;
		}
		@Override
		protected void onPreExecute() {
			Dialog = ProgressDialog.show(con, "Loading", "Please wait...");
			super.onPreExecute();
		}
		@Override
		protected JSONArray doInBackground(JSONArray... jsonArrayParams) {
			JSONArray jsonArraySent = jsonArrayParams[0];
			JSONArray jsonArrayReceived = new JSONArray();
			HttpClient httpclient1 = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpclient1.getParams(), 100000);
			HttpPost httppost1 = new HttpPost(url);
			StringEntity se1 = null;
			try {
				se1 = new StringEntity(jsonArraySent.toString());
				httppost1.addHeader("content-type",	"application/x-www-form-urlencoded");
				httppost1.setEntity(se1);
				HttpResponse response1 = httpclient1.execute(httppost1);
				String jsonResult1 = EntityUtils.toString(response1.getEntity(), "UTF-8");
				JSONObject jResponse1= new JSONObject(jsonResult1);
				System.out.println("....json.rr...." + jResponse1 + ",,,,,,,,,,,,,jsonresponse,,,,,,,,,,,");
				if (jResponse1.getString(TAG_STATUSCODE).equals("1")) {
					isError = false;
				}
				else {
					isError = true;
				}
				// Both messages are read whatever the status, so a success response missing either
				// key still falls into the catch and is reported as an error.
				String errmsg = jResponse1.getString(TAG_MESSAGE02);
				String errmsg1 = jResponse1.getString(TAG_MESSAGE01);
				if(PreferenceConnector.readBoolean(con, "isarabic", false)) 
					str_error_message = errmsg;
				else 
					str_error_message = errmsg1;
			} catch (Exception e) {
				e.printStackTrace();
				isError = true;
				str_error_message = GlobalData.serverErrorArabic;
			}
			httpclient1.getConnectionManager().shutdown();
			return jsonArrayReceived;
		}
		@Override
		protected void onPostExecute(JSONArray validate) {
			super.onPostExecute(validate);
			try {
				// Dismiss dialog
				if(Dialog.isShowing())Dialog.dismiss();
				
				// The server's message is shown as a toast on both outcomes; only a success goes
				// back a screen.
				GlobalData.showToast(str_error_message, mContext);
				if (isError) {
					txtErrorInfo.setText(str_error_message);
				}
				else {
					switchBack();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}

}
