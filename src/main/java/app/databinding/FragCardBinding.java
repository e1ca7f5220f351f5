/*
 * Wires the frag_card view tree into the MainTabBinding fields. mapBindings fills an 18-slot array
 * from the include table and the id map, and the private constructor casts each slot to its widget
 * type in the order the superclass constructor expects. After construction, the included binding
 * is attached as a contained child. From then on, invalidation, the pending check and each binding
 * pass cover both this binding's single flag and whatever the child has pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

/**
 * Binding for frag_card: the card screen's views as MainTabBinding names them, with the closed shop's notice row
 * (view_service_fin) as the included binding. It has no variables; a pass only runs the included binding's.
 */
public class FragCardBinding extends MainTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, 1 the frame holding the include, 2 the include; the ids take 3 to 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, new String[]{"view_service_fin"}, new int[]{2}, new int[]{R.layout.view_service_fin});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.swipeCard, 4);
        sViewsWithIds.put(R.id.cardName, 5);
        sViewsWithIds.put(R.id.menuButton, 6);
        sViewsWithIds.put(R.id.floatingCard, 7);
        sViewsWithIds.put(R.id.refreshButton, 8);
        sViewsWithIds.put(R.id.fabIcon, 9);
        sViewsWithIds.put(R.id.listenButton, 10);
        sViewsWithIds.put(R.id.pager, 11);
        sViewsWithIds.put(R.id.pagerIcon, 12);
        sViewsWithIds.put(R.id.pagerTitle, 13);
        sViewsWithIds.put(R.id.footer, 14);
        sViewsWithIds.put(R.id.footerIcon, 15);
        sViewsWithIds.put(R.id.coordinator, 16);
        sViewsWithIds.put(R.id.tabs, 17);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x1 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public FragCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: the view with R.id.pager lands in slot 11 and is then cast to ViewPager2. If
        // the layout and the id map disagree, construction fails with a ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[3]
                , (jp.lanlebex.card.ui.widgets.CardSwipeFrameLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (jp.lanlebex.card.ui.floatingcard.ViewFloatingCard) bindings[7]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[10]
                , (androidx.viewpager2.widget.ViewPager2) bindings[11]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[16]
                , (com.google.android.material.tabs.TabLayout) bindings[17]
                , (ContentBaseBinding) bindings[2]
        );
        // Clears the tags that mapBindings used to find the root and the include frame, so the
        // tags are not left on those views.
        this.mRoot.setTag(null);
        ((View) bindings[1]).setTag(null);
        // Makes the included binding send its rebind requests through this binding, so both
        // bindings update in the same pass.
        setContainedBinding(this.mIncludedBinding);
        setRootTag(root);
        // Runs last, after the included binding is linked, because invalidateAll also calls into
        // mIncludedBinding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Also invalidating the child makes the next pass rebind the included layout, not just
        // clear this binding's own flag.
        mIncludedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding's own flag is clear, a change pending inside the included layout still
        // makes the result true.
        return mIncludedBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts every variable id without storing anything, since this layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset, because this layout has no values of its own.
            // executeBindingsOn then runs the child's pending pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mIncludedBinding);
    }
}
