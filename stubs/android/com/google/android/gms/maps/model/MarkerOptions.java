package com.google.android.gms.maps.model;

/** Stand-in for Google Maps (not served on Maven Central), in stubs/: no map is drawn. */
public class MarkerOptions {

	String title, snippet;

	/** No map is drawn, so the position is not kept. */
	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
}
