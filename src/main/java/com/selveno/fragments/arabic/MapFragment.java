/*
 * Shows a map with one marker per entry of the parallel lat, log and tiltle arrays, and opens an
 * HTML page when a marker's info window is tapped. onCreateView inflates the layout, passes
 * creation on to the MapView and asks for the map asynchronously. Once the map is ready, the
 * callback centres the camera, adds one NearByModel per entry to nearByModels and adds the
 * markers. A tap on an info window matches the marker title against fixed strings and hands an
 * asset path to switchFragment, which puts a WebViewDetailsFragment in place through MainActivity.
 * The lifecycle overrides pass resume, pause, destroy and low-memory events on to the MapView.
 */
package com.selveno.fragments.arabic;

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
import com.selveno.fragments.NearByModel;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MapFragment extends Fragment implements View.OnClickListener {

	RelativeLayout relativeLayout;
	ImageView backButtonImageView;
	GoogleMap map;
	/**
	 * Entries are only ever appended, inside onMapReady, so the list is empty until the map is
	 * ready.
	 */
	public ArrayList<NearByModel> nearByModels = new ArrayList<NearByModel>();
	/**
	 * lat, log and tiltle are parallel arrays, and index i of each describes one marker. The loop
	 * takes its bound from tiltle.length and uses that index on the other two arrays, so all three
	 * must keep the same length. Coordinates are stored as strings and parsed with
	 * Double.parseDouble, so each one must be a valid decimal number.
	 */
	String[] lat = {"29.361575", "29.312994", "29.312854", "29.312901", "29.335879"};
	String[] log = {"47.966352", "47.930963", "47.932159", "47.928854", "47.948273"};
	String[] tiltle = {"المكتب الرئيسي", "الساير", "البابطين", "الملا", "علي الغانم"};
	
	MapView mapView;

	public MapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		View viewLayout = inflator.inflate(R.layout.nearby_map_activity,
				container, false);

		mapView = (MapView) viewLayout.findViewById(R.id.mapview);
		// MapView needs the host lifecycle forwarded to it. onCreate must come before getMapAsync,
		// and onResume, onPause, onDestroy (when this view goes) and onLowMemory are forwarded below.
		mapView.onCreate(savedInstanceState);
		relativeLayout = (RelativeLayout) viewLayout
				.findViewById(R.id.includeHeader);
		backButtonImageView = (ImageView) relativeLayout
				.findViewById(R.id.headerBack);
		backButtonImageView.setOnClickListener(this);

		mapView.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap googleMap) {
				map = googleMap;
				map.getUiSettings().setMyLocationButtonEnabled(false);
				try {
					MapsInitializer.initialize(getActivity());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The camera centre is the same point as the first lat/log entry, shown at zoom
				// 11.
				LatLng kuwait = new LatLng(29.361575, 47.966352);
				float zoomLevel = 11.0f;
				CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
						kuwait, zoomLevel);
				map.animateCamera(cameraUpdate);
				// For index i the model's ID is "" + i, so the first entry gets "0". Its marker
				// goes at the parsed coordinates of the same index, with the title of that index.
				for (int i = 0; i < tiltle.length; i++) {
					NearByModel nearByModel = new NearByModel();
					nearByModel.setID("" + i);
					nearByModel.setName(tiltle[i]);
					nearByModel.setWebURL("المنار");
					nearByModel.setLatitude(lat[i]);
					nearByModel.setLongitude(log[i]);
					nearByModels.add(nearByModel);
					MarkerOptions options = new MarkerOptions()
							.position(
									new LatLng(Double.parseDouble(lat[i]),
											Double.parseDouble(log[i])))
							.title(tiltle[i]).snippet("المنار");
					// Hue 240 on the 0–360 hue scale is the library's blue default pin.
					options.icon(BitmapDescriptorFactory.defaultMarker(240));
					map.addMarker(options);
					// The info-window adapter and the click listener belong to the whole map, not
					// to one marker. Each pass replaces the instance set on the previous pass.
					map.setInfoWindowAdapter(new PopupAdapter(getActivity()
							.getLayoutInflater()));
					map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

						@Override
						public void onInfoWindowClick(Marker marker) {
							// Dispatch uses exact title text. A marker opens a page only if its
							// title matches one of these strings character for character. A title
							// with no match does nothing.
							if (marker.getTitle().equals("المكتب الرئيسي")) {
								switchFragment("Address/AHO.html");
							}
							if (marker.getTitle().equals("الملا")) {
								switchFragment("Address/AMB.html");
							}
							if (marker.getTitle().equals("الساير")) {
								switchFragment("Address/ASB.html");
							}
							if (marker.getTitle().equals("البابطين")) {
								switchFragment("Address/ABB.html");
							}
							if (marker.getTitle().equals("الفحيحيل")) {
								switchFragment("Address/AFB.html");
							}
							if (marker.getTitle().equals("حولي")) {
								switchFragment("Address/AHB.html");
							}
							if (marker.getTitle().equals("علي الغانم")) {
								switchFragment("Address/AAB.html");
							}
						}
					});
				}
			}
		});
		return viewLayout;
	}

	/**
	 * Does nothing when the fragment is detached or its host is not a MainActivity. Otherwise it
	 * passes the asset path under the key "url" and hands the fragment over with the tag
	 * "arabicmapfrag".
	 */
	private void switchFragment(String url) {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			Bundle arguments = new Bundle();
			arguments.putString("url", url);
			Fragment webViewFragment = new WebViewDetailsFragment();
			webViewFragment.setArguments(arguments);
			MainActivity mainUIActivity = (MainActivity) getActivity();
			mainUIActivity.switchContent(webViewFragment, "arabicmapfrag");
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.headerBack:
			switchBack();
			break;
		default:
			break;
		}

	}

	private void switchBack() {
		if (getActivity() == null)
			return;

		if (getActivity() instanceof MainActivity) {
			MainActivity mainUIActivity = (MainActivity) getActivity();
			mainUIActivity.switchBack();
		}
	}

	@Override
	public void onResume() {
		// mapView is assigned in onCreateView, which runs before onResume, so it is set by the
		// time it is used here and in onPause.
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
		// The MapView is destroyed with the view rather than with the fragment, because each
		// onCreateView builds a new one.
		mapView.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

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
			// Each call inflates a new popup with no parent and fills it with the marker's title
			// and snippet.
			View popup = inflater.inflate(R.layout.a_popup, null);
			TextView tv = (TextView) popup.findViewById(R.id.title);
			tv.setText(marker.getTitle());
			TextView tv1 = (TextView) popup.findViewById(R.id.snippet);
			tv1.setText(marker.getSnippet());
			return (popup);
		}
	}

}
