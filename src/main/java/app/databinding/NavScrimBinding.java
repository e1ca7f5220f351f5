/*
 * Binds a LinearLayout row of four text buttons and a scrim view, passes them to TextRowBinding,
 * and colours the four buttons with the text_secondary colour resource. There are no variables or
 * observed fields, so the only dirty bit is 0x1, which invalidateAll sets. The colours are
 * therefore applied on the first binding pass after construction and again after each later
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.coupon3.BindingAdapters;
import jp.lanlebex.jiriri.R;

public class NavScrimBinding extends TextRowBinding {
        /**
         * Only the scrim is found by id, into slot 5. The root and the four buttons take slots 0
         * to 4 through their tags, so six slots are mapped.
         */
        private static final SparseIntArray sViewsWithIds;

        static {
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.nav_scrim, 5);
        }

        private static final IncludedLayouts sIncludes = null;
        private final LinearLayout mRootLayout;
        private long mDirtyFlags = -1L;

        public NavScrimBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        }
        private NavScrimBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                    , (android.widget.TextView) bindings[3]
                    , (android.view.View) bindings[5]
                    , (android.widget.TextView) bindings[4]
                    , (android.widget.TextView) bindings[1]
                    , (android.widget.TextView) bindings[2]
            );
            // Each tagged view has its tag cleared once it is mapped. The scrim, found by id, is
            // not touched here.
            this.inputCodeButton.setTag(null);
            this.mRootLayout = (android.widget.LinearLayout) bindings[0];
            this.mRootLayout.setTag(null);
            this.qrButton.setTag(null);
            this.searchButton.setTag(null);
            this.touchButton.setTag(null);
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
            // Every id returns false, so no field change ever schedules a rebind.
            switch (localFieldId) {
                case 0 :
                    return false;
            }
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // getColorFromResource resolves R.color.text_secondary through each button's own
            // context, and the resulting colour is applied to all four buttons.
            if ((dirtyFlags & 0x1L) != 0) {
                BindingAdapters.setTextColor(this.inputCodeButton, getColorFromResource(this.inputCodeButton, R.color.text_secondary));
                BindingAdapters.setTextColor(this.qrButton, getColorFromResource(this.qrButton, R.color.text_secondary));
                BindingAdapters.setTextColor(this.searchButton, getColorFromResource(this.searchButton, R.color.text_secondary));
                BindingAdapters.setTextColor(this.touchButton, getColorFromResource(this.touchButton, R.color.text_secondary));
            }
        }
    

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
