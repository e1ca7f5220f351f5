/*
 * Binds a TextModel's text into a single TextView inside a LinearLayout. setModel stores the
 * model, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * takes and clears the bits under the lock, reads the text when either bit is set, and passes it
 * to TextBindingAdapter.setText, or passes null when the model is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextItemBindingImpl extends TextItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    private final android.widget.TextView text;

    public TextItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Both slots are matched by binding tag, because viewsWithIds is null: slot 0 is the root
        // and slot 1 is the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private TextItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.text = (android.widget.TextView) bindings[1];
        this.text.setTag(null);
        // root here is the constructor parameter, which shadows the root field assigned above.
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing inside the lock lets a setModel that runs during the pass set a new bit and
            // schedule another pass.
            this.dirtyFlags = 0;
        }
        java.lang.String modelText = null;
        app.coupon3.TextModel model = this.model;

        // Example: after setModel the flags are 0x1, and 0x1 & 0x3 is non-zero, so the text is
        // re-read.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.text
                    modelText = model.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            adapters.TextBindingAdapter.setText(this.text, modelText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void setModel(@Nullable app.coupon3.TextModel model) {
        this.model = model;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit, so both reasons are served by a single pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a TextModel fails the cast with
        // ClassCastException.
        if (jp.lanlebex.jiriri.BR.model == variableId) {
            setModel((app.coupon3.TextModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
