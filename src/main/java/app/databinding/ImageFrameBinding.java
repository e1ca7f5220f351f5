/*
 * Binds a three-slot image frame layout to ImageFrameBindingBase. Slot 0 is the LinearLayout root,
 * and an id-mapped FrameLayout and ImageView sit at slots 1 and 2. The root goes to the base
 * constructor, and rootLayout here is an inherited field rather than one of this class's own. No
 * data is bound, so dirtyFlags only tracks whether the pass after invalidateAll has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class ImageFrameBinding extends ImageFrameBindingBase {
    /**
     * No includes: every slot is either the root or a view found by id below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageFrame, 1);
        sViewsWithIds.put(R.id.image, 2);
    }

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public ImageFrameBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run image, frame, root, which is slots 2, 1 and 0, in the base constructor's
        // parameter order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[1]
                , (LinearLayout) bindings[0]
        );
        // Clears the tag mapBindings used to find the root; rootLayout is inherited and read here
        // after the super call.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since nothing is bound.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
