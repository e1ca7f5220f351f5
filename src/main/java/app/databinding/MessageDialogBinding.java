/*
 * Binds a dialog layout with an included header (SimpleTextBindingBase), a message text view, and
 * an image whose visibility and source follow a ListContent's image URL. setContent stores the
 * content, marks bit 0x2 and schedules a rebind. executeBindings then hides the image when the URL
 * is null or empty, shows it otherwise, and passes the URL to BindingAdapters.loadImage. The
 * header is a contained binding, so invalidateAll, hasPendingBindings and executeBindings each
 * also act on it.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.coupon3.BindingAdapters;
import model.ListContent;
import jp.lanlebex.card.ui.widgets.MaxHeightFixedAdjustViewBoundsImageView;
import jp.lanlebex.jiriri.R;

public class MessageDialogBinding extends ContentPanelBinding {
        private static final IncludedLayouts sIncludes;
        private static final SparseIntArray sViewsWithIds;

        static {
            // Five slots. The include sits under slot 1 (messageContainer) and fills slot 3, which
            // the constructor casts to SimpleTextBindingBase as header.
            sIncludes = new IncludedLayouts(5);
            sIncludes.setIncludes(1
                    , new String[] {"dialog_separator_ok"}
                    , new int[] {3}
                    , new int[] {R.layout.dialog_separator_ok});
            sViewsWithIds = new SparseIntArray();
            // The message view is found by id into slot 4. Slots 0 to 2 hold the root, the message
            // container and the image view, which are found by their tags.
            sViewsWithIds.put(R.id.message, 4);
        }
        private final ConstraintLayout rootLayout;
        private final MaxHeightFixedAdjustViewBoundsImageView imageView;
        private final LinearLayout messageContainer;
        /**
         * Bits: 0x1 means the header changed, 0x2 means content was set, and 0x4 means a full
         * refresh. The field starts with all bits set until the constructor's invalidateAll sets
         * it to 0x4.
         */
        private long mDirtyFlags = -1L;

        public MessageDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
        }

        private MessageDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 1
                    , (SimpleTextBindingBase) bindings[3]
                    , (android.widget.TextView) bindings[4]
            );
            // Makes the header a contained binding, so its rebinds are driven from this parent.
            this.setContainedBinding(header);
            this.rootLayout = (ConstraintLayout) bindings[0];
            this.rootLayout.setTag(null);
            this.messageContainer = (android.widget.LinearLayout) bindings[1];
            this.messageContainer.setTag(null);
            this.imageView = (MaxHeightFixedAdjustViewBoundsImageView) bindings[2];
            this.imageView.setTag(null);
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
            if (header.hasPendingBindings()) {
                return true;
            }
            return false;
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                mDirtyFlags = 0x4L;
            }
            header.invalidateAll();
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onIncludeChanged((SimpleTextBindingBase) object, fieldId);
            }
            return false;
        }
        private boolean onIncludeChanged(SimpleTextBindingBase ObservableObject, int fieldId) {
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }

        @Override
        public void setContent(ListContent Content) {
            // Only the dirty bit is guarded by the lock. requestRebind defers the work, so several
            // setContent calls before the next frame yield one binding pass that uses the last
            // content.
            this.mContent = Content;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            java.lang.String contentA = null;
            int contentImageVisibility = 0;
            boolean contentImageEmpty = false;
            ListContent content = this.mContent;

            // Mask 0x6 covers a content change or a full refresh, so a header-only change (0x1)
            // skips the image. For example, null content gives a null URL and an empty URL makes
            // isEmpty true, and both give GONE. A URL such as "a.png" gives VISIBLE.
            if ((dirtyFlags & 0x6L) != 0) {
                contentA = ((content) != (null)) ? content.getImageUrl() : null;
                contentImageEmpty = TextUtils.isEmpty(contentA);
                if ((dirtyFlags & 0x6L) != 0) {
                    // Bits 0x10 and 0x8 only record which branch was taken and are not read
                    // afterwards.
                    if(contentImageEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                contentImageVisibility = (contentImageEmpty)?(android.view.View.GONE):(android.view.View.VISIBLE);
            }

            if ((dirtyFlags & 0x6L) != 0) {
                this.imageView.setVisibility(contentImageVisibility);
                // loadImage is called on every content pass, including when the image is hidden,
                // with the null or empty URL in that case.
                BindingAdapters.loadImage(this.imageView, contentA);
            }
            // The header is flushed on every pass, whatever bits were set.
            androidx.databinding.ViewDataBinding.executeBindingsOn(this.header);
        }
    

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the content variable is accepted. Any other id returns false.
        if (jp.lanlebex.jiriri.BR.content == variableId) {
            setContent((ListContent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
