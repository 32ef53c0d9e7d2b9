package com.selveno;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

/**
 * Flags shared between the screens, the user-facing texts that more than one screen shows, and the
 * addresses of the backend. The backend's address is the setting "selveno.server" (a system
 * property), which defaults to this machine.
 */
public class GlobalData {

	public static boolean isArabicFrag = false;
	/** Set once the payment page navigates (its receipt); back then refetches the account. */
	public static boolean isReceiptFrag = false;
	/** Set when the account was refetched after a receipt; EPaymentResult then rebuilds its rows. */
	public static boolean isReceiptBack = false;

	/** Inactivity, in milliseconds, before the E-Payment session is logged out. */
	public static final long TIMELIMIT = 5 * 60 * 1000;

	public static final String logoutEnglish = "You have been logged out after a period of inactivity. Please log in again.";
	public static final String logoutArabic = "تم تسجيل خروجك بسبب عدم النشاط. الرجاء تسجيل الدخول مرة أخرى.";
	public static final String infoLoginEpayment = "Log in with the user name and password of your E-Payment profile. No profile yet? Create one with New profile.";
	public static final String infoLoginEpaymentArabic = "سجل الدخول باسم المستخدم وكلمة المرور لملفك في الدفع الإلكتروني. ليس لديك ملف؟ أنشئ ملفا جديدا.";

	/** Shown when the backend cannot be reached or answers what the app cannot read. */
	public static final String serverErrorEnglish = "The service is not available now. Please try again later.";
	public static final String serverErrorArabic = "الخدمة غير متوفرة الآن. الرجاء المحاولة مرة أخرى لاحقا.";

	public static final String serverUrl = System.getProperty("selveno.server", "http://localhost:8080/");
	/** Followed by "user/password". */
	public static final String preUrl = serverUrl + "api/epayment/";
	public static final String newProfileUrl = serverUrl + "api/profile/new";
	public static final String forgotpasswordUrl = serverUrl + "api/profile/forgotpassword";
	public static final String getProfileUrl = serverUrl + "api/profile/get";
	public static final String editProfileUrl = serverUrl + "api/profile/edit";
	/** The payment page; takes "files" (comma-separated deal numbers) and "amount". */
	public static final String paymentUrl = serverUrl + "pay";

	Context context;

	public GlobalData(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToast(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
