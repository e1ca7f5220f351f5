/*
 * Binds a list layout with a RecyclerView and a description TextView, and writes the description
 * string into that TextView. setDescription stores the value, sets bit 0 and asks for a rebind; it
 * is reached directly or through setVariable with BR.description. executeBindings later snapshots
 * and clears the flags under the lock. It writes the text when bit 0 or the full-rebind bit 1 is
 * set. The TextView at slot 1 has no id entry, so mapBindings finds it through its binding tag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import jp.lanlebex.jiriri.R;

public class NewlyListBinding extends NewlyBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only slot 2 is looked up by id. Slot 1, the description view, is found by its binding
        // tag, which the constructor clears.
        sViewsWithIds.put(R.id.newlyRecyclerView, 2);
    }

    @Nullable
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public NewlyListBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NewlyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is bit 1. The 0x3 mask in executeBindings accepts it, so an invalidate
            // rewrites the text even if setDescription was never called.
            dirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setDescription(@Nullable String description) {
        this.description = description;
        synchronized(this) {
            // ORing keeps a pending bit 1, so a full rebind requested earlier is not lost.
            dirtyFlags |= 0x1L;
        }
        // Notifies property id 7 to callbacks registered on this binding before the rebind is
        // requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A setDescription arriving after this
        // sets bit 0 again and gets a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String description = this.description;

        // bit 0: description changed, bit 1: full rebind
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: flags 0x1, 0x2 and 0x3 all pass the mask and write the current description;
            // flags 0 skip the write.
            TextBindingAdapter.setText(this.descriptionText, description);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (jp.lanlebex.jiriri.BR.description == variableId) {
            setDescription((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
