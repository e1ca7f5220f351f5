/*
 * Declares one Feature named additional_video_csi at version 1 and an array containing only it.
 */
package app.ads;

import com.google.android.gms.common.Feature;

public abstract class AdditionalFeatures {
    public static final Feature ADDITIONAL_VIDEO_CSI = new Feature("additional_video_csi", 1L);
    public static final Feature[] ADDITIONAL_FEATURES = {ADDITIONAL_VIDEO_CSI};
}
