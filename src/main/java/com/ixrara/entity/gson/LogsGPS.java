/*
 * One logged GPS position: SyncUserLocationService fills every field and LogsGPSDAO saves it. The
 * field names follow the snake_case keys, so Gson maps them unchanged.
 */
package com.ixrara.entity.gson;

public class LogsGPS {

    /**
     * A random UUID string for each fix.
     */
    private String guid;
    private String user_id;
    private String time_stamp;
    /**
     * Latitude and longitude are in degrees and accuracy is in metres, copied from
     * android.location.Location.
     */
    private double geo_lat;
    private double geo_long;
    private double geo_accuracy;
    /**
     * SyncUserLocationService sets this to 0 when it saves a new fix.
     */
    private int issync;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public double getGeo_lat() {
        return geo_lat;
    }

    public void setGeo_lat(double geo_lat) {
        this.geo_lat = geo_lat;
    }

    public double getGeo_long() {
        return geo_long;
    }

    public void setGeo_long(double geo_long) {
        this.geo_long = geo_long;
    }

    public double getGeo_accuracy() {
        return geo_accuracy;
    }

    public void setGeo_accuracy(double geo_accuracy) {
        this.geo_accuracy = geo_accuracy;
    }

    public int getIssync() {
        return issync;
    }

    public void setIssync(int issync) {
        this.issync = issync;
    }
}
