package com.google.android.gms.maps.model;

/** Stand-in for Google Maps (not served on Maven Central), in stubs/: no map is drawn. */
public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
