/*
 * One course on the user's profile, filled by Gson from the server's JSON by matching field names.
 * There are no setters, so a new UserCourse() keeps the defaults 0, null and false.
 */
package com.zenradex.core.models;

public class UserCourse {

    private int id;
    private String name;
    private int xp;
    private String storeId;
    private boolean enabled;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getXp() {
        return xp;
    }

    public String getStoreId() {
        return storeId;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
