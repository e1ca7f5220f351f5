package com.amazonaws.regions;

/**
 * Stand-in for the AWS SDK for Android (not served): the regions the app names.
 */
public enum Regions {
    AP_NORTHEAST_1("ap-northeast-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
