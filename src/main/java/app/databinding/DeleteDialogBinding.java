/*
 * Hands the delete dialog's views to TextPanelBinding: a ConstraintLayout root, a delete button,
 * the dialog body, a title, and paired foreground and background text views for the attention and
 * explanation text. There are no variables or expressions. As a result, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear the single bit in mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

@SuppressWarnings("unchecked")
public class DeleteDialogBinding extends TextPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root, found from its binding tag. The seven ids fill slots 1 to 7, giving
        // the size of 8 used below.
        sViewIdMap.put(R.id.delete_button, 1);
        sViewIdMap.put(R.id.dialog, 2);
        sViewIdMap.put(R.id.title, 3);
        sViewIdMap.put(R.id.attentionForeground, 4);
        sViewIdMap.put(R.id.explainForeground, 5);
        sViewIdMap.put(R.id.attentionBackground, 6);
        sViewIdMap.put(R.id.explainBackground, 7);
    }

    public DeleteDialogBinding(DataBindingComponent bindingComponent,  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sBindingComponent, sViewIdMap));
    }

    private DeleteDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order, so each cast must match the slot named
        // beside it. A mismatched type throws ClassCastException, and a mismatch between views of
        // the same type binds the wrong one without error.
        super(bindingComponent, root, 0
            , (TextView) bindings[6] //attentionBackground
            , (TextView) bindings[4] //attentionForeground
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (ImageView) bindings[1] //delete_button
            , (LinearLayout) bindings[2] //dialog
            , (TextView) bindings[7] //explainBackground
            , (TextView) bindings[5] //explainForeground
            , (TextView) bindings[3] //title
            );
        // Clears the binding tag on the root view now that mapBindings has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag; it is set here and cleared by executeBindings.
                mDirtyFlags = 1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass has nothing to bind, so it only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Every id is reported as set, and none is kept.
        boolean variableSet = true;
            return variableSet;
    }
}
