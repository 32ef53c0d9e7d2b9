/*
 * Hosts every screen of the app as fragments in one container, shows a splash for a fixed delay,
 * and runs an inactivity timer that sends the user back to a dashboard. Screens are swapped
 * through the switchContent methods, which hide the keyboard first. fragmentCounter tracks
 * navigation depth, and onChangeFragment, onUserInteraction and onBackPressed use it to start,
 * restart or stop the timer. When the timer expires, a non-cancelable dialog clears the back stack
 * and opens the English or Arabic dashboard, chosen by GlobalData.isArabicFrag. Pressing back on a
 * receipt screen instead reloads account data in an AsyncTask, using the saved credentials, and
 * pops to the results screen once the data is in.
 */
package com.selveno;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selveno.fragments.EPaymentModel;
import com.selveno.fragments.EPaymentTableModel;
import com.selveno.fragments.EnglishDashBoardFragment;
import com.selveno.fragments.EnterFragment;
import com.selveno.fragments.arabic.ArabicDashBoardFragment;
import com.selveno.fragments.arabic.MainEPaymentModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance; onCreate resets it to ENG_LAN each time the
     * activity is created.
     */
    public static String selectedLanguage = "Eng";

    Fragment mContent;

    Context activityContext;

    LinearLayout linearLayout,secondLinearLayout;

    CountDownTimer countDown;

    /**
     * Tracks whether onChangeFragment last started the timer; onUserInteraction and onFinish do
     * not update it.
     */
    boolean isCountDownRunning = false;

    /**
     * Navigation depth, raised by increaseCounter and lowered by decreaseCounter. While it is
     * zero, user touches do not restart the inactivity timer and onChangeFragment cancels it.
     */
    private int fragmentCounter = 0;
    boolean isMainActivity = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // installSplashScreen has to run before super.onCreate so the splash theme is applied
        // before the content view is set.
        SplashScreen splashScreenn = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // keep the splash screen visible while the condition is true
        splashScreenn.setKeepOnScreenCondition(
                () -> keep
        );
        // The Handler posts to this thread's looper. After DELAY (3000 ms) the runnable clears
        // keep, and the next time the splash condition is polled it returns false and the splash
        // closes.
        final Handler handler = new Handler();

        handler.postDelayed(() -> {
            keep = false;   // Dismiss splash
        }, DELAY);
        // Every creation of the activity starts in English; the ISARABIC preference is not read
        // back here.
        selectedLanguage = ENG_LAN;
        activityContext = this;
        // The first screen replaces the container without a back-stack entry, so back from it
        // falls to the activity's default handling.
        switchContentRight(new EnterFragment());

        // Counts down GlobalData.TIMELIMIT milliseconds in 1-second ticks. It is only built here;
        // it first runs when onChangeFragment or onUserInteraction calls start.
        countDown = new CountDownTimer(GlobalData.TIMELIMIT, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                System.out.println("....declare..tick....." + millisUntilFinished);

            }

            @Override
            public void onFinish() {

                // Resets depth to zero, so further touches stop restarting the timer until
                // navigation raises the counter again.
                fragmentCounter = 0;
                System.out.println("....finish..tick.....");

                // The isArabic argument decides both the button label and which dashboard the
                // dialog's button opens.
                if (GlobalData.isArabicFrag) {
                    showDialog(GlobalData.logoutArabic, activityContext, "Al Manar", true);
                } else {

                    showDialog(GlobalData.logoutEnglish, activityContext, "Al Manar", false);
                }

            }
        };
    }


    @Override
    protected void onDestroy() {
        // Cancelling here drops any pending ticks, so onFinish cannot open a dialog on a destroyed
        // activity.
        countDown.cancel();
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // cancel followed by start resets the countdown, so each touch or key press gives the user
        // the full TIMELIMIT again. At depth zero touches are ignored. The null check covers a
        // call that comes before the timer exists.
        if (countDown != null && fragmentCounter != 0) {
            countDown.cancel();
            System.out.println("...........coumntdown stopped..confirm..............");
            countDown.start();
        }

    }

    /**
     * Re-evaluates the timer after navigation has changed the counter. Both nonzero branches end
     * with a freshly started timer, so any nonzero depth restarts the full countdown, while zero
     * cancels it and clears the flag. Example: going back from depth 2 to 1 restarts the timer;
     * going back from 1 to 0 cancels it.
     */
    public void onChangeFragment() {

        System.out.println("...........Counter Value .............." + fragmentCounter);
        if (fragmentCounter != 0) {
            if (isCountDownRunning) {
                if (countDown != null) {
                    countDown.cancel();
                    System.out.println("...........coumntdown stopped..confirm..............");
                    countDown.start();
                    isCountDownRunning = true;
                }
            } else {
                // There is no null check on this path; it relies on onCreate having built the
                // timer.
                countDown.start();
                isCountDownRunning = true;
            }
        } else {
            System.out.println(".........stop countdown............");
            if (countDown != null) {
                isCountDownRunning = false;
                countDown.cancel();
            }

        }

    }


    /**
     * Builds a modal dialog from R.layout.dialog showing str. An empty title removes the title
     * bar, and requestWindowFeature must run before setContentView. Because the dialog is
     * non-cancelable, its button is the only way to close it.
     */
    public void showDialog(String str, Context con, String title, boolean isArabic) {

        final Dialog dialog = new Dialog(con);
        if (title.equals("")) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog.setTitle(title);

        }
        dialog.setCancelable(false);
        // as per layout in xml
        dialog.setContentView(R.layout.dialog);

        TextView text = dialog.findViewById(R.id.text);
        text.setTextSize(18f);
        text.setText(str);

        Button dialogButton = dialog.findViewById(R.id.btnok);

        // Only the Arabic case relabels the button; otherwise the label from the layout stays.
        if (isArabic) {
            dialogButton.setText("\u062d\u0633\u0646\u0627");
        }

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the back stack first makes the new dashboard the only entry. The
                // ISARABIC preference and GlobalData.isArabicFrag are updated together so the
                // stored choice matches the in-memory flag. Both dashboards are pushed under the
                // tag "engenterfragment".
                if(isArabic){
                    clearBackStack();

                    PreferenceConnector.writeBoolean(con, PreferenceConnector.ISARABIC, true);

                    GlobalData.isArabicFrag = true;
                    switchContent(new ArabicDashBoardFragment(),"engenterfragment");
                }
                else{
                    clearBackStack();

                    PreferenceConnector.writeBoolean(con, PreferenceConnector.ISARABIC, false);

                    GlobalData.isArabicFrag = false;
                    switchContent(new EnglishDashBoardFragment(),"engenterfragment");
                }
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Pops up to and including the oldest entry, which empties the whole back stack; with no
     * entries it does nothing. The pop is queued like a commit, so a switchContent that follows
     * runs after it.
     */
    public void clearBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = manager.getBackStackEntryAt(0);
            manager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }


    /**
     * Replaces the container and records the transaction on the back stack under backstack. The
     * same string is used as the fragment tag, so both findFragmentByTag and popBackStack(name)
     * can target it. The four animations are enter, exit, pop-enter and pop-exit.
     */
    public void switchContent(Fragment fragment,String backstack) {

        hideKeyboard();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, R.animator.slide_in_right, R.animator.slide_out_left);
        fragmentTransaction.replace(R.id.container, fragment, backstack).addToBackStack(backstack).commit();
    }

    /**
     * Uses no animation and adds no back-stack entry, so this replacement cannot be undone with
     * back.
     */
    public void switchContentRight(Fragment fragment) {

        hideKeyboard();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, null).commit();
    }

    /**
     * Works like switchContent, but the fragment gets no tag and the back-stack entry gets no
     * name, so it can only be popped by position, not by name.
     */
    public void switchContentWebView(Fragment fragment) {

        hideKeyboard();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right, R.animator.slide_in_right, R.animator.slide_out_left);
        fragmentTransaction.replace(R.id.container, fragment).addToBackStack(null).commit();

    }

    public void switchBack() {
        hideKeyboard();
        System.out.println("......activity back..............");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The counter is lowered and the timer re-evaluated only when there was an entry to pop.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            decreaseCounter();
            onChangeFragment();
        }
    }


    @Override
    public    void  onBackPressed()
    {
        hideKeyboard();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment enterfragment = getSupportFragmentManager().findFragmentByTag("engenterfragment");
        // With two or more entries, back is handled inside the app. With one or none, the default
        // handling pops the last entry or finishes the activity.
        if (fragmentManager.getBackStackEntryCount() > 1) {

            // On a receipt screen back does not pop. It sets depth to 1 and starts a reload, and
            // the task's onPostExecute does the pop. The flag is cleared at once so the next back
            // press takes the plain pop branch. onChangeFragment is not called here, so the timer
            // is left as it was.
            if(GlobalData.isReceiptFrag) {

                fragmentCounter = 1;

                if(GlobalData.isArabicFrag) {
                    new ArabicBgAsyncTask().execute();//arabic
                }else{
                    new EnglishBgAsyncTask().execute();//english
                }

                GlobalData.isReceiptFrag = false;

            }else {
                fragmentManager.popBackStack();
                decreaseCounter();
                onChangeFragment();
            }
        }

        else {
            super.onBackPressed();
        }
    }
    /**
     * Raising depth from 0 to 1 is what lets onChangeFragment start the timer and lets
     * onUserInteraction restart it.
     */
    public void increaseCounter() {
        fragmentCounter++;
    }

    public void decreaseCounter() {

        // Floors at zero so extra back presses cannot make depth negative; a negative value would
        // still count as nonzero and keep the timer running.
        if (fragmentCounter != 0) {
            fragmentCounter--;
        }
    }



    /**
     * Loads the animation resource nextAnim and attaches a listener that only logs start, repeat
     * and end. loadAnimation throws Resources.NotFoundException when nextAnim is 0 or is not an
     * animation resource.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = AnimationUtils.loadAnimation(this, nextAnim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("TAG", "Animation started.");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("TAG", "Animation repeating.");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("TAG", "Animation ended.");
            }
        });

        return anim;
    }


    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();

        // Without a focused view there is no window token to pass, so nothing is hidden.
        // HIDE_NOT_ALWAYS leaves open a keyboard the user opened explicitly.
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Static form for fragments. It uses the given view's window token with flags 0, which hides
     * the keyboard even if it was forced open; view must not be null.
     */
    public static void hideFragmentkeyboard(Context con, View view) {
        InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Filled by EnglishBgAsyncTask. Each run assigns new lists, so a MainEPaymentModel built
     * earlier keeps its own old lists.
     */
    List<EPaymentModel> listItems = new ArrayList<>();
    List<EPaymentTableModel> listItemsTable = new ArrayList<>();

    /**
     * Arabic counterparts, filled by ArabicBgAsyncTask in the same way.
     */
    List<com.selveno.fragments.arabic.EPaymentModel> arabiclistItems = new ArrayList<>();
    List<com.selveno.fragments.arabic.EPaymentTableModel> arabiclistItemsTable = new ArrayList<>();

    /**
     * Splash display time in milliseconds, used by the Handler in onCreate.
     */
    private final int DELAY = 3000;
    /**
     * Read by the splash keep-on-screen condition. It starts true, and only the delayed runnable
     * sets it false.
     */
    private boolean keep = true;

    public static String ENG_LAN = "Eng";

    public static String ARABIC_LAN = "Arabic";

    /**
     * Names of the two arrays in the server response. Rows in Table are read with optional keys,
     * and rows in Table1 with required keys.
     */
    public static final String TAG_TABLE = "Table";
    public static final String TAG_TABLE1 = "Table1";



    // "Table" JSON tags
    public static final String TAG_CIVIL_IDNUM = "civil_idnum";

    public static final String TAG_IDNV_NAMAR = "idnv_namar";

    public static final String TAG_INDV_FILENUM = "indv_filenum";

    // "Table1" JSON tags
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

    public static final String TAG_CUSTOMERNAME = "customername";

    public static final String TAG_LATE_INST_NO = "late_inst_no";
    public static final String TAG_BALOON_BALANCE = "baloon_balance";
    public static final String TAG_REMAIN_BAL_NO = "remain_bal_no";
    public static final String TAG_INST_VAL = "inst_val";


    /**
     * If the response has this key, the call is treated as failed and this value is shown instead
     * of the default server error.
     */
    public static final String TAG_ERROR_MESSAGE = "error_message";

    public static final String TAG_SUCCESS = "success";

    /**
     * Written by the background fetch and read in onPostExecute. Each fetch first sets isError
     * false and the message to the language's default server error, so any exception ends up
     * showing that default text.
     */
    String str_error_message;
    boolean isError = false;

     /**
      * Reloads account data off the main thread for the Arabic screens and, on success, pops the
      * back stack through "arabicepaymentresult". It writes the outer activity's lists and error
      * fields, so two tasks running at once would share them.
      */
     class ArabicBgAsyncTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        public ArabicBgAsyncTask() {

        }


        @Override
        protected void onPreExecute() {
            // The three-argument ProgressDialog.show creates a non-cancelable dialog, which blocks
            // back presses until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(activityContext, "Loading", "Please wait...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            fetchDataFromJSON();
            return null;
        }

        /**
         * Resets the lists and the static mainlistItems first, so a failed fetch leaves
         * mainlistItems empty rather than holding the previous result. The request path is preUrl,
         * then the URL-encoded saved username, a slash and the encoded password; for example, a
         * username of "a b" is sent as a%20b. Missing preferences become empty strings.
         */
        private void fetchDataFromJSON() {

            try {
                arabiclistItems = new ArrayList<>();
                com.selveno.fragments.arabic.EPayment.mainlistItems = new ArrayList<>();
                arabiclistItemsTable = new ArrayList<>();
                isError = false;
                str_error_message = GlobalData.serverErrorArabic;

                // Creating JSON Parser instance
                JSONParser jParser = new JSONParser();
                String uname = PreferenceConnector.readString(activityContext, PreferenceConnector.REMEMBER_USERNAME, "");
                String password = PreferenceConnector.readString(activityContext, PreferenceConnector.REMEMBER_PASSWORD, "");
                // getting JSON string from URL
                JSONObject json = jParser.getJSONFromUrlByGet(GlobalData.preUrl + Uri.encode(uname) + "/" + Uri.encode(password));

                //Check for error in json
                if (json.has(TAG_ERROR_MESSAGE)) {
                    // This line stores the server's message before success is read, so if the
                    // success key is missing the exception still ends in the error path with the
                    // server's message shown.
                    str_error_message = json.getString(TAG_ERROR_MESSAGE);
                    String str_success = json.getString(TAG_SUCCESS);
                    isError = true;

                } else {



                    // If Table is missing, getJSONArray throws and the catch flags an error. Each
                    // field inside a Table row is optional and becomes "" when absent.
                    JSONArray getList = json.getJSONArray(TAG_TABLE);
                    for (int i = 0; i < getList.length(); i++) {

                        JSONObject c = getList.getJSONObject(i);

                        // Storing  JSON item in a Variable
                        String civil_idnum;
                        if (c.has(TAG_CIVIL_IDNUM)) {
                            civil_idnum = c.getString(TAG_CIVIL_IDNUM);
                        } else {
                            civil_idnum = "";
                        }

                        String idnv_namar;
                        if (c.has(TAG_IDNV_NAMAR)) {
                            idnv_namar = c.getString(TAG_IDNV_NAMAR);
                        } else {
                            idnv_namar = "";
                        }

                        String indv_filenum;
                        if (c.has(TAG_INDV_FILENUM)) {
                            indv_filenum = c.getString(TAG_INDV_FILENUM);
                        } else {
                            indv_filenum = "";
                        }

                        String success;
                        if(c.has(TAG_SUCCESS)){
                            success = c.getString(TAG_SUCCESS);
                        }else{
                            success = "";
                        }

                        arabiclistItemsTable.add(new com.selveno.fragments.arabic.EPaymentTableModel(civil_idnum,idnv_namar,indv_filenum,success));

                    }

                    // Every Table1 key is required: getString throws JSONException for a missing
                    // key, the catch sets isError, and the default server error is shown. Numeric
                    // values come back in their string form.
                    JSONArray getList1 = json.getJSONArray(TAG_TABLE1);

                    for (int j = 0; j < getList1.length(); j++) {

                        JSONObject c1 = getList1.getJSONObject(j);
                        String reminingInstallment = c1.getString(TAG_REMAININGINSTALLMENT);
                        String fileNumber = c1.getString(TAG_FILENUMBER);
                        String salePrice = c1.getString(TAG_SALEPRICE);
                        String costPrice = c1.getString(TAG_COSTPRICE);
                        String civilId = c1.getString(TAG_CIVILID);
                        String last_paydate = c1.getString(TAG_LAST_PAYDATE);
                        String reminingInstallment01 = c1.getString(TAG_REMAININGINSTALLMENT01);
                        String late_bal_no = c1.getString(TAG_LATE_BAL_NO);
                        String tran_num = c1.getString(TAG_TRAN_NUM);
                        String lastReceiptNumber = c1.getString(TAG_LAST_RECEIPTNUMBER);
                        String late_amount = c1.getString(TAG_LATE_AMOUNT);
                        String balance = c1.getString(TAG_BALANCE);
                        String paidAmount = c1.getString(TAG_PAIDAMOUNT);
                        String last_payAmount = c1.getString(TAG_LAST_PAYAMOUNT);
                        String clientType = c1.getString(TAG_CLIENTTYPE);
                        String legalStatus = c1.getString(TAG_LEGAL_STATUS);




                        String late_inst_no = c1.getString(TAG_LATE_INST_NO);
                        String baloon_bal_no = c1.getString(TAG_BALOON_BALANCE);
                        String remain_bal_no = c1.getString(TAG_REMAIN_BAL_NO);
                        String inst_val = c1.getString(TAG_INST_VAL);
                        String customername = c1.getString(TAG_CUSTOMERNAME);

                        arabiclistItems.add(new com.selveno.fragments.arabic.EPaymentModel(reminingInstallment, fileNumber, salePrice,
                                costPrice, civilId, last_paydate, reminingInstallment01,late_bal_no,tran_num,lastReceiptNumber
                                ,late_amount,balance,paidAmount,last_payAmount,clientType,legalStatus,late_inst_no,baloon_bal_no,
                                remain_bal_no,remain_bal_no,inst_val,customername,false));
                    }

                    // Reached only after both arrays have parsed. One MainEPaymentModel wraps both
                    // lists, so mainlistItems holds exactly one element after a success.
                    com.selveno.fragments.arabic.EPayment.mainlistItems.add(new MainEPaymentModel(arabiclistItems, arabiclistItemsTable));
                }
            } catch (Exception e) {

                e.printStackTrace();
                isError = true;

            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // Nothing happens, neither toast nor pop, unless the progress dialog is still
                // showing. An exception from dismissing or from popping after the state is saved
                // is printed and dropped.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                    if (isError) {
                        GlobalData.showToast(str_error_message, activityContext);
                    } else {

                        GlobalData.isReceiptBack = true;
                        // isReceiptBack is set before the pop is queued. The pop removes every
                        // entry from the top down to and including "arabicepaymentresult".
                        getSupportFragmentManager().popBackStack("arabicepaymentresult", FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // English Background

     class EnglishBgAsyncTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        public EnglishBgAsyncTask() {

        }


        @Override
        protected void onPreExecute() {
            // MainActivity.this is the same object as activityContext.
            progressDialog = ProgressDialog.show(MainActivity.this, "Loading", "Please wait...");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            fetchDataFromJSON();
            return null;
        }

        private void fetchDataFromJSON() {

            try {
                listItems = new ArrayList<>();
                // Clearing mainlistItems before the request means a failure leaves it empty.
                com.selveno.fragments.EPayment.mainlistItems = new ArrayList<>();
                listItemsTable = new ArrayList<>();
                isError = false;
                str_error_message = GlobalData.serverErrorEnglish;

                // Creating JSON Parser instance
                JSONParser jParser = new JSONParser();
                String uname = PreferenceConnector.readString(activityContext, PreferenceConnector.REMEMBER_USERNAME, "");
                String password = PreferenceConnector.readString(activityContext, PreferenceConnector.REMEMBER_PASSWORD, "");
                // getting JSON string from URL
                JSONObject json = jParser.getJSONFromUrlByGet(GlobalData.preUrl + Uri.encode(uname) + "/" + Uri.encode(password));

                //Check for error in json
                if (json.has(TAG_ERROR_MESSAGE)) {
                    str_error_message = json.getString(TAG_ERROR_MESSAGE);
                    String str_success = json.getString(TAG_SUCCESS);
                    isError = true;

                } else {



                    JSONArray getList = json.getJSONArray(TAG_TABLE);
                    for (int i = 0; i < getList.length(); i++) {

                        JSONObject c = getList.getJSONObject(i);

                        // Storing  JSON item in a Variable
                        String civil_idnum;
                        if (c.has(TAG_CIVIL_IDNUM)) {
                            civil_idnum = c.getString(TAG_CIVIL_IDNUM);
                        } else {
                            civil_idnum = "";
                        }

                        String idnv_namar;
                        if (c.has(TAG_IDNV_NAMAR)) {
                            idnv_namar = c.getString(TAG_IDNV_NAMAR);
                        } else {
                            idnv_namar = "";
                        }

                        String indv_filenum;
                        if (c.has(TAG_INDV_FILENUM)) {
                            indv_filenum = c.getString(TAG_INDV_FILENUM);
                        } else {
                            indv_filenum = "";
                        }

                        String success;
                        if(c.has(TAG_SUCCESS)){
                            success = c.getString(TAG_SUCCESS);
                        }else{
                            success = "";
                        }
                        String customer;
                        if (c.has(TAG_CUSTOMERNAME)) {
                            customer = c.getString(TAG_CUSTOMERNAME);
                        } else {
                            customer = "";
                        }

                        listItemsTable.add(new EPaymentTableModel(civil_idnum,idnv_namar,indv_filenum,success));

                    }

                    // Missing Table1 keys throw, and the catch reports the default English server
                    // error.
                    JSONArray getList1 = json.getJSONArray(TAG_TABLE1);

                    for (int j = 0; j < getList1.length(); j++) {

                        JSONObject c1 = getList1.getJSONObject(j);
                        String reminingInstallment = c1.getString(TAG_REMAININGINSTALLMENT);
                        String fileNumber = c1.getString(TAG_FILENUMBER);
                        String salePrice = c1.getString(TAG_SALEPRICE);
                        String costPrice = c1.getString(TAG_COSTPRICE);
                        String civilId = c1.getString(TAG_CIVILID);
                        String last_paydate = c1.getString(TAG_LAST_PAYDATE);
                        String reminingInstallment01 = c1.getString(TAG_REMAININGINSTALLMENT01);
                        String late_bal_no = c1.getString(TAG_LATE_BAL_NO);
                        String tran_num = c1.getString(TAG_TRAN_NUM);
                        String lastReceiptNumber = c1.getString(TAG_LAST_RECEIPTNUMBER);
                        String late_amount = c1.getString(TAG_LATE_AMOUNT);
                        String balance = c1.getString(TAG_BALANCE);
                        String paidAmount = c1.getString(TAG_PAIDAMOUNT);
                        String last_payAmount = c1.getString(TAG_LAST_PAYAMOUNT);
                        String clientType = c1.getString(TAG_CLIENTTYPE);
                        String legalStatus = c1.getString(TAG_LEGAL_STATUS);

                        String late_inst_no = c1.getString(TAG_LATE_INST_NO);
                        String baloon_bal_no = c1.getString(TAG_BALOON_BALANCE);
                        String remain_bal_no = c1.getString(TAG_REMAIN_BAL_NO);
                        String inst_val = c1.getString(TAG_INST_VAL);
                        String customername = c1.getString(TAG_CUSTOMERNAME);

                        listItems.add(new EPaymentModel(reminingInstallment, fileNumber, salePrice,costPrice, civilId, last_paydate,
                                reminingInstallment01, late_bal_no,tran_num,lastReceiptNumber,late_amount,balance,paidAmount,
                                last_payAmount,clientType,legalStatus,late_inst_no,baloon_bal_no,remain_bal_no,remain_bal_no,inst_val,customername,false));
                    }

                    com.selveno.fragments.EPayment.mainlistItems.add(new com.selveno.fragments.MainEPaymentModel(listItems, listItemsTable));
                }
            } catch (Exception e) {

                e.printStackTrace();
                isError = true;

            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // Same rule as the Arabic task: the dialog must still be showing for the toast or
                // the pop to happen.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                    if (isError) {
                        GlobalData.showToast(str_error_message, activityContext);
                    } else {

                        GlobalData.isReceiptBack = true;
                        getSupportFragmentManager().popBackStack("englishepaymentresult", FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
