/*
 * Binds the settings screen layout, which holds one included native-ad layout and no variables of
 * its own. The constructor maps eleven views, passes them to the base class, and registers the
 * include as its only watched child. invalidateAll, a change reported by that child, or the
 * child's own pending work all count as pending. executeBindings clears the flags and runs the
 * child's pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public class SettingsBinding extends ItemCardBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    static {
        includes = new ViewDataBinding.IncludedLayouts(11);
        // The ad layout is included inside view 1, the CardView, and its binding is stored at
        // index 2.
        includes.setIncludes(1, new String[] {"view_ad_native_full"},
            new int[] {2},
            new int[] {R.layout.view_ad_native_full});
        viewIdMap = new SparseIntArray();
        // Indexes 3 to 10 hold the views found by id and index 0 holds the root LinearLayout, for
        // 11 slots in total.
        viewIdMap.put(R.id.toolbarMargin, 3);
        viewIdMap.put(R.id.setting, 4);
        viewIdMap.put(R.id.contents_linerlayout, 5);
        viewIdMap.put(R.id.layoutImage, 6);
        viewIdMap.put(R.id.textView5, 7);
        viewIdMap.put(R.id.layoutContact, 8);
        viewIdMap.put(R.id.textView6, 9);
        viewIdMap.put(R.id.buttonHistory, 10);
    }

    private final LinearLayout rootLayout;

    /**
     * Bit 0x1 means the included header changed and 0x2 a full invalidate. Starting at -1 keeps
     * the binding pending until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    public SettingsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, includes, viewIdMap));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // A local field count of 1 matches the single child watched in onFieldChange.
        super(bindingComponent, view, 1, (NativeAdBinding3) bindings[2], (CardView) bindings[1], (TextView) bindings[10], (LinearLayout) bindings[5], (ImageButton) bindings[8], (ImageButton) bindings[6], (ImageView) bindings[4], (TextView) bindings[7], (TextView) bindings[9], (Space) bindings[3]);
        this.cardView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.includedHeader);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also reaches the ad layout.
        this.includedHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedHeader.hasPendingBindings()) {
            return true;
        }
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Only field 0, the included header, is watched. A change there with fieldId 0 sets 0x1
        // and requests a pass; everything else reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeIncludedHeader((NativeAdBinding3) variable, fieldId);
    }

    private boolean onChangeIncludedHeader(NativeAdBinding3 binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view here reads the flags, so they are cleared unread, and only the child's pass does
        // work.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.includedHeader);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Every id is accepted and nothing is stored, so the call always returns true.
        boolean variableSet = true;
            return variableSet;
    }
}
