/*
 * Holds one branch for the map as five strings (an ID, a name, a web URL and its two coordinates),
 * each set through its own setter.
 */
package com.selveno.fragments;

/**
 * One branch shown on the map.
 */
public class NearByModel {

	String ID, name, webURL, latitude, longitude;

	public void setID(String ID) {
		this.ID = ID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
