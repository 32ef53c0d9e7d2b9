package com.google.android.gms.maps.model;

/** Stand-in for Google Maps (not served on Maven Central), in stubs/: no map is drawn. */
public class BitmapDescriptor {
}
