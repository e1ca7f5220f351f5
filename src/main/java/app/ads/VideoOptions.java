/*
 * Immutable set of three video flags: start muted, custom controls and click-to-expand. Values
 * come either from a zzga object or from Builder, which copies its fields into a new instance on
 * build, so later builder changes never alter options already built.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzga;

public final class VideoOptions {
    private final boolean startMuted;
    private final boolean customControlsRequested;
    private final boolean clickToExpandRequested;

    /**
     * Copies zzga fields a, b and c into start-muted, custom-controls and click-to-expand, in that
     * order.
     */
    public VideoOptions(zzga zzgaVar) {
        this.startMuted = zzgaVar.a;
        this.customControlsRequested = zzgaVar.b;
        this.clickToExpandRequested = zzgaVar.c;
    }

    public boolean getClickToExpandRequested() {
        return this.clickToExpandRequested;
    }

    public boolean getCustomControlsRequested() {
        return this.customControlsRequested;
    }

    public boolean getStartMuted() {
        return this.startMuted;
    }

    public static final class Builder {
        /**
         * Defaults: start muted on, custom controls off and click-to-expand off, used for any
         * setter never called.
         */
        private boolean startMuted = true;
        private boolean customControlsRequested = false;
        private boolean clickToExpandRequested = false;

        public VideoOptions build() {
            return new VideoOptions(this, (byte[]) null);
        }

        /**
         * Each setter returns this so calls chain; for example new
         * Builder().setStartMuted(false).build() gives all three flags false.
         */
        public Builder setClickToExpandRequested(boolean z) {
            this.clickToExpandRequested = z;
            return this;
        }

        public Builder setCustomControlsRequested(boolean z) {
            this.customControlsRequested = z;
            return this;
        }

        public Builder setStartMuted(boolean z) {
            this.startMuted = z;
            return this;
        }

        final boolean isStartMuted() {
            return this.startMuted;
        }

        final boolean isCustomControlsRequested() {
            return this.customControlsRequested;
        }

        final boolean isClickToExpandRequested() {
            return this.clickToExpandRequested;
        }
    }

    VideoOptions(Builder builder, byte[] bArr) {
        this.startMuted = builder.isStartMuted();
        this.customControlsRequested = builder.isCustomControlsRequested();
        this.clickToExpandRequested = builder.isClickToExpandRequested();
    }
}
