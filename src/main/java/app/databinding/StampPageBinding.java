/*
 * Binds a LinearLayout stamp page with an included stamp_page_header, held as the ViewModelBinding
 * includedLayout, and several stamp views passed to StampBinding. Those views are the cumulative
 * label, number, unit, info icon, expiration date, clickable stamp, stamp and ripple. The class
 * has no variables, so it mainly keeps the included header in step: invalidateAll,
 * hasPendingBindings and executeBindings each also act on it. Bit 0x2 marks a full invalidate and
 * bit 0x1 a change reported by the header.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.card.ui.stampandpoint.ViewClickableStamp;
import jp.lanlebex.card.ui.stampandpoint.ViewStamp;
import jp.lanlebex.jiriri.R;

public class StampPageBinding extends StampBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ten slots are the root at 0, the include at 1 directly under the root, and the eight
        // ids at 2 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
            0, new String[] {"stamp_page_header"},
            new int[] {1},
            new int[] {R.layout.stamp_page_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.stampCumulativeLabel, 2);
        sViewsWithIds.put(R.id.stampNum, 3);
        sViewsWithIds.put(R.id.stampUnit, 4);
        sViewsWithIds.put(R.id.infoIcon, 5);
        sViewsWithIds.put(R.id.expirationDate, 6);
        sViewsWithIds.put(R.id.clickableStamp, 7);
        sViewsWithIds.put(R.id.stamp, 8);
        sViewsWithIds.put(R.id.ripple, 9);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    public StampPageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private StampPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 covers local field 0, the header, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (ViewClickableStamp) bindings[7]
            , (TextView) bindings[6]
            , (ImageView) bindings[5]
            , (View) bindings[9]
            , (ViewStamp) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ViewModelBinding) bindings[1]
            , (TextView) bindings[4]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Makes the header a contained binding, so its rebind requests run through this binding.
        this.setContainedBinding(includedLayout);
        this.setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The page stays pending while the header has work, even after its own flags are cleared.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so a pending header bit 0x1 is dropped; the header
            // is invalidated on the next line anyway.
            mDirtyFlags = 0x2L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStampHeader((ViewModelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStampHeader(ViewModelBinding StampHeader, int fieldId) {
        // Only fieldId 0, a change of the whole header, sets a bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings on every pass, since this binding has no views of its
        // own to update.
        ViewDataBinding.executeBindingsOn(this.includedLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
