package app.flags;

/**
 * Build-time settings: the content-provider authorities of the data-info and receive-history
 * providers (declared with the same names in the manifest).
 */
public final class FeatureFlags {
    public static final String firstKey = "jp.lanlebex.jiriri.datainfo";
    public static final String secondKey = "jp.lanlebex.jiriri.receivehistory";

    private FeatureFlags() {
    }
}
