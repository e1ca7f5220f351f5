/*
 * Captures the views of a login dialog layout: three sign-in buttons, an image, a description, a
 * text and a cancel button, all found by id, plus the root frame found by its binding marker. The
 * private constructor hands the seven id-mapped views to UserRegisterDialogBinding in the parent's
 * parameter order, which differs from slot order. No variables are bound, and mDirtyFlags only
 * tracks the pending first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class LoginBinding extends UserRegisterDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 7 are the indices the private constructor casts; slot 0 is left for the root
        // frame.
        sViewsWithIds.put(R.id.loginByLine, 1);
        sViewsWithIds.put(R.id.loginByFacebook, 2);
        sViewsWithIds.put(R.id.loginByGoogle, 3);
        sViewsWithIds.put(R.id.loginByApple, 4);
        sViewsWithIds.put(R.id.description1, 5);
        sViewsWithIds.put(R.id.zeetle, 6);
        sViewsWithIds.put(R.id.cancel, 7);
    }

    @NonNull
    private final FrameLayout loginFrame;
    private long mDirtyFlags = -1L;

    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: the cancel button at slot
        // 7 comes first and the slot 1 button comes sixth.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[1]
                , (android.widget.TextView) bindings[6]
        );
        this.loginFrame = (FrameLayout) bindings[0];
        // Clears the marker left on the root frame once it is captured.
        this.loginFrame.setTag(null);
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions, a rebind only clears the pending flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }
}
