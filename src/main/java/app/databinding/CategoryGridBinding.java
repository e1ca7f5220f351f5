/*
 * Binds a card grid layout whose only variable is a subtitle string, which it shows in the title
 * text view. mapBindings finds the layout's views once and hands them to the parent class.
 * setSubtitle or invalidateAll then sets a dirty bit and requests a rebind. executeBindings later
 * reads and clears the bits and writes the subtitle into the text view. The eight card views are
 * passed to the parent but never updated here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class CategoryGridBinding extends CardGridBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each card view id to its slot in the bindings array; slot 0 (root) and slot 1 (title
     * text) carry no id and are found through their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.gourmet, 2);
        sViewsWithIds.put(R.id.beauty, 3);
        sViewsWithIds.put(R.id.health, 4);
        sViewsWithIds.put(R.id.fashion, 5);
        sViewsWithIds.put(R.id.lesson, 6);
        sViewsWithIds.put(R.id.leisure, 7);
        sViewsWithIds.put(R.id.sales, 8);
        sViewsWithIds.put(R.id.other, 9);
    }
    /**
     * Bit 0x1 marks a new subtitle and bit 0x2 a full rebind; starting at all ones keeps
     * hasPendingBindings true until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.RelativeLayout rootLayout;

    public CategoryGridBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CategoryGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Binding tags are only needed while mapBindings scans the layout, so they are cleared
        // once the views are held.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // changes in a row are applied in one pass.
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
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
        // subtitle is read after the flags are cleared; a setSubtitle landing after this read
        // sets 0x1 again and causes another pass.
        java.lang.String subtitle = this.subtitle;

        // Mask 0x3 covers both a new subtitle and invalidateAll, so the first pass writes the text
        // even when no subtitle was ever set, passing null to the adapter.
        if ((dirtyFlags & 0x3L) != 0) {

            adapters.TextAdapters.setText(this.titleText, subtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the subtitle id is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (jp.lanlebex.jiriri.BR.subtitle == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
