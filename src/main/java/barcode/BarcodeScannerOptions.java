/*
 * Value object holding a bit mask of barcode formats, a flag and an executor, built through
 * Builder and compared by value. Builder.setFormats ORs every format into one mask, and build
 * hands that mask, the flag and the executor to the package-private constructor with null for both
 * callbacks. The constructor keeps neither callback, and getResultCallback returns null. equals
 * and hashCode use the same four values, so options that are equal hash alike.
 */
package barcode;

import java.util.concurrent.Executor;

import kh.h_2;

public class BarcodeScannerOptions {
    /**
     * Package-private, so callers outside the package get instances only from Builder.build;
     * resultCallback and zoomCallback are accepted but not stored.
     */
    BarcodeScannerOptions(int formats,
                                  boolean enableAllPotentialBarcodes,
                                  Executor executor, d_2 resultCallback,
                                  e_2 zoomCallback) {
        this.formats = formats;
        this.enableAllPotentialBarcodes = enableAllPotentialBarcodes;
        this.executor = executor;
    }
    public final int getFormats() {
        return this.formats;
    }
    public final d_2 getResultCallback() {
        return null;
    }
    public final Executor getExecutor() {
        return this.executor;
    }
    public final boolean isEnabled() {
        return this.enableAllPotentialBarcodes;
    }
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof BarcodeScannerOptions)) {
            return false;
        } else {
            BarcodeScannerOptions other = (BarcodeScannerOptions)obj;
            // Equal when the format masks and flags match and the executors and result callbacks
            // also match when passed through h_2.a.
            return this.formats == other.formats && this.enableAllPotentialBarcodes == other.enableAllPotentialBarcodes && h_2.a(this.executor, other.executor) && h_2.a(((BarcodeScannerOptions) obj).getResultCallback(), other.getResultCallback());
        }
    }
    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, so equal options give equal hash
        // codes.
        return h_2.b(this.formats, this.enableAllPotentialBarcodes, this.executor, this.getResultCallback());
    }
    private final int formats;
    private final boolean enableAllPotentialBarcodes;
    private final Executor executor;

    public static class Builder {
        private int formats = 0;
        private Executor executor;
        private boolean enableAllPotentialBarcodes;

        /**
         * Each call replaces any earlier mask. For example, setFormats(1, 2, 4) starts at 1, then
         * 2 | 1 = 3, then 4 | 3 = 7. With null varargs only the first format is kept.
         */
        public Builder setFormats(int format, int... moreFormats) {
            this.formats = format;
            if (moreFormats != null) {
                for (int i = 0; i < moreFormats.length; ++i) {
                    int nextFormat = moreFormats[i];
                    this.formats = nextFormat | this.formats;
                }
            }

            return this;
        }


        /**
         * If setFormats was never called the mask stays 0, and both callbacks are passed as null.
         */
        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(this.formats, this.enableAllPotentialBarcodes,  this.executor, (d_2)null, (e_2)null);
        }
    }
}
