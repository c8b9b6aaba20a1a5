/*
 * One party on a route day, with its contact details, location, hold flag and overdue count; it
 * implements Parcelable so it can be put in an Intent or Bundle. writeToParcel writes eight
 * strings and then two ints, and the private Parcel constructor reads them back in that order. A
 * field added to one must be added to the other at the same place.
 */
package com.ixrara.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterRoute implements Parcelable {

    private String day;
    private String party_code;
    private String party_name;
    private String status;
    private String mobile;
    private String address;
    private String geo_lat;
    private String geo_long;
    private int is_hold;
    private int max_bill_overdue;

    /**
     * Used when a route is built field by field or by Gson.
     */
    public MasterRoute() {
    }

    /**
     * Fields are written and read back in the same order.
     */
    private MasterRoute(Parcel in) {
        day = in.readString();
        party_code = in.readString();
        party_name = in.readString();
        status = in.readString();
        mobile = in.readString();
        address = in.readString();
        geo_lat = in.readString();
        geo_long = in.readString();
        is_hold = in.readInt();
        max_bill_overdue = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds the object
     * from a Parcel, so renaming it breaks unparceling.
     */
    public static final Creator<MasterRoute> CREATOR = new Creator<MasterRoute>() {
        public MasterRoute createFromParcel(Parcel in) {
            return new MasterRoute(in);
        }

        // Gives an empty array for Parcel's typed-array reads.
        public MasterRoute[] newArray(int size) {
            return new MasterRoute[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null again, so unset fields
        // survive the round trip.
        dest.writeString(day);
        dest.writeString(party_code);
        dest.writeString(party_name);
        dest.writeString(status);
        dest.writeString(mobile);
        dest.writeString(address);
        dest.writeString(geo_lat);
        dest.writeString(geo_long);
        // The ints come last; swapping is_hold and max_bill_overdue here without changing the
        // constructor would silently exchange their values.
        dest.writeInt(is_hold);
        dest.writeInt(max_bill_overdue);
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getParty_code() {
        return party_code;
    }

    public void setParty_code(String party_code) {
        this.party_code = party_code;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGeo_lat() {
        return geo_lat;
    }

    public void setGeo_lat(String geo_lat) {
        this.geo_lat = geo_lat;
    }

    public String getGeo_long() {
        return geo_long;
    }

    public void setGeo_long(String geo_long) {
        this.geo_long = geo_long;
    }

    public int getIs_hold() {
        return is_hold;
    }

    public void setIs_hold(int is_hold) {
        this.is_hold = is_hold;
    }

    public int getMax_bill_overdue() {
        return max_bill_overdue;
    }

    public void setMax_bill_overdue(int max_bill_overdue) {
        this.max_bill_overdue = max_bill_overdue;
    }

    /**
     * The party name is the route list's row text.
     */
    @Override
    public String toString() {
        return party_name;
    }
}
