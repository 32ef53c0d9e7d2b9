/*
 * Shows the contact screen and turns each of six number labels into a call button. Tapping a label
 * dials its own displayed text with ACTION_CALL once CALL_PHONE is granted; otherwise the tap only
 * asks for that permission. The header back icon routes through switchBack to the hosting
 * MainActivity.
 */
package com.selveno.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selveno.MainActivity;
import com.selveno.R;

public class ContactUSFragment extends Fragment implements View.OnClickListener {

    View vw_layout;
    RelativeLayout relativeLayout;
    ImageView backButtonImageView;
    /**
     * Layout ids of the tappable number labels; each must exist in e_contact_us_screen, since the
     * findViewById result is used without a null check.
     */
    int[] textCallNumber = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6};
    TextView txtPhoneNumber = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container there is nothing to draw into, so no view is created.
        if (container == null) {
            return null;
        }

        vw_layout = inflater.inflate(R.layout.e_contact_us_screen, container, false);
        relativeLayout = vw_layout.findViewById(R.id.includeHeader);
        backButtonImageView = relativeLayout.findViewById(R.id.headerBack);
        backButtonImageView.setOnClickListener(this);

        for (int j = 0; j < textCallNumber.length; j++) {
            // txtPhoneNumber is only a loop cursor and ends up pointing at the last label; each
            // listener reads the number from the tapped view, not from this field.
            txtPhoneNumber = vw_layout.findViewById(textCallNumber[j]);
            txtPhoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap without the permission just requests it under code 103 and places no
                    // call; a later tap dials once the permission has been granted.
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 103);
                    } else {
                        Intent in = new Intent(Intent.ACTION_CALL);
                        // The number is the label's visible text, so a label showing 12345678
                        // dials tel:12345678; changing the label text changes what is dialed.
                        in.setData(Uri.parse("tel:" + ((TextView) view).getText().toString()));
                        startActivity(in);
                    }

                }
            });
        }
        return vw_layout;
    }

    @Override
    public void onClick(View v) {
        // Only the header back icon reaches this listener; the number labels have their own
        // listeners.
        switch (v.getId()) {
            case R.id.headerBack:
                switchBack();
                break;
        }
    }

    /**
     * Does nothing when detached or when hosted by an activity other than MainActivity.
     */
    private void switchBack() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).switchBack();
        }
    }
}
