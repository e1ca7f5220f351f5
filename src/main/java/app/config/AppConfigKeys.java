/*
 * Re-exports two FeatureFlags keys as constants under app.config.
 */
package app.config;

import config.FeatureFlags;

public abstract class AppConfigKeys {
    public static final String keyFirst = FeatureFlags.firstKey;
    public static final String keySecond = FeatureFlags.secondKey;
}
