/*
 * A customer with contact details, route and location, all held as strings. sync_status marks
 * whether the app still has to send the record, and Gson maps the snake_case fields by name.
 */
package com.ixrara.entity.gson;

public class MasterParty {

    private String code;
    private String name;
    private String address;
    private String phone;
    private String email;
    /**
     * Holds a weekday name in TestSupport's data, for example Friday.
     */
    private String route;
    private String contact_person;
    /**
     * geo_lat and geo_long start as "": a customer registered in the app has no location yet.
     */
    private String geo_lat = "";
    private String geo_long = "";
    /**
     * TestSupport saves 1 here for a customer registered in the app and not yet sent; the default
     * is 0.
     */
    private int sync_status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getGeo_lat() {
        return geo_lat;
    }

    /**
     * Passing null replaces the "" default, so readers then see null rather than an empty
     * location.
     */
    public void setGeo_lat(String geo_lat) {
        this.geo_lat = geo_lat;
    }

    public String getGeo_long() {
        return geo_long;
    }

    public void setGeo_long(String geo_long) {
        this.geo_long = geo_long;
    }

    public int getSync_status() {
        return sync_status;
    }

    public void setSync_status(int sync_status) {
        this.sync_status = sync_status;
    }
}
