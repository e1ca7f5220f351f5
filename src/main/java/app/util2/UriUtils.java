/*
 * Builds Android Uri values by appending already-encoded path segments and query parameters.
 * withQueryParams copies the uri through appendEncodedPaths with no paths, then adds each map
 * entry in the map's iteration order.
 */
package app.util2;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class UriUtils {

    public static Uri.Builder appendQueryParams(Uri.Builder builder, Map params) {

        // Each entry is cast to a String pair, and appendQueryParameter encodes both key and
        // value.
        for (Object entryAsObj : params.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) entryAsObj;
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder;
    }

    public static Uri withQueryParams(Uri uri, Map params) {

        Uri.Builder builder = appendEncodedPaths(uri);

        builder = appendQueryParams(builder, params);

        return builder.build();
    }

    public static Uri withQueryParams(String url, Map params) {

        Uri uri = Uri.parse(url);

        return withQueryParams(uri, params);
    }

    /**
     * Arguments alternate key, value, so mapOf("a","1","b","2") gives {a=1, b=2} in that order; a
     * repeated key keeps its first position but takes the last value.
     */
    public static Map mapOf(String... nameAndValues) {

        if (nameAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Odd number of key and Value");
        }

        Map map = new LinkedHashMap();

        for (int n = 0; n < nameAndValues.length; n = n + 2) {
            String key = nameAndValues[n + 0];
            String value = nameAndValues[n + 1];

            map.put(key, value);
        }

        return map;
    }

    public static Uri appendPath(Uri uri, String... paths) {
        return appendEncodedPaths(uri, paths).build();
    }

    public static Uri.Builder appendEncodedPaths(Uri uri, String... paths) {

        // With no paths the builder is a plain copy of uri; each path is appended as given,
        // without further escaping.
        Uri.Builder builder = uri.buildUpon();

        for (String path : paths) {
            builder = builder.appendEncodedPath(path);
        }

        return builder;

    }

}
