package com.google.android.gms.maps.model;

/** Stand-in for Google Maps (not served on Maven Central), in stubs/: no map is drawn. */
public class Marker {

	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}
}
