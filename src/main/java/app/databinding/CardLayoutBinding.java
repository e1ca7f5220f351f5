/*
 * Binds an inflated card layout to the fields of CardBindingBase. The constructor maps 18 slots
 * out of the root, hands the typed views to the base class and adopts two included layouts as
 * child bindings. No variables are bound, so the work is bookkeeping. dirtyFlags records that a
 * pass is due. invalidateAll and hasPendingBindings also reach into both children, and
 * executeBindings clears the flags and then runs the children's pending bindings. A change
 * reported by the observed child at local field 0 only sets bit 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.card.ui.widgets.ViewSizeLimitedLayout;
import jp.lanlebex.jiriri.R;

public class CardLayoutBinding extends CardBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eighteen slots match the count passed to mapBindings. Slot 0's layout includes
        // dialog_separator_ok into slot 3, and slot 1's layout includes ads_listitem into slot 2,
        // so slots 2 and 3 hold child bindings rather than views.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[] {"dialog_separator_ok"},
                new int[] {3}, new int[] {R.layout.dialog_separator_ok});
        sIncludes.setIncludes(1, new String[] {"ads_listitem"},
                new int[] {2}, new int[] {R.layout.ads_listitem});
        // Slots 4 to 17 are views found by id. Each index must agree with its cast in the private
        // constructor; changing one side alone hands the base class a view of the wrong type.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.label1, 6);
        sViewsWithIds.put(R.id.label2, 7);
        sViewsWithIds.put(R.id.label3, 8);
        sViewsWithIds.put(R.id.desc1, 9);
        sViewsWithIds.put(R.id.desc2, 10);
        sViewsWithIds.put(R.id.desc3, 11);
        sViewsWithIds.put(R.id.cardHelpButton, 12);
        sViewsWithIds.put(R.id.cardLayoutLabel, 13);
        sViewsWithIds.put(R.id.findCardSmallButton, 14);
        sViewsWithIds.put(R.id.recyclerView, 15);
        sViewsWithIds.put(R.id.allowLocationPermButton, 16);
        sViewsWithIds.put(R.id.findCardBigButton, 17);
    }

    @Nullable
    private final ViewSizeLimitedLayout layoutRoot;

    private final SimpleTextBindingBase mboundHandler1;
    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll sets it to 2.
     */
    private long dirtyFlags = -1L;

    public CardLayoutBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CardLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is localFieldCount: one observable slot, local field 0, which onFieldChange treats
        // as the included HomeSearchTabBinding.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[16]
                , (ImageView) bindings[5]
                , (TextView) bindings[12]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[13]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[17]
                , (TextView) bindings[14]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (RelativeLayout) bindings[8]
                , (HomeSearchTabBinding) bindings[2]
                , (RecyclerView) bindings[15]
                , (TextView) bindings[4]
        );
        // Clears the binding tag that mapBindings used to locate this view, now that the view is
        // held directly.
        this.cardLayout.setTag(null);
        this.layoutRoot = (ViewSizeLimitedLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.mboundHandler1 = (SimpleTextBindingBase) bindings[3];
        // Marks both child bindings as contained in this one; this must happen before
        // invalidateAll below, which calls into both of them.
        setContainedBinding(this.mboundHandler1);
        setContainedBinding(adsListItem);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked outside the lock, so a child's pending work makes this method
        // return true even when this binding's own flags are 0.
        if (adsListItem.hasPendingBindings()) {
            return true;
        }
        if (mboundHandler1.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is bit 1, the full-rebind bit; assigning rather than ORing drops a pending
            // bit 0.
            dirtyFlags = 2;
        }
        adsListItem.invalidateAll();
        mboundHandler1.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModel((HomeSearchTabBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModel(HomeSearchTabBinding ItemViewModel, int fieldId) {
        // Only fieldId 0 sets bit 0 and returns true; any other fieldId from the child is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are zeroed without being read because no view here depends on them; the
            // children then run their own pending bindings.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(adsListItem);
        ViewDataBinding.executeBindingsOn(mboundHandler1);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
