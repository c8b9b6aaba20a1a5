/*
 * Holds the header of one transaction (identifiers, party, payment mode, amounts, discount, tax,
 * visit date, location and a response) for Gson mapping through @Expose and for passing between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must handle
 * fields in the same fixed order. Android rebuilds instances through CREATOR, which calls that
 * constructor. The public no-argument constructor plus the setters build instances everywhere
 * else.
 */
package com.ixrara.entity.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class TransMain implements Parcelable {

    @Expose
    private String trans_id;

    @Expose
    private String time_stamp;

    @Expose
    private String party_code;

    @Expose
    private String mode;

    @Expose
    private double discount;

    @Expose
    private double total_amount;

    @Expose
    private String response_type;

    @Expose
    private String response;

    @Expose
    private String visited_date;

    @Expose
    private String party_name;

    @Expose
    private double discount_perc;

    @Expose
    private double geo_lat;

    @Expose
    private double geo_long;

    @Expose
    private double tax_amount;

    @Expose
    private String user_id;

    @Expose
    private double geo_accuracy;

    public String getTrans_id() {
        return trans_id;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getParty_code() {
        return party_code;
    }

    public void setParty_code(String party_code) {
        this.party_code = party_code;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    public String getResponse_type() {
        return response_type;
    }

    public void setResponse_type(String response_type) {
        this.response_type = response_type;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getParty_name() {
        return party_name;
    }
    /**
     * Boxes the primitive field, so the result is never null; an unset coordinate reads as 0.0
     * rather than null.
     */
    public Double getGeoLat() {
        return geo_lat;
    }

    public Double getGeoLong() {
        return geo_long;
    }
    public void setGeoLat(double geo_lat) {
        this.geo_lat = geo_lat;
    }

    public void setGeoLong(double geo_long) {
        this.geo_long = geo_long;
    }

    /**
     * Boxes the stored accuracy in the same way, so it reads 0.0 when never set.
     */
    public Double getGeoAccuracy() {
        return geo_accuracy;
    }
    public void setGeoAccuracy(double geo_accuracy) {
        this.geo_accuracy = geo_accuracy;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }
    public Double getTaxAmount() {
        return tax_amount;
    }

    public void setTaxAmount(double tax_amount) {
        this.tax_amount = tax_amount;
    }

    /**
     * Returns 0 because no field here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by name to unparcel the class; createFromParcel
     * delegates to the private constructor and newArray only allocates a null-filled array.
     */
    public static final Creator<TransMain> CREATOR = new Creator<TransMain>() {
        public TransMain createFromParcel(Parcel in) {
            return new TransMain(in);
        }

        public TransMain[] newArray(int size) {
            return new TransMain[size];
        }
    };

    /**
     * Values go out as a bare sequence with no field tags, so adding, removing or reordering a
     * line here needs the same change in the Parcel constructor, or every later value lands in the
     * wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(trans_id);
        dest.writeString(time_stamp);
        dest.writeString(party_code);
        dest.writeString(mode);
        dest.writeDouble(discount);
        dest.writeDouble(total_amount);
        dest.writeString(response_type);
        dest.writeString(response);
        dest.writeString(visited_date);
        dest.writeString(party_name);
        dest.writeDouble(discount_perc);
        dest.writeDouble(geo_lat);
        dest.writeDouble(geo_long);
        dest.writeDouble(geo_accuracy);
        dest.writeDouble(tax_amount);


    }

    /**
     * Reads back in exactly writeToParcel's order; user_id and is_synced are not in the parcel, so
     * a restored copy has user_id null and is_synced 0.
     */
    private TransMain(Parcel in) {
        trans_id = in.readString();
        time_stamp = in.readString();
        party_code = in.readString();
        mode = in.readString();
        discount = in.readDouble();
        total_amount = in.readDouble();
        response_type = in.readString();
        response = in.readString();
        visited_date = in.readString();
        party_name = in.readString();
        discount_perc = in.readDouble();
        geo_lat = in.readDouble();
        geo_long = in.readDouble();
        geo_accuracy = in.readDouble();
        tax_amount =  in.readDouble();

    }

    /**
     * Leaves strings null and numbers 0; Gson or callers fill the fields afterwards.
     */
    public TransMain() {

    }

    private int is_synced;

    public String getVisited_date() {
        return visited_date;
    }

    public void setVisited_date(String visited_date) {
        this.visited_date = visited_date;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getIs_synced() {
        return is_synced;
    }

    public void setIs_synced(int is_synced) {
        this.is_synced = is_synced;
    }

    public double getDiscount_perc() {
        return discount_perc;
    }

    public void setDiscount_perc(double discount_perc) {
        this.discount_perc = discount_perc;
    }

    /**
     * Prints every field, including user_id and is_synced, which the parcel leaves out; the order
     * here need not follow the parcel order.
     */
    @Override
    public String toString() {
        return "TransMain [trans_id=" + trans_id + ", time_stamp=" + time_stamp
                + ", party_code=" + party_code + ", mode=" + mode
                + ", discount=" + discount + ", discount_perc=" + discount_perc + ", total_amount=" + total_amount
                + ", response_type=" + response_type + ", response=" + response
                + ", visited_date=" + visited_date + ", user_id=" + user_id
                + ", is_synced=" + is_synced + ", party_name=" + party_name
                + ", geo_lat =" + geo_lat
                + ", geo_long = " + geo_long + ", geo_accuracy = " + geo_accuracy
                + ", tax_amount = " + tax_amount + " ]";
    }

}
