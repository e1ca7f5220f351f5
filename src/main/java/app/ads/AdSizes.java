/*
 * Static helpers that build AdSize objects and forward reads to them. createAdSize passes an id;
 * the banner and interstitial factories use the two-argument constructor, then set their type flag
 * and copy the height into the type-specific height. Each reader only delegates, so passing a null
 * size throws NullPointerException.
 */
package app.ads;

public abstract class AdSizes {

    public static AdSize createAdSize(int width, int height, String id) {
        return new AdSize(width, height, id);
    }

    public static AdSize createBannerSize(int width, int height) {
        AdSize size = new AdSize(width, height);
        size.setBanner(true);
        size.setBannerHeight(height);
        return size;
    }

    public static AdSize createInterstitialSize(int Width, int height) {
        AdSize size = new AdSize(Width, height);
        size.setInterstitial(true);
        size.setInterstitialHeight(height);
        return size;
    }

    public static boolean isReady(AdSize size) {
        return size.isReady();
    }

    public static int getWidthValue(AdSize size) {
        return size.getWidthValue();
    }

    public static boolean isRetained(AdSize size) {
        return size.isRetained();
    }

    public static boolean isFluid(AdSize size) {
        return size.isFluid();
    }

    public static int getHeightValue(AdSize size) {
        return size.getHeightValue();
    }
}
