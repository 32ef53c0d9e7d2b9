package com.google.android.gms.maps.model;

/** Stand-in for Google Maps (not served on Maven Central), in stubs/: no map is drawn. */
public class BitmapDescriptorFactory {

	public static final float HUE_BLUE = 240.0f;

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor();
	}
}
