package com.amazonaws.regions;

/**
 * Stand-in for the AWS SDK for Android (not served): one region.
 */
public final class Region {
    private final Regions regions;

    private Region(Regions regions) {
        this.regions = regions;
    }

    public static Region getRegion(Regions regions) {
        return new Region(regions);
    }

    public String getName() {
        return regions.getName();
    }
}
