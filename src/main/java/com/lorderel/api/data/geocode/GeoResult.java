/*
 * Gson fills the private fields from the JSON keys named in SerializedName, and the class has
 * getters only, so code outside Gson reads a parsed reply but cannot change it.
 */
package com.lorderel.api.data.geocode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A geocode reply: its status text and the places found, each with its address components and
 * its formatted address.
 */
public class GeoResult implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("results")
    private ArrayList<Result> results;

    public String getStatus() {
        return status;
    }

    /**
     * No field here has an initializer, so a reply without a results or status key leaves it null,
     * unlike the empty defaults in Address_components; check for null before iterating.
     */
    public ArrayList<Result> getResults() {
        return results;
    }

    public static class Result implements Serializable {

        @SerializedName("address_components")
        private ArrayList<Address_components> address_components;

        @SerializedName("formatted_address")
        private String formatted_address;

        public ArrayList<Address_components> getAddress_components() {
            return address_components;
        }

        public String getFormatted_address() {
            return formatted_address;
        }
    }
}
