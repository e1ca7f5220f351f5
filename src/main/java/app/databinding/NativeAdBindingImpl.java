/*
 * Wires the views of a native ad layout into its superclass, under a FrameLayout root. These are a
 * native ad view, a media view inside a ConstraintLayout frame, an icon, and text views for title,
 * headline, body, advertiser, price and call to action. It has no variables, so its binding pass
 * only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lanlebex.jiriri.R;

public class NativeAdBindingImpl extends NativeAdBinding3 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Ten ids map to slots 1 to 10 of an eleven-slot array; slot 0 is left for the root, which
        // is found by its binding tag.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.adTitle, 1);
        viewsWithIds.put(R.id.adNative, 2);
        viewsWithIds.put(R.id.icon, 3);
        viewsWithIds.put(R.id.headLine, 4);
        viewsWithIds.put(R.id.price, 5);
        viewsWithIds.put(R.id.callToAction, 6);
        viewsWithIds.put(R.id.mediaContentFrame, 7);
        viewsWithIds.put(R.id.mediaContent, 8);
        viewsWithIds.put(R.id.body, 9);
        viewsWithIds.put(R.id.advertiser, 10);
    }
    private long dirtyFlags = -1L;

    public NativeAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
    }
    private NativeAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so the slots are passed out of
        // sequence, ending with the root FrameLayout from slot 0.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.nativead.NativeAdView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.gms.ads.nativead.MediaView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Only overlayLayout has its tag cleared here; the other views were matched through
        // viewsWithIds by id rather than by tag.
        this.overlayLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the single flag makes hasPendingBindings true until the next pass runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the pass just zeroes the flags.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }
}
