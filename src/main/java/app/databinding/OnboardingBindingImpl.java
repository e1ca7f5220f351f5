/*
 * Binds an onboarding screen layout that declares no data variables. It passes its backgrounds,
 * pager, indicator area and sign-up and sign-in controls to the superclass as view fields. The
 * constructor maps eleven slots: slot 0 is the root layout found by its binding tag, and slots 1
 * to 10 are found through the id map. It then schedules one pass. executeBindings writes nothing
 * to the views and only clears the dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class OnboardingBindingImpl extends OnboardingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        // Each id maps to a slot index, and that slot's cast in the constructor must match the
        // view's type or construction fails with ClassCastException.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.bg1, 1);
        viewIds.put(R.id.bg2, 2);
        viewIds.put(R.id.bg3, 3);
        viewIds.put(R.id.pager, 4);
        viewIds.put(R.id.button_area, 5);
        viewIds.put(R.id.indicatorLayout, 6);
        viewIds.put(R.id.signup, 7);
        viewIds.put(R.id.signin_button_area, 8);
        viewIds.put(R.id.restoreLabel, 9);
        viewIds.put(R.id.signin, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;


    public OnboardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
    }
    private OnboardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass argument order differs from slot order: slots 5 and 6 come before 4, and
        // slots 10 and 8 come before 7.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.Button) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag. Setting it keeps hasPendingBindings true until
                // executeBindings clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // There is no variable to store, and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }
}
