/*
 * Maps a three-slot layout whose root is a custom ViewMessageSummaryList, with a RecyclerView and
 * a label TextView found by id, and hands the three views to MessageListBinding. Nothing is bound.
 * invalidateAll only sets bit 0x2 and requests a rebind, hasPendingBindings reports that bit, and
 * executeBindings only clears it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A message summary list whose root is itself messageList. It has no variables and no includes.
 */
public class MessageListBinding2 extends MessageListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView lands in slot 1 and the label in slot 2. Slot 0 is the root, which is
        // passed first to the superclass.
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.recyclerView, 1);
        sViewsWithIds.put(jp.lanlebex.jiriri.R.id.noMessagesLabel, 2);
    }
    private long mDirtyFlags = -1L;

    public MessageListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MessageListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (jp.lanlebex.card.ui.message.ViewMessageSummaryList) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // messageList is the root view itself, so clearing its tag before setRootTag also covers
        // the root.
        this.messageList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        // There is nothing to bind. The pass just clears the flags so that hasPendingBindings() turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // flag mapping
        // flag 1 (0x2L): null

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true for any id though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }
}
