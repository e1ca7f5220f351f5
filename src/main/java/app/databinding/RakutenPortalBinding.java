/*
 * Binds a portal screen layout. A LinearLayout root at slot 0 wraps a content LinearLayout at slot
 * 1, which includes a button card layout as a child binding at slot 2. Slots 3 to 5 are a
 * ScrollView, an ad banner view and an info ImageView found by id. The binding holds no variables.
 * It tracks its own dirty bits and forwards invalidation, pending checks and execution to the
 * included button binding, which onFieldChange treats as local field 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.valvilio.reward.rewardsdk.ui.ads.layout.RakutenADBannerView;
import jp.lanlebex.jiriri.R;

public class RakutenPortalBinding extends RakutenPortalBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in total. Slot 1's layout includes the button card layout into slot 2, so slot
        // 2 holds a binding, not a view.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"view_rakuten_portal_button_card_view"},
                new int[] {2}, new int[] {R.layout.view_rakuten_portal_button_card_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_background, 3);
        sViewsWithIds.put(R.id.adbanner, 4);
        sViewsWithIds.put(R.id.infoButton, 5);
    }

    @Nullable
    private final LinearLayout rootLayout;
    /**
     * Held so its binding tag can be cleared in the constructor; nothing else in this class reads
     * it.
     */
    private final LinearLayout contentLayout;
    private long dirtyFlags = -1L;

    public RakutenPortalBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RakutenPortalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves local field 0, which onFieldChange casts to the included
        // button binding.
        super(bindingComponent, root, 1
                , (RakutenADBannerView) bindings[4]
                , (ScrollView) bindings[3]
                , (ImageView) bindings[5]
                , (PortalButtonsBindingBase) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Registered as a contained child before invalidateAll, which calls into this same
        // binding.
        setContainedBinding(portalButtonBinding);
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
        // Asked outside the lock, so pending work in the button binding alone makes this return
        // true.
        if (portalButtonBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 outright, replacing any pending bit 0; executeBindings treats both bits
            // the same, so nothing is lost.
            dirtyFlags = 2;
        }
        portalButtonBinding.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePortalButton((PortalButtonsBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangePortalButton(PortalButtonsBindingBase PortalButton, int fieldId) {
        // Only fieldId 0 from the button binding sets bit 0 and returns true; other ids are
        // ignored.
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
            // Both bits are cleared without being read; the remaining work is running the button
            // binding's pending bindings.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(portalButtonBinding);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
