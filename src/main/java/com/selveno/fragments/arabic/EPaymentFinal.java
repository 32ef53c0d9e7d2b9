/*
 * Shows a web page in a WebView, loading the URL passed under the "url" argument, which
 * EPaymentConfirmation supplies. Each link followed inside the page is loaded in the same WebView
 * and sets GlobalData.isReceiptFrag to true. The header back button returns through
 * MainActivity.switchBack when the host is a MainActivity.
 */
package com.selveno.fragments.arabic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.selveno.GlobalData;
import com.selveno.MainActivity;
import com.selveno.R;

public class EPaymentFinal  extends Fragment implements View.OnClickListener{

    View vw_layout;
    RelativeLayout relativeLayout;
    LinearLayout collectionLayout, postLayout;
    Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The context is captured before the container check, so it is set even when no view is
        // created.
        mContext = getActivity();
        if (container == null) {
            return null;
        }
        vw_layout = inflater.inflate(R.layout.web_view, container, false);
        Bundle bundle = this.getArguments();
        // The url is passed to loadUrl as given, with no check of its form.
        String url = bundle.getString("url");
        WebView webView = (WebView) vw_layout.findViewById(R.id.the_webview);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMinimumFontSize(14);
        // An initial scale of 1 * 100 means the page starts at 100 percent.
        webView.setInitialScale(1 * 100);
        webView.loadUrl(url);
        // Each navigation the page starts passes through this client rather than opening an
        // outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                System.out.println(url+".......url..............");
                // The flag is set on every navigation, not only the first, and nothing in this
                // class clears it.
                GlobalData.isReceiptFrag = true;

                // Returning true: the URL was loaded above, so the WebView does not load it again.
                return true;
            }
        });


        relativeLayout = (RelativeLayout) vw_layout.findViewById(R.id.includeHeader);
        relativeLayout.findViewById(R.id.headerBack).setOnClickListener(this);


        return vw_layout;
    }

    /**
     * Only headerBack is handled; it is the one view registered with this listener.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.headerBack:
                switchBack();
                break;

        }
    }

    /**
     * Replaces the content under a fixed tag, without setting arguments or making the counter and
     * change calls that the confirmation screen makes.
     */
    private void switchFragment(Fragment fragment) {
        if (getActivity() == null)
            return;


        if ((getActivity() instanceof MainActivity)) {
            MainActivity ma = (MainActivity) getActivity();
            String tag = "englishepaymentfinal";
            ma.switchContent(fragment, tag);
        }

    }

    private void switchBack() {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof MainActivity) {
            MainActivity ra = (MainActivity) getActivity();
            // Unlike the confirmation screen, this uses the activity's switchBack rather than
            // onBackPressed.
            ra.switchBack();
        }

    }
}
