/*
 * Binds a ConstraintLayout screen and hands its views to ActLotteriesBinding: a toolbar, a page
 * control, a large-title container, a SwipeCloseFrameLayout, a ViewPager2 and a placeholder text
 * view. Views are mapped into seven slots: slot 0 is the root and slots 1 to 6 come from the id
 * table. No variables are declared, so invalidateAll, hasPendingBindings and executeBindings only
 * set, test and clear one dirty bit. That bit schedules and records a single empty rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import jp.lanlebex.card.ui.lottery.ViewLotteriesPageControl;
import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;
import jp.lanlebex.jiriri.R;

public class LotteryPagerBinding extends ActLotteriesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.pageControl, 2);
        sViewsWithIds.put(R.id.largeTitle, 3);
        sViewsWithIds.put(R.id.swipeCloseLayout, 4);
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.placeholder, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    public LotteryPagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 is the root plus the six ids above, and must stay one more than the
        // highest slot number.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LotteryPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass constructor's parameter order, not slot order. For
        // example, largeTitle (slot 3) comes first and toolbar (slot 1) comes last.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (ViewLotteriesPageControl) bindings[2]
            , (ViewPager2) bindings[5]
            , (TextView) bindings[6]
            , (SwipeCloseFrameLayout) bindings[4]
            , (Toolbar) bindings[1]
            );
        // The root is kept here because the superclass constructor takes no parameter for it.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
}
