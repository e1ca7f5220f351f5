/*
 * Wires the home screen layout. It owns no variables; it only links two included child bindings
 * and a ViewStub-backed container to itself, so their work runs inside its own rebind pass. Any of
 * the following marks this binding pending: invalidateAll, a change reported by either child, or
 * pending work in a child. executeBindings clears its own flags and runs the children, running the
 * stub's binding only once it exists.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.lanlebex.card.ui.banner.BannerViewPager;
import jp.lanlebex.card.ui.floatingcard.ViewCardDeck;
import jp.lanlebex.card.ui.home.ScrollableFlagFrameLayout;
import jp.lanlebex.jiriri.R;

public class HomeFragmentBinding extends HomeBindingBase2 {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    static {
        // The ten slots hold the root at 0, the card deck at 1, the content layout at 2, the two
        // include bindings at 3 and 4, and the five id-mapped views at 5 to 9.
        includes = new ViewDataBinding.IncludedLayouts(10);
        // The lotteries button layout is included inside view 1 and the top buttons layout inside
        // view 2. Their bindings land at indexes 4 and 3.
        includes.setIncludes(1, new String[] {"view_lotteries_button"},
            new int[] {4},
            new int[] {R.layout.view_lotteries_button});
        includes.setIncludes(2, new String[] {"frag_home_card_tab_topbuttons"},
            new int[] {3},
            new int[] {R.layout.frag_home_card_tab_topbuttons});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbarMargin, 5);
        viewIdMap.put(R.id.bannerPager, 6);
        viewIdMap.put(R.id.swipeRefreshLayout, 7);
        viewIdMap.put(R.id.scrollableFlagLayout, 8);
        viewIdMap.put(R.id.noCardStub, 9);
    }

    private final ConstraintLayout contentLayout;
    private final LinearLayout rootLayout;

    /**
     * Bit 0x1 means cardDeckBinding changed, 0x2 that bannerBinding changed, and 0x4 a full
     * invalidate. -1 keeps the binding pending until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includes, viewIdMap));
    }

    private HomeFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The stub at index 9 is wrapped in a ViewStubProxy, so the view it inflates later can
        // still get a binding. Local fields 0 and 1 are the two include bindings.
        super(bindingComponent, view, 2, (BannerViewPager) bindings[6], (LotteryButtonsBinding) bindings[3], (ViewCardDeck) bindings[1], (LottieStatusBinding) bindings[4], new ViewStubProxy((ViewStub) bindings[9]), (ScrollableFlagFrameLayout) bindings[8], (SwipeRefreshLayout) bindings[7], (Space) bindings[5]);
        this.cardDeck.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.cardDeckBinding);
        setContainedBinding(this.bannerBinding);
        // Linking the proxy to this binding means a layout inflated from the stub is bound with
        // this binding as its container.
        this.cardDeckContainer.setContainingBinding(this);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                this.dirtyFlags = 0x4L;
        }
        // Both children are invalidated, so a full refresh reaches the included layouts too.
        this.cardDeckBinding.invalidateAll();
        this.bannerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.cardDeckBinding.hasPendingBindings()) {
            return true;
        }
        if (this.bannerBinding.hasPendingBindings()) {
            return true;
        }
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeBannerBinding((LottieStatusBinding) variable, fieldId);
        }
        // Field 0 is the LotteryButtonsBinding and field 1 the LottieStatusBinding. Each sets its
        // own bit only when its fieldId is 0; every other case reports no change.
        return onChangeCardDeckBinding((LotteryButtonsBinding) variable, fieldId);
    }

    private boolean onChangeCardDeckBinding(LotteryButtonsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBannerBinding(LottieStatusBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read because no view here depends on them; any bit
        // only serves to trigger this pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.cardDeckBinding);
        ViewDataBinding.executeBindingsOn(this.bannerBinding);
        // Before the stub is inflated, getBinding returns null, so the stub's binding is skipped
        // until it exists.
        if (this.cardDeckContainer.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.cardDeckContainer.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts any id and stores nothing, so every setVariable call returns true.
        boolean variableSet = true;
            return variableSet;
    }
}
