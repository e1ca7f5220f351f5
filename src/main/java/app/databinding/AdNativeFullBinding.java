/*
 * Maps the views of a full-size native ad layout into the fields of its base binding, which a
 * caller then fills with ad content by hand. The binding declares no variables and observes no
 * fields, so its binding pass only clears the dirty state. What the class provides is the typed
 * view references, looked up once at construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import jp.lanlebex.card.ui.ads.customview.AdCallToActionTextView;
import jp.lanlebex.jiriri.R;

public class AdNativeFullBinding extends AdNativeFullBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for views located by id. Slot 0 is reserved for the root, so the 12 ids
        // fill slots 1 to 12 of the 13-slot array built in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adContainer, 1);
        sViewsWithIds.put(R.id.viewAdNativeFull, 2);
        sViewsWithIds.put(R.id.adNative, 3);
        sViewsWithIds.put(R.id.iconFrame, 4);
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.headLine, 6);
        sViewsWithIds.put(R.id.body, 7);
        sViewsWithIds.put(R.id.adTitle, 8);
        sViewsWithIds.put(R.id.advertiser, 9);
        sViewsWithIds.put(R.id.mediaContentFrame, 10);
        sViewsWithIds.put(R.id.mediaContent, 11);
        sViewsWithIds.put(R.id.callToAction, 12);
    }

    /**
     * Starts with every bit set, so the binding reports pending work until its first pass.
     */
    private long mDirtyFlags = -1L;

    public AdNativeFullBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AdNativeFullBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type of its id, e.g. slot 3 (adNative) to NativeAdView and
        // slot 0, the root, to FrameLayout. If the layout and the id table disagree, the cast
        // fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , (NativeAdView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (AdCallToActionTextView) bindings[12]
            , (TextView) bindings[6]
            , (ImageView) bindings[5]
            , (FrameLayout) bindings[4]
            , (MediaView) bindings[11]
            , (ConstraintLayout) bindings[10]
            , (FrameLayout) bindings[0]
            , (FrameLayout) bindings[2]
            );
        // Clears the tag used to locate the root during mapping. setRootTag then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
