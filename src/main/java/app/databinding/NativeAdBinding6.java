/*
 * Colors a native ad card from a ColorScheme variable. setNativeAd stores the scheme, sets bit 0x1
 * and requests a rebind. executeBindings takes and clears the flags, reads the primary and
 * secondary colors from the scheme, and applies them to the headline, card, body, advertiser,
 * call-to-action, price, media and ad layout views. With a null scheme both colors stay 0, so the
 * views are given color 0 rather than skipped. The NativeAdView and the icon at slots 8 and 9 are
 * only looked up by id and passed to the superclass; neither is colored here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ads2.ColorScheme;

public class NativeAdBinding6 extends NativeAdBinding5 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.adNative, 8);
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.icon, 9);
    }
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before any variable is given.
     */
    private long mDirtyFlags = -1L;

    public NativeAdBinding6(DataBindingComponent bindingComponent, View root) {
        // Ten slots: 0 to 7 come from the root and the tagged views, and 8 and 9 from the id
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NativeAdBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the NativeAdBinding5 constructor. Several TextViews sit next
        // to each other, so swapping two of them would still compile.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (jp.lanlebex.card.ui.ads.customview.AdCallToActionTextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // The tag is cleared on each of the eight views that executeBindings writes. The id-only
        // views at slots 8 and 9 keep theirs.
        this.headlineView.setTag(null);
        this.cardView.setTag(null);
        this.bodyView.setTag(null);
        this.advertiserView.setTag(null);
        this.callToActionView.setTag(null);
        this.priceView.setTag(null);
        this.mediaView.setTag(null);
        this.adLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 alone marks a full rebind. It lies inside the 0x3 mask that executeBindings() checks.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setNativeAd(ColorScheme NativeAd) {
        this.nativeAd = NativeAd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorScheme NativeAdColorScheme = nativeAd;
        // 0 stands in for both colors when the scheme is null. As an ARGB int, 0 is fully
        // transparent black.
        int NativeAdNativeAdPrimaryColor = 0;
        int NativeAdNativeAdSecondColor = 0;
        // Colors are read only when the scheme changed or a full rebind was requested. For
        // example, flags 0x2 after invalidateAll with a scheme already set still read both colors
        // again.
        if (((dirtyFlags & 0x3L) != 0)) {
            {
                if (NativeAdColorScheme != null) {
                    NativeAdNativeAdPrimaryColor = NativeAdColorScheme.getPrimaryColor();
                    NativeAdNativeAdSecondColor = NativeAdColorScheme.getSecondaryColor();
                }
            }
        }

        if ((dirtyFlags & 0x3L)!= 0) {
            // Tints depend on ViewDataBinding.getBuildSdkInt() being at least 21. Text and card colors are set regardless.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                // The secondary color tints the headline, call-to-action and ad layout
                // backgrounds. The primary color goes to the card, the headline and call-to-action
                // text, and the media background, so tinted backgrounds and the text on them use
                // different colors.
                this.headlineView.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(NativeAdNativeAdSecondColor));
                this.callToActionView.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(NativeAdNativeAdSecondColor));
                this.adLayout.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(NativeAdNativeAdSecondColor));
            }
            this.headlineView.setTextColor(NativeAdNativeAdPrimaryColor);
            this.cardView.setCardBackgroundColor(NativeAdNativeAdPrimaryColor);
            this.bodyView.setTextColor(NativeAdNativeAdSecondColor);
            this.advertiserView.setTextColor(NativeAdNativeAdSecondColor);
            this.callToActionView.setTextColor(NativeAdNativeAdPrimaryColor);
            this.priceView.setTextColor(NativeAdNativeAdSecondColor);
            // The media background is set as a ColorDrawable built from the primary color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mediaView, androidx.databinding.adapters.Converters.convertColorToDrawable(NativeAdNativeAdPrimaryColor));
        }
    }

    // flag mapping
        // flag 0 (0x1L): nativeAd
        // flag 1 (0x2L): null

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the nativeAd id is accepted. A value that is not a ColorScheme fails the cast, and
        // other ids return false.
        if (jp.lanlebex.jiriri.BR.nativeAd == variableId) {
            setNativeAd((ColorScheme) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
