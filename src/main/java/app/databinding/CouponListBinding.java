/*
 * Binds a titled list layout whose only variable is a title string, which is shown in messageText
 * through TextBindingAdapter. setTitle stores the value and sets bit 1, and invalidateAll sets bit
 * 2. executeBindings clears both bits under a lock, then pushes the current title to the view. The
 * recommend recycler view and the root layout are only resolved and handed on; this class never
 * changes them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TextBindingAdapter;
import jp.lanlebex.jiriri.R;

@SuppressWarnings("unchecked")
public class CouponListBinding extends TitledListBinding {

    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    static {
        // Only the recycler view is found by id, in slot 2. The message text in slot 1 and the
        // root in slot 0 come from their binding tags, hence an array of 3.
        sViewIdMap.put(R.id.recommendRecyclerView, 2);
    }

    public CouponListBinding(DataBindingComponent bindingComponent,  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sBindingComponent, sViewIdMap));
    }

    private CouponListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2] //recommendRecyclerView
            , (TextView) bindings[1] //messageText
            );
        // Held here because the superclass takes only the recycler and message views.
        this.rootLayout = (RelativeLayout) bindings[0]; //rootLayout
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 marks invalidate-all, kept separate from setTitle's bit 1.
                mDirtyFlags = 2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle( String title) {
        this.title = title;
        synchronized(this) {
            // OR-ed in so an outstanding invalidate-all bit is kept.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapped under the lock so a title set during the pass raises a new flag and causes
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;

        // Either bit means the text must be refreshed. A null title is passed on to
        // TextBindingAdapter as is.
        if ((dirtyFlags & 3) != 0) {

            TextBindingAdapter.setText(this.messageText, title);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the title untouched.
        if (jp.lanlebex.jiriri.BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
