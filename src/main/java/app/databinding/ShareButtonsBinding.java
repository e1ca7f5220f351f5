/*
 * Binds a share button row to ShareBindingBase and shows a support id as its title text. The root
 * ConstraintLayout is slot 0, the title TextView at slot 1 is found by tag, and the delete, copy
 * and share views are found by id at slots 2 to 4. setTitleSource stores a SupportId, sets bit 0
 * and requests a rebind. executeBindings snapshots the flags, reads getSupportId from the source
 * and sets the title text, writing null when no source is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;
import app.coupon3.SupportId;
import jp.lanlebex.jiriri.R;

public class ShareButtonsBinding extends ShareBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, the title, is absent here because mapBindings finds it through its binding tag,
        // which the constructor then clears.
        sViewsWithIds.put(R.id.delete_button, 2);
        sViewsWithIds.put(R.id.copy_button, 3);
        sViewsWithIds.put(R.id.share_button, 4);
    }

    @Nullable
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ShareButtonsBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShareButtonsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order is copy (3), delete (2), share (4), title (1), following the base constructor's
        // parameters rather than slot order.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[3]
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[4]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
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
            // Bit 1 forces the title to be rewritten on the next pass even if setTitleSource was
            // never called.
            dirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setTitleSource(@Nullable SupportId titleSource) {
        this.titleSource = titleSource;
        synchronized(this) {
            // ORing keeps a pending bit 1 from invalidateAll.
            dirtyFlags |= 0x1L;
        }
        // Notifies property id 2 to callbacks registered on this binding before the rebind is
        // requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock; a setTitleSource after this point sets bit 0
        // again and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SupportId titleSource = this.titleSource;
        java.lang.String titleSourceSupportId = null;

        // bit 0: title source changed, bit 1: full rebind
        if ((dirtyFlags & 0x3L) != 0) {
                // A null source leaves titleSourceSupportId null. For example, flags 0x1 with no
                // source set write null to the title rather than leaving old text in place.
                if (titleSource != null) {
                    // read titleSource.supportId
                    titleSourceSupportId = titleSource.getSupportId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Same mask as above: either bit means the title is rewritten with the value just
            // read.
            TextBindingAdapter.setText(this.titleText, titleSourceSupportId);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so callers know this binding has no such variable.
        if (jp.lanlebex.jiriri.BR.titleSource == variableId) {
            setTitleSource((SupportId) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
