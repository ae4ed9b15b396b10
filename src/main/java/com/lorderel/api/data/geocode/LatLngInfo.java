/*
 * Holds a latitude and longitude pair as doubles, read through getters, set through float-typed
 * setters and printed by toString.
 */
package com.lorderel.api.data.geocode;

import java.io.Serializable;

public class LatLngInfo implements Serializable {
	private double lat;
	private double lng;

	public LatLngInfo(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}
	
	public double getLatitude() {
		return lat;
	}

	public void setLatitude(float lat) {
		this.lat = lat;
	}

	public double getLongitude() {
		return lng;
	}

	public void setLongitude(float lng) {
		this.lng = lng;
	}

	@Override
	public String toString() {
		// For lat 1.5 and lng 2.0 this returns "LatLng [latitude=1.5, longitude=2.0]".
		return "LatLng [latitude=" + lat + ", longitude=" + lng + "]";
	}
}
