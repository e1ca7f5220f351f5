/*
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served here): an ad request, built
 * by its Builder; it carries nothing the placeholder ad network reads.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {}

    public static class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
