/*
 * Binds a dialog layout with a message, a RecyclerView and an included dialog_separator_ok layout.
 * It has no variables. The constructor passes the content LinearLayout, the message and the
 * recycler to ListBinding, keeps the root FrameLayout and the include privately, and registers the
 * include as a child. Each pass clears this binding's single reset bit and runs the include's
 * pending bindings, and hasPendingBindings also reports work left in the include.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogRecyclerBinding extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Five slots: the include sits at slot 2, inside the LinearLayout at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
            1
            , new String[] {"dialog_separator_ok"}
            , new int[] {2}
            , new int[] {jp.lanlebex.jiriri.R.layout.dialog_separator_ok});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.message, 3);
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.recyclerView, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.FrameLayout mRootLayout;
    private final app.databinding.SimpleTextBindingBase mSeparator;

    public DialogRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. The include is a contained child rather than a watched
        // field, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // rootLayout here is the inner LinearLayout at slot 1. It is a different view from
        // mRootLayout, the FrameLayout root at slot 0.
        this.rootLayout.setTag(null);
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mSeparator = (app.databinding.SimpleTextBindingBase) bindings[2];
        // Registering the child makes its rebind requests go through this binding.
        setContainedBinding(this.mSeparator);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // A reset here also resets the include, so it is refreshed on the same pass.
        this.mSeparator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mSeparator.hasPendingBindings()) {
            return true;
        }
        return false;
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
        ViewDataBinding.executeBindingsOn(mSeparator);
    }

    // flag mapping
        // flag 0 (0x1L): null

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for any id without storing a value.
        boolean variableSet = true;
            return variableSet;
    }
}
