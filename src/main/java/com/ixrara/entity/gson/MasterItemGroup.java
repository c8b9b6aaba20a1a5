/*
 * Item group with a numeric code and a name, read by Gson and shown in spinners through toString.
 */
package com.ixrara.entity.gson;

public class MasterItemGroup {

    private int code;
    private String group_name;

    /**
     * Gson calls this empty constructor and then sets the fields from the JSON.
     */
    public MasterItemGroup() {
    }

    public MasterItemGroup(int code, String group_name) {
        this.code = code;
        this.group_name = group_name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * The group name is the spinner text.
     */
    @Override
    public String toString() {
        return group_name;
    }
}
