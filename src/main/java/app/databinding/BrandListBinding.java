/*
 * Binds a layout whose only variable is a title string, which is shown in titleView. setTitle
 * stores the value, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the flags under the lock, then writes the title into
 * titleView when either bit was set. The LinearLayout at slot 2 is only looked up by id and passed
 * to the superclass; nothing is bound to it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BrandListBinding extends AbstractTitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 of the array built by mapBindings is the view with this id, and the constructor
        // casts it to LinearLayout.
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.brandList, 2);
    }
    /**
     * Bit 0x1 marks a new title and bit 0x2 a full rebind. The start value -1 sets every bit until
     * invalidateAll in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final android.widget.RelativeLayout mboundView0;

    public BrandListBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view tree into an array of 3 slots: 0 is the root, 1 the
        // title TextView, 2 the view found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BrandListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing these tags removes the markers mapBindings read, before setRootTag marks the
        // root as belonging to this binding.
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the title view is filled even if setTitle is never called.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        java.lang.String Title = title;

        // Mask 0x3 covers both a new title and a reset, so the title is reapplied after invalidateAll() even
        // if unchanged. A null title is passed on as is.
        if ((dirtyFlags & 0x3L)!= 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, Title);
        }
    }

    // flag mapping
        // flag 0 (0x1L): title
        // flag 1 (0x2L): null

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the title variable id is accepted. Any other id returns false so the caller knows
        // nothing was set, and a value that is not a String fails the cast.
        if (jp.lanlebex.jiriri.BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
