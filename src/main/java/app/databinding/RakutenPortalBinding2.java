/*
 * Binds an ImageItem to a frame layout that wraps an included single-image binding, and runs the
 * item's click action when the frame is tapped. Setting the item, directly or through setVariable,
 * marks a dirty bit and requests a rebind. executeBindings then passes the item to the nested
 * binding, attaches the click listener on a full pass, and runs the nested binding's own updates.
 * onItemClicked reads the current item when called, so a later setItem changes what it runs
 * without replacing the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.portal.ImageItem;
import jp.lanlebex.jiriri.R;
import listeners.ClickListener;

public class RakutenPortalBinding2 extends ListItemBinding implements ClickListener.ClickCallback{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: the root frame at 0 contains the included button layout, whose binding goes
        // to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"view_rakuten_portal_button"}, new int[]{1}, new int[]{R.layout.view_rakuten_portal_button});

        // No views are looked up by id; the root and the include are found through their tags.
        sViewsWithIds = null;
    }
    // views
    private final SingleImageBinding rakutenPortalButton;
    private final FrameLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickListener;

    /**
     * All bits set, so the first executeBindings pushes the item and installs the listener.
     */
    private long mDirtyFlags = -1L;
    public RakutenPortalBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RakutenPortalBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0: the item is a plain variable, not an observed field.
        super(bindingComponent, root, 0
            );
        this.rakutenPortalButton = (SingleImageBinding) bindings[1];
        // Makes the nested binding contained by this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.rakutenPortalButton);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (rakutenPortalButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 marks a full pass that reinstalls the click listener, and bit 0x1
                // belongs to the item. The test mask 0x3 covers both, so a full pass also re-sends
                // the item.
                mDirtyFlags = 2L;
        }
        // The nested binding is invalidated as well, so its own views are rebuilt on the next
        // pass.
        rakutenPortalButton.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes are never reported.
        return false;
    }
    @Override
    public void setItem(ImageItem item) {
        // Stores the item before flagging, so the next executeBindings reads the new value. A null
        // item is accepted and is passed on to the nested binding as null.
        this.item = item;
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that property id 2 changed; super.requestRebind then schedules
        // the pass.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onItemClicked(int callbackArg_0, View callbackArg_1) {
        // Uses the item current when the callback runs. A null item or a null click action means
        // nothing is invoked.
        ImageItem item = this.item;
        if (item != null) {
            kotlin.jvm.functions.Function0<kotlin.Unit> clickListener = item.getClickAction();
            if (clickListener != null) {
                kotlin.Unit unit = (kotlin.Unit) clickListener.invoke();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a setItem during the update sets a new bit and
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageItem item = this.item;

        // For example, after setItem only bit 0x1 is set, so the item is re-sent but the listener
        // step below is skipped. After invalidateAll, bit 0x2 runs both steps.
        if ((dirtyFlags & 0x3L) != 0) {
                this.rakutenPortalButton.setItem(item);
        }
        // The listener field is final, so it only needs attaching on full passes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        // Runs the nested binding's pending updates right away, after it has received the item.
        executeBindingsOn(this.rakutenPortalButton);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable id is recognised; other ids return false. The cast throws
        // ClassCastException if the value is not an ImageItem.
        if (jp.lanlebex.jiriri.BR.item == variableId) {
            setItem((ImageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
