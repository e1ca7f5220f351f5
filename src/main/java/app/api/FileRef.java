/*
 * Defines immutable value holders behind one abstract type. PathFileRef describes a stored file, a
 * URI or a path plus its MIME type. BundleFileRef groups coupon-related objects. TextFileRef holds
 * display text and links, and FlagFileRef holds a keyed value with required and visible flags. The
 * two static factories build only PathFileRef. The other three have package-private constructors,
 * so only code in app.api can create them. Every getter returns the stored reference as-is, so
 * lists and arrays are shared with whoever passed them in.
 */
package app.api;

import java.util.ArrayList;

import app.coupon.Coupon;
import app.coupon.ShopCard;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.StampRallyStatus;

public abstract class FileRef {
    /**
     * A path-based ref: uri stays null, and filename is stored as the name.
     */
    public static FileRef ofPath(String mimeType, String filePath, String filename) { return new PathFileRef(mimeType, null, filePath, filename, ""); }
    /**
     * A URI-based ref: only the MIME type and uri are kept, so getPath returns null for it.
     */
    public static FileRef ofUri(String mimeType, String uri, String filename) { return new PathFileRef(mimeType, uri, null, null, filename); }

    public static class PathFileRef extends FileRef {
        final String source;
        final String uri;
        final String path;
        final String name;
        final String mimeType;

        /**
         * The mimeType argument fills both source and mimeType, and getMimeType reads it back
         * through source.
         */
        private PathFileRef(String mimeType, String uri, String path, String name, String filename) {
            this.source = mimeType;
            this.uri = uri;
            this.path = path;
            this.name = name;
            this.mimeType = mimeType;
        }

        public String getPath() {
            return path;
        }

        public String getMimeType() {
            return source;
        }

        public String getUri() {
            return uri;
        }
    }

    public static class BundleFileRef extends FileRef {
        final ShopCard shopCard;
        final StampCard stamp;
        final Coupon coupon;
        final StampRallyStatus mission;
        /**
         * A raw ArrayList, so its element type is not checked here.
         */
        final ArrayList lotteries;
        final StampCampaign[] surveys;


        /**
         * The argument order (mission before coupon) differs from the field order, so check
         * positions when calling.
         */
        BundleFileRef(ShopCard shopCard, StampCard stamp, StampRallyStatus mission, Coupon coupon, ArrayList lotteries, StampCampaign[] surveys) {
            this.shopCard = shopCard;
            this.stamp = stamp;
            this.coupon = coupon;
            this.mission = mission;
            this.lotteries = lotteries;
            this.surveys = surveys;
        }

        public Coupon getCoupon() {
            return coupon;
        }

        public ArrayList getLotteries() {
            return lotteries;
        }

        public StampRallyStatus getMission() {
            return mission;
        }

        public ShopCard getShopCard() {
            return shopCard;
        }

        public StampCard getStamp() {
            return stamp;
        }

        public StampCampaign[] getSurveys() {
            return surveys;
        }
    }

    public static class TextFileRef extends FileRef {
        final String label;
        final String title;
        final String subtitle;
        final boolean enabled;
        final String linkUrl;
        final String imageUrl;
        final String id;

        /**
         * The argument order (title, subtitle, enabled, id, label, linkUrl, imageUrl) differs from
         * the field order, so check positions when calling.
         */
        TextFileRef(String title, String subtitle, boolean enabled, String id, String label, String linkUrl, String imageUrl) {
            this.label = label;
            this.title = title;
            this.subtitle = subtitle;
            this.enabled = enabled;
            this.linkUrl = linkUrl;
            this.imageUrl = imageUrl;
            this.id = id;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getLabel() {
            return label;
        }
    }

    public static class FlagFileRef extends FileRef {
        final String key;
        final String value;
        final boolean required;
        final String id;
        final boolean visible;

        /**
         * Argument order is key, value, required, id, visible; the two booleans sit apart, so
         * swapping positions still compiles.
         */
        FlagFileRef(String key, String value, boolean required, String id, boolean visible) {
            this.key = key;
            this.value = value;
            this.required = required;
            this.id = id;
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }

        public boolean isRequired() {
            return required;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
