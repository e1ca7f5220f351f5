/*
 * Binds a layout whose root is a LinearLayout holding a progress bar, a text view, a list and an
 * ad area with a banner container, and hands those views to BannerListBinding. It declares no
 * expressions and no observed fields. Binding therefore only tracks a single dirty bit, which
 * invalidateAll sets and executeBindings clears, and no view is updated during a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import jp.lanlebex.jiriri.R;

public class AdListBinding extends BannerListBinding {
        /**
         * Maps view ids to slots in the array that mapBindings fills. Slot 0 is the root view, so
         * the five id views take slots 1 to 5 and the array needs six entries.
         */
        private static final SparseIntArray sViewsWithIds;

        static {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.progress, 1);
            sViewsWithIds.put(R.id.text, 2);
            sViewsWithIds.put(R.id.list, 3);
            sViewsWithIds.put(R.id.ad_area, 4);
            sViewsWithIds.put(R.id.adContainer, 5);
        }

        private static final IncludedLayouts sIncludes = null;
        private final LinearLayout rootLayout;
        /**
         * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1 at once,
         * and executeBindings resets it to 0.
         */
        private long mDirtyFlags = -1L;

        public AdListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        }
        private AdListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                    , (android.widget.FrameLayout) bindings[4]
                    , (jp.co.dorsario.exchange.ViewAdaptiveBannerFrameLayout) bindings[5]
                    , (android.widget.ListView) bindings[3]
                    , (android.widget.ProgressBar) bindings[1]
                    , (android.widget.TextView) bindings[2]
            );
            this.rootLayout = (android.widget.LinearLayout) bindings[0];
            // Clears the tag that mapBindings used to find the root. The cast above throws
            // ClassCastException if the layout root is not a LinearLayout.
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
            return false;
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                mDirtyFlags = 0x1L;
            }
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
            synchronized(this) {
                mDirtyFlags = 0;
            }
        }
    

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
