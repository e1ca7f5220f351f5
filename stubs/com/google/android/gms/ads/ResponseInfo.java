/*
 * Stand-in for Google Mobile Ads' ResponseInfo (play-services-ads is not served here): which mediation
 * adapter served the ad (null for the ad network itself).
 */
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String mediationAdapterClassName;

    ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() { return mediationAdapterClassName; }
}
