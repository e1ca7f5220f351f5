/*
 * Binds a list screen whose toolbar area contains an included layout bound as a
 * HomeSearchTabBinding, together with a label, a button, a RecyclerView, a category tab view and a
 * LinearLayout, all passed to CategoryTabsBinding. This binding evaluates no expressions of its
 * own. Its dirty bits only record a full refresh (0x2) or a change reported for the included
 * binding (0x1), and executeBindings clears them and then runs the included binding's pending
 * work. invalidateAll and hasPendingBindings both reach into searchTab, so the child refreshes and
 * reports together with this parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import jp.lanlebex.jiriri.R;

public class CardListBinding extends CategoryTabsBinding {
        private static final IncludedLayouts sIncludes;
        /**
         * Id views fill slots 3 to 7, after the root (0), the toolbar (1) and the include (2).
         */
        private static final SparseIntArray sViewsWithIds;

        static {
            sIncludes = new IncludedLayouts(8);
            // The include sits under slot 1 (toolbarLayout) and fills slot 2, which the constructor
            // casts to HomeSearchTabBinding. That cast type must match the binding class created
            // for the included layout, or construction throws ClassCastException.
            sIncludes.setIncludes(1
                    , new String[] {"ads_listitem"}
                    , new int[] {2}
                    , new int[] {R.layout.ads_listitem});
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.cardLayoutLabel, 3);
            sViewsWithIds.put(R.id.findCardSmallButton, 4);
            sViewsWithIds.put(R.id.recyclerView, 5);
            sViewsWithIds.put(R.id.category, 6);
            sViewsWithIds.put(R.id.allowLocationPermButton, 7);
        }
        private final LinearLayout rootLayout;
        /**
         * Starts with all bits set until the constructor's invalidateAll sets it to 0x2.
         */
        private long mDirtyFlags = -1L;

        public CardListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
            // Eight slots: the root, toolbarLayout, the included item and the five id views.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        }
        private CardListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 1
                    , (android.widget.LinearLayout) bindings[7]
                    , (android.widget.RelativeLayout) bindings[1]
                    , (android.widget.TextView) bindings[3]
                    , (jp.lanlebex.card.ui.category.ViewCategoryTab) bindings[6]
                    , (android.widget.TextView) bindings[4]
                    , (HomeSearchTabBinding) bindings[2]
                    , (RecyclerView) bindings[5]
            );
            this.toolbarLayout.setTag(null);
            this.rootLayout = (android.widget.LinearLayout) bindings[0];
            this.rootLayout.setTag(null);
            // Registers searchTab as a child so its bindings run along with this one.
            setContainedBinding(searchTab);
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
            // Pending work in the included binding also counts, so a caller checking this binding
            // sees the child's unflushed changes.
            if (searchTab.hasPendingBindings()) {
                return true;
            }
            return false;
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                mDirtyFlags = 0x2L;
            }
            // Invalidating the child makes a full refresh cascade into the included layout, since
            // executeBindings only flushes what is already pending there.
            searchTab.invalidateAll();
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Only local field 0 is declared (the count 1 passed to the super constructor). Any
            // other id returns false, which requests no rebind.
            switch (localFieldId) {
                case 0 :
                    return onAdsChanged((HomeSearchTabBinding) object, fieldId);
            }
            return false;
        }
        private boolean onAdsChanged(HomeSearchTabBinding ObservableObject, int fieldId) {
            // Field id 0 stands for a change of the whole object. It sets bit 0x1, and returning
            // true asks for a rebind, while other property ids are ignored.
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
            // Flags are cleared before the child is flushed, so a change arriving during the
            // child's bindings sets a fresh bit for the next pass.
            synchronized(this) {
                mDirtyFlags = 0;
            }
            androidx.databinding.ViewDataBinding.executeBindingsOn(this.searchTab);
        }
    

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
