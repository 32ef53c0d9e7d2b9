package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for Google Maps' MapView (not served on Maven Central), in stubs/: no map is drawn.
 * Each marker shows as its info window, one under another; a tap on one is a tap on that window.
 */
public class MapView extends LinearLayout {

	private final GoogleMap map = new GoogleMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void getMapAsync(final OnMapReadyCallback callback) {
		post(() -> {
			callback.onMapReady(map);
			map.showMarkers();
		});
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onLowMemory() {
	}
}
