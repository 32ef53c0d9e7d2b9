/*
 * Shows a map with five blue markers built from the parallel lat, log and tiltle arrays, and also
 * keeps each location as a NearByModel. Setup happens in onMapReady: the camera is centred on the
 * first location, markers are added, and a shared info-window adapter and click listener are
 * installed. Tapping a marker's info window opens a WebViewDetailsFragment whose local page is
 * chosen by the marker's title. The fragment forwards its lifecycle calls to the MapView, and the
 * header back icon goes to MainActivity.switchBack.
 */
package com.selveno.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selveno.MainActivity;
import com.selveno.R;
import com.selveno.fragments.arabic.WebViewDetailsFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MapFragment extends Fragment implements View.OnClickListener {

    GoogleMap map;
    MapView mapView;
    RelativeLayout relativeLayout;
    ImageView backButtonImageView;

    public ArrayList<NearByModel> nearByModels = new ArrayList<>();
    /**
     * Entry i of lat, log and tiltle describes one marker; index 1, for example, is "Al Sayer" at
     * 29.312994, 47.930963. The loop runs to tiltle.length, so lat and log need at least that many
     * entries.
     */
    String lat[] = {"29.361575", "29.312994", "29.312854", "29.312901", "29.335879"};
    String log[] = {"47.966352", "47.930963", "47.932159", "47.928854", "47.948273"};
    String tiltle[] = {"Head Office", "Al Sayer", "Al Babtain", "Al Mulla", "Ali Alghanim"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.nearby_map_activity, container, false);
       
        mapView = (MapView) view.findViewById(R.id.mapview);
        // MapView needs the host's lifecycle calls forwarded. onCreate, onResume, onPause, onDestroy
        // (when this view goes) and onLowMemory are passed on here.
        mapView.onCreate(savedInstanceState);

        relativeLayout = (RelativeLayout) view.findViewById(R.id.includeHeader);
        backButtonImageView = (ImageView) relativeLayout.findViewById(R.id.headerBack);
        backButtonImageView.setOnClickListener(this);


        // The map arrives asynchronously, so map stays null, with no markers or listeners, until
        // onMapReady runs.
        mapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;

                UiSettings uiSettings = map.getUiSettings();
                uiSettings.setMyLocationButtonEnabled(false);

                // Exceptions from MapsInitializer are printed, and setup continues.
                try {
                    MapsInitializer.initialize(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Centres on the same point as the first entry, Head Office, at zoom level 11.
                LatLng latLng = new LatLng(29.361575, 47.966352);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 11);
                map.animateCamera(cameraUpdate);

                for (int i = 0; i < tiltle.length; i++) {
                    // Each location is appended to nearByModels with its index as the ID and a
                    // fixed WebURL text.
                    NearByModel nearByModel = new NearByModel();

                    nearByModel.setID("" + i);
                    nearByModel.setName(tiltle[i]);
                    nearByModel.setWebURL("Crescent Finance");
                    nearByModel.setLatitude(lat[i]);
                    nearByModel.setLongitude(log[i]);
                    nearByModels.add(nearByModel);

                    // Coordinates are parsed from the string arrays; Double.parseDouble throws
                    // NumberFormatException on a malformed entry.
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(new LatLng(Double.parseDouble(lat[i]), Double
                                    .parseDouble(log[i]))).title(tiltle[i])
                            .snippet("Crescent Finance");
                    markerOptions.icon(BitmapDescriptorFactory
                            .defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                    map.addMarker(markerOptions);
                    // The adapter and click listener are set on every pass, but the map holds only
                    // one of each, so all markers share the last ones set.
                    map.setInfoWindowAdapter(new PopupAdapter(getActivity()
                            .getLayoutInflater()));

                    map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(Marker marker) {


                            // The marker's title picks a local page; a tap on "Al Babtain", for
                            // example, opens "Address/BB.html". A title not listed opens nothing.
                            if (marker.getTitle().equals("Head Office")) {
                                switchFragment("Address/HO.html");
                            }
                            if (marker.getTitle().equals("Al Mulla")) {
                                switchFragment("Address/MB.html");
                            }
                            if (marker.getTitle().equals("Al Sayer")) {
                                switchFragment("Address/SB.html");
                            }
                            if (marker.getTitle().equals("Al Babtain")) {
                                switchFragment("Address/BB.html");
                            }
                            if (marker.getTitle().equals("Fahaheel")) {
                                switchFragment("Address/FB.html");
                            }
                            if (marker.getTitle().equals("Hawally")) {
                                switchFragment("Address/HB.html");
                            }
                            if (marker.getTitle().equals("Ali Alghanim")) {
                                switchFragment("Address/AB.html");
                            }
                        }
                    });
                }

            }
        });
        return view;

    }

    /**
     * Passes the page path as the "url" argument of a new WebViewDetailsFragment and shows it
     * under the tag "engmapfragment". Does nothing when detached or when the host is not a
     * MainActivity.
     */
    private void switchFragment(String url) {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof MainActivity) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);

            Fragment fragment = new WebViewDetailsFragment();
            fragment.setArguments(bundle);

            MainActivity fca = (MainActivity) getActivity();
            fca.switchContent(fragment, "engmapfragment");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerBack:
                switchBack();
                break;
        }
    }

    /**
     * The header back icon calls MainActivity.switchBack; nothing happens when detached or when
     * the host is not a MainActivity.
     */
    private void switchBack() {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof MainActivity) {
            MainActivity fca = (MainActivity) getActivity();
            fca.switchBack();
        }
    }

    @Override
    public void onResume() {
        // The MapView resumes before the fragment's own onResume, and onPause below pauses it
        // before the fragment's onPause.
        mapView.onResume();

        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The MapView is created in onCreateView, so it is destroyed when that view goes.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * getInfoWindow returns null, so the map keeps its default frame and calls getInfoContents,
     * which fills e_popup with the marker's title and snippet.
     */
    class PopupAdapter implements GoogleMap.InfoWindowAdapter {
        LayoutInflater inflater = null;

        PopupAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return (null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            // Inflates a new popup, with no parent, on each call.
            View popup = inflater.inflate(R.layout.e_popup, null);

            TextView tv = (TextView) popup.findViewById(R.id.title);

            tv.setText(marker.getTitle());
            tv = (TextView) popup.findViewById(R.id.snippet);
            tv.setText(marker.getSnippet());

            return (popup);
        }
    }
}
