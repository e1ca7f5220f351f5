/*
 * Binds a stamp page that contains three nested bindings: two stamp page headers and a separator
 * layout. It keeps no variables of its own. Its dirty flags record invalidation (bit 0x4) and
 * changes reported for two observed fields (bits 0x1 and 0x2), and executeBindings clears them and
 * then runs each nested binding. hasPendingBindings and invalidateAll also cover the nested
 * bindings, so a change pending in any child counts as pending for the page.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.card.ui.stampandpoint.ViewStamp;
import jp.lanlebex.jiriri.R;

public class StampPageBinding2 extends StampPointBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final SimpleTextBindingBase mboundView6;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;
    private final LinearLayout mboundView3;

    static {
        // Thirteen slots. Each setIncludes call names the parent view index, the included layout
        // tag, the slot that receives the nested binding and its layout resource. The separator
        // goes to slot 6 inside view 1, and the headers go to slots 4 and 5 inside views 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, new String[]{"dialog_separator_ok"}, new int[]{6}, new int[]{R.layout.dialog_separator_ok});
        sIncludes.setIncludes(2, new String[]{"stamp_page_header"}, new int[]{4}, new int[]{R.layout.stamp_page_header});
        sIncludes.setIncludes(3, new String[]{"stamp_page_header"}, new int[]{5}, new int[]{R.layout.stamp_page_header});
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 7 to 12.
        sViewsWithIds.put(R.id.stampCountJustIssued, 7);
        sViewsWithIds.put(R.id.stampCountCurrent, 8);
        sViewsWithIds.put(R.id.stampLayout1, 9);
        sViewsWithIds.put(R.id.stamp1, 10);
        sViewsWithIds.put(R.id.stampLayout2, 11);
        sViewsWithIds.put(R.id.stamp2, 12);
    }

    public StampPageBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private StampPageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, matching the two cases in onFieldChange.
        // The header bindings in slots 4 and 5 go to the base class.
        super(bindingComponent, root, 2, (FrameLayout)bindings[0], (ViewStamp)bindings[10], (ViewStamp)bindings[12], (TextView)bindings[8], (TextView)bindings[7], (ViewModelBinding)bindings[4], (ViewModelBinding)bindings[5], (FrameLayout)bindings[9], (FrameLayout)bindings[11]);
        this.mboundView1 = (LinearLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (SimpleTextBindingBase)bindings[6];
        // Each nested binding is registered with this page; the same three are invalidated,
        // checked and executed together with it below.
        setContainedBinding(this.mboundView6);
        this.mboundView2 = (LinearLayout)bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout)bindings[3];
        this.mboundView3.setTag(null);
        this.container.setTag(null);
        setContainedBinding(this.pointsBadgeLeft);
        setContainedBinding(this.pointsBadgeRight);
        setRootTag(root);
        invalidateAll();
    }
    
    private boolean onFirstStampChanged(ViewModelBinding object, int fieldId) {
        // Only field id 0 marks the page dirty; other field ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            } 
            return true;
        } 
        return false;
    }
    
    private boolean onSecondStampChanged(ViewModelBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            } 
            return true;
        } 
        return false;
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true; 
        } 
        // Checks its own flags first, then each nested binding; any pending one makes the page
        // pending.
        if (this.pointsBadgeLeft.hasPendingBindings())
            return true; 
        if (this.pointsBadgeRight.hasPendingBindings())
            return true; 
        if (this.mboundView6.hasPendingBindings())
            return true; 
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 replaces bits 0x1 and 0x2. executeBindings treats all bits alike, so the
            // next pass still runs every nested binding.
            this.mDirtyFlags = 4L;
        } 
        this.pointsBadgeLeft.invalidateAll();
        this.pointsBadgeRight.invalidateAll();
        this.mboundView6.invalidateAll();
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFirstStampChanged((ViewModelBinding)object, fieldId);
            case 1:
                return onSecondStampChanged((ViewModelBinding)object, fieldId);
        } 
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        } 
        // Runs the nested bindings in this order, regardless of which bits were set.
        executeBindingsOn(this.pointsBadgeLeft);
        executeBindingsOn(this.pointsBadgeRight);
        executeBindingsOn(this.mboundView6);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Reports every variable id as accepted and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }
}
