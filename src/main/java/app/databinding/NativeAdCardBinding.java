/*
 * Binds a native ad card layout: a root ad view, a body constraint layout, a media view found by
 * id, and two included layouts whose bindings fill slots 2 and 3. No variables are bound; the work
 * is keeping the two include bindings in step. invalidateAll, hasPendingBindings and
 * executeBindings each forward to both includes. Observable field 0 is one include and field 1 the
 * other; a change in either sets its own dirty bit and schedules a pass that clears the flags and
 * runs both includes' bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class NativeAdCardBinding extends ViewDataBinding {
    public final com.google.android.gms.ads.nativead.NativeAdView nativeAdView;
    public final app.databinding.SummaryRowBinding headerBinding;
    public final androidx.constraintlayout.widget.ConstraintLayout bodyLayout;
    public final app.databinding.BannerAdBindingBase footerBinding;
    public final com.google.android.gms.ads.nativead.MediaView mediaView;


    @Nullable
    private final static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private final static SparseIntArray sViewsWithIds;

    static {
        // Five slots: root at 0, body at 1, the two includes at 2 and 3, and the media view at 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both includes sit inside the body at slot 1, and their bindings take slots 2 and 3 in
        // the order listed.
        sIncludes.setIncludes(
                1
                ,
                new String[]{"view_banner_admob_content", "view_banner_admob_app"},
                new int[]{2, 3},
                new int[]{R.layout.view_banner_admob_content, R.layout.view_banner_admob_app});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mediaContent, 4);
    }

    private long mDirtyFlags = -1L;

    public NativeAdCardBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private NativeAdCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, which onFieldChange matches: 0 to the BannerAdBindingBase include
        // and 1 to the SummaryRowBinding include.
        super(bindingComponent, root, 2);
        this.nativeAdView = (com.google.android.gms.ads.nativead.NativeAdView) bindings[0];
        // These casts must match the include order in sIncludes, or they throw ClassCastException.
        this.headerBinding = (SummaryRowBinding) bindings[3];
        this.bodyLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.footerBinding = (BannerAdBindingBase) bindings[2];
        this.mediaView = (com.google.android.gms.ads.nativead.MediaView) bindings[4];
        this.nativeAdView.setTag(null);
        // Registering each include as contained routes its rebind requests through this card
        // binding.
        setContainedBinding(this.headerBinding);
        this.bodyLayout.setTag(null);
        setContainedBinding(this.footerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for the card.
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is this binding's full-refresh bit; bits 1 and 2 come from include changes.
            mDirtyFlags = 4;
        }
        footerBinding.invalidateAll();
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeAdApp(
                        (BannerAdBindingBase) object, fieldId);
            }
            case 1: {
                return onChangeAdContent(
                        (SummaryRowBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeAdApp(BannerAdBindingBase AdApp, int fieldId) {
        // 0 is the id for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                    // executeBindings only clears the flags, so this bit just keeps
                    // hasPendingBindings true until the pass runs; returning true is what
                    // schedules the rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAdContent(SummaryRowBinding AdContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Same as for field 0, using bit 2.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs both includes' pending bindings after this binding's flags are cleared.
        executeBindingsOn(footerBinding);
        executeBindingsOn(headerBinding);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }
}
