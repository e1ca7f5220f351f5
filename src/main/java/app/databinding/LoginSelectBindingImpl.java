/*
 * Builds the sign-in choice binding from an inflated view tree. mapBindings fills a seven-slot
 * array with the scroll view as the root at slot 0 and six ids at slots 1 to 6. The private
 * constructor hands those views to the parent fields. No data is bound, so the rebind cycle
 * started by invalidateAll only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class LoginSelectBindingImpl extends LoginSelectBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers decide which parent field each view reaches; for example warning maps to 6,
        // so bindings[6] becomes warningText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginByLine, 1);
        sViewsWithIds.put(R.id.loginByFacebook, 2);
        sViewsWithIds.put(R.id.loginByGoogle, 3);
        sViewsWithIds.put(R.id.loginByApple, 4);
        sViewsWithIds.put(R.id.loginByZeetle, 5);
        sViewsWithIds.put(R.id.warning, 6);
    }

    /**
     * Set to all bits so the binding reports pending work until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public LoginSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LoginSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root scroll view sits at slot 0, so the scrollView field holds the same view as the
        // root passed in.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (Button) bindings[1]
                , (Button) bindings[5]
                , (ScrollView) bindings[0]
                , (TextView) bindings[6]
                );
        // Clears the binding tag mapBindings read on the root, then setRootTag records this
        // binding on it.
        this.scrollView.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The only flag; requestRebind then schedules executeBindings to clear it.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change is never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind; only the flags are reset under the lock.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts every id and returns true without storing anything, as this binding keeps no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }
}
