/*
 * Concrete binding for a card list item that locates seven views by slot, passes them up to its
 * superclass and keeps the root frame itself. No expressions are bound: the dirty flag only
 * records that a rebind was requested, and executeBindings just clears it. The view model setter
 * stores the value without scheduling any work. Construction runs mapBindings first, then the
 * private constructor, which tags the root and calls invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class RecommendListItemBinding extends HomeSearchTabCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot indices must stay inside the seven-entry array that mapBindings is asked for. The
        // card root takes slot 0, the same slot the root frame is read from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardRoot, 0);
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.subtitleText, 3);
        sViewsWithIds.put(R.id.badgeText, 4);
        sViewsWithIds.put(R.id.iconImage, 5);
        sViewsWithIds.put(R.id.cardItem, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public RecommendListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RecommendListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order (slots 0, 2, 5, 1, 3, 4,
        // 6). Reordering them would pass the wrong view or fail a cast.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (jp.lanlebex.card.ui.home.searchtab.LayoutHomeSearchTabCardItem) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mboundView0 is the same view as the first superclass argument, since both come from slot
        // 0. Its layout tag is cleared before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public void setViewModel(@Nullable app.coupon3.SearchTabViewModel viewModel) {
        // Only stores the value; nothing is marked dirty and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
