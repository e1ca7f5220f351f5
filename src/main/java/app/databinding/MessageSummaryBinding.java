/*
 * Binds a layout whose root holds an included message list (bound as MessageListBinding) and an
 * image found by id, and hands both to ToolbarItemBinding. It evaluates no expressions: bit 0x2
 * marks a full refresh and bit 0x1 marks a change reported for the included list. executeBindings
 * clears these bits and then runs the list's pending bindings. Invalidation and the pending check
 * also pass through to messageList, which is registered as a contained binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import jp.lanlebex.jiriri.R;

public class MessageSummaryBinding extends ToolbarItemBinding {
        private static final IncludedLayouts sIncludes;
        private static final SparseIntArray sViewsWithIds;

        static {
            sIncludes = new IncludedLayouts(3);
            // The include sits under slot 0, the root, and fills slot 1. The id view takes slot 2,
            // which makes three slots in all.
            sIncludes.setIncludes(0
                    , new String[] {"view_message_summary_list"}
                    , new int[] {1}
                    , new int[] {R.layout.view_message_summary_list});
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.markAllRead, 2);
        }
        private final LinearLayout rootLayout;
        /**
         * Starts with all bits set until invalidateAll narrows it to 0x2.
         */
        private long mDirtyFlags = -1L;

        public MessageSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }
        private MessageSummaryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 1
                    , (MessageListBinding) bindings[1]
                    , (android.widget.ImageView) bindings[2]
            );
            this.setContainedBinding(messageList);
            this.rootLayout = (android.widget.LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            if (messageList.hasPendingBindings()) {
                return true;
            }
            return false;
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                mDirtyFlags = 0x2L;
            }
            // Invalidating the child too makes a full refresh reach the included list, since
            // executeBindings only flushes its pending work.
            messageList.invalidateAll();
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onSummaryChanged((MessageListBinding) object, fieldId);
            }
            return false;
        }
        private boolean onSummaryChanged(MessageListBinding ObservableObject, int fieldId) {
            // Field id 0 is the whole-object change. It sets bit 0x1, and returning true triggers
            // a rebind, while other ids are ignored.
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }

        @Override
        protected void executeBindings() {
            synchronized(this) {
                mDirtyFlags = 0;
            }
            // Runs after the flags are cleared, so the included list is bound in the same pass as
            // this parent.
            androidx.databinding.ViewDataBinding.executeBindingsOn(this.messageList);
        }
    

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
