/*
 * Maps the native app-ad row layout onto SummaryRowBinding. The root is a ViewBannerAdMobApp, and
 * twelve child views are found by id: text views, an icon, three LinearLayouts and four Spaces.
 * The layout has no variables or observed fields. After construction the dirty flag only records
 * that invalidateAll ran, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.card.ui.ads.customview.ViewBannerAdMobApp;
import jp.lanlebex.jiriri.R;

public class NativeAdBinding4 extends SummaryRowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 12 hold the views listed by id; slot 0 is the root, which gives the 13 passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_adTitle, 1);
        sViewsWithIds.put(R.id.linearLayout1, 2);
        sViewsWithIds.put(R.id.linearLayout2, 3);
        sViewsWithIds.put(R.id.space1, 4);
        sViewsWithIds.put(R.id.linearLayout3, 5);
        sViewsWithIds.put(R.id.space2, 6);
        sViewsWithIds.put(R.id.app_icon, 7);
        sViewsWithIds.put(R.id.app_headLine, 8);
        sViewsWithIds.put(R.id.app_body, 9);
        sViewsWithIds.put(R.id.space3, 10);
        sViewsWithIds.put(R.id.space4, 11);
        sViewsWithIds.put(R.id.app_callToAction, 12);
    }

    private long mDirtyFlags = -1L;
    private final ViewBannerAdMobApp mAdView;

    public NativeAdBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private NativeAdBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example slot 9
        // comes before slot 12 and slot 8. Four arguments are TextViews and four are Spaces, so a
        // mix-up here would compile and put content in the wrong view.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (Space) bindings[4]
            , (Space) bindings[6]
            , (Space) bindings[10]
            , (Space) bindings[11]
        );
        // The root ad view is kept in a private field; the superclass receives only the children.
        this.mAdView = (ViewBannerAdMobApp) bindings[0];
        this.mAdView.setTag(null);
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
                // A single bit is enough because there is only one kind of change, a full refresh.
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
            // Clearing the flag is the whole pass; no values are bound to the ad views here.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables exist, so any id returns true and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }
}
