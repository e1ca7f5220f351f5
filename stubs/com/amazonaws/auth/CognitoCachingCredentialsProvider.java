package com.amazonaws.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.regions.Regions;

import java.util.UUID;

/**
 * Stand-in for the AWS SDK for Android (not served): an unauthenticated Cognito identity of the
 * pool, made once per pool and region and kept in the app's preferences.
 */
public class CognitoCachingCredentialsProvider {
    private final SharedPreferences prefs;
    private final String key;
    private final Regions regions;

    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions regions) {
        this.prefs = context.getSharedPreferences("com.amazonaws.android.auth", Context.MODE_PRIVATE);
        this.key = identityPoolId + ".identityId";
        this.regions = regions;
    }

    public synchronized String getIdentityId() {
        String id = prefs.getString(key, null);
        if (id == null) {
            id = regions.getName() + ":" + UUID.randomUUID();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
