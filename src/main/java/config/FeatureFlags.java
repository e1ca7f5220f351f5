package config;

/**
 * Build-time switches and keys of this build. Debug switches are off; the sign-in services' keys
 * are not in the source, so they are empty here.
 */
public final class FeatureFlags {
    public static final boolean debug = false;
    public static final boolean connectDelayEnabled = false;
    public static final boolean delayReceive = false;

    /** Content provider authorities (data info, receive history). */
    public static final String firstKey = "jp.lanlebex.jiriri.datainfo";
    public static final String secondKey = "jp.lanlebex.jiriri.receivehistory";

    public static final String LINE_CHANNEL_ID = "";
    public static final String twitterConsumerKey = "";
    public static final String twitterConsumerSecret = "";

    private FeatureFlags() {
    }
}
