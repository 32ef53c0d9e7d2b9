package com.google.android.gms.maps;

/** Stand-in for Google Maps (not served on Maven Central), in stubs/: no map is drawn. */
public class CameraUpdate {
}
