/*
 * Binds the account register screen with its social login buttons, handing seventeen views to
 * FragAccountRegisterBinding. Views map into eighteen slots. Slot 0 is the ScrollView at the
 * layout root, slots 1 and 2 are tagged views (a RelativeLayout and a LinearLayout), and slots 3
 * to 17 come from the id table. No variables are declared, so the dirty flag only tracks the first
 * empty rebind scheduled by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class SocialLoginBinding extends FragAccountRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lineRegistered, 3);
        sViewsWithIds.put(R.id.facebookRegistered, 4);
        sViewsWithIds.put(R.id.googleRegistered, 5);
        sViewsWithIds.put(R.id.appleRegistered, 6);
        sViewsWithIds.put(R.id.zeetleRegistered, 7);
        sViewsWithIds.put(R.id.linearLayout, 8);
        sViewsWithIds.put(R.id.textView, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.facebook, 11);
        sViewsWithIds.put(R.id.google, 12);
        sViewsWithIds.put(R.id.apple, 13);
        sViewsWithIds.put(R.id.desc1, 14);
        sViewsWithIds.put(R.id.zeetle, 15);
        sViewsWithIds.put(R.id.zeetleId, 16);
        sViewsWithIds.put(R.id.restore, 17);
    }
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public SocialLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 18 is the three tagged slots plus the fifteen ids listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SocialLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. apple is slot 13 and is
        // cast to ImageView, while line, facebook, google, zeetle and restore are cast to Button.
        // A layout change to those view types therefore makes these casts throw during
        // construction.
        super(bindingComponent, root, 0
            , (ImageView) bindings[13]
            , (View) bindings[6]
            , (TextView) bindings[14]
            , (Button) bindings[11]
            , (View) bindings[4]
            , (Button) bindings[12]
            , (View) bindings[5]
            , (Button) bindings[10]
            , (View) bindings[3]
            , (LinearLayout) bindings[8]
            , (Button) bindings[17]
            , (ScrollView) bindings[0]
            , (FrameLayout) bindings[9]
            , (Button) bindings[15]
            , (TextView) bindings[16]
            , (View) bindings[7]
            , (LinearLayout) bindings[2]
            );
        // The field named mRootLayout holds slot 1, a RelativeLayout. The mapped root in slot 0 is
        // the ScrollView passed to the superclass.
        this.mRootLayout = (RelativeLayout) bindings[1];
        this.mRootLayout.setTag(null);
        // Only the tagged slots 0 to 2 have their tags cleared; views found by id keep theirs.
        this.scrollView.setTag(null);
        this.buttonContainer.setTag(null);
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
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
