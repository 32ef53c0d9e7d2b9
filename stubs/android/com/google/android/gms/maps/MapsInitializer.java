package com.google.android.gms.maps;

import android.content.Context;

/** Stand-in for Google Maps (not served on Maven Central), in stubs/: no map is drawn. */
public class MapsInitializer {

	public static int initialize(Context context) {
		return 0;
	}
}
