/*
 * Binds a coupon-code panel to a CodeInfo. setItem stores the item, marks it dirty and asks for a
 * rebind; executeBindings later reads the title, coupon code and visibility flag from it. The
 * title goes to titleText through TextBindingAdapter, the code title row is hidden when the coupon
 * code is empty, and codeTitleText follows the item's visibility flag. The setter and the binding
 * pass share mDirtyFlags under a lock: bit 1 marks a new item and bit 2 a full invalidation, and
 * either one triggers the same full rebind.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextBindingAdapter;
import app.coupon3.CodeInfo;
import jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView;
import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;
import jp.lanlebex.jiriri.R;

@SuppressWarnings("unchecked")
public class CouponCodeBinding extends SwipeClosePanelBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;
    /**
     * Slots 1 to 3 are absent from this map because those views are found by their binding tags.
     * The ids here fill slots 4 to 11, so the array size is 12.
     */
    private static final SparseIntArray sViewIdMap = new SparseIntArray();
    
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with bit 2.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout codeTitleLayout;
    /**
     * These two private views come from binding slots 2 and 3, and executeBindings only changes
     * their visibility.
     */
    private final TextView codeTitleText;

    static {
        sViewIdMap.put(R.id.delete_button, 4);
        sViewIdMap.put(R.id.swipeCloseLayout, 5);
        sViewIdMap.put(R.id.code_title, 6);
        sViewIdMap.put(R.id.swipableContent, 7);
        sViewIdMap.put(R.id.useCondition, 8);
        sViewIdMap.put(R.id.button_area, 9);
        sViewIdMap.put(R.id.copy_button, 10);
        sViewIdMap.put(R.id.register_button, 11);
    }

    public CouponCodeBinding(DataBindingComponent bindingComponent,  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sBindingComponent, sViewIdMap));
    }

    private CouponCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[9] //button_area
            , (TextView) bindings[1]
            , (TextView) bindings[6] //code_title
            , (FrameLayout) bindings[10] //copy_button
            , (ImageView) bindings[4] //delete_button
            , (FrameLayout) bindings[11] //register_button
            , (LinearLayout) bindings[0]
            , (NotAutoScrollToFocusChildScrollView) bindings[7] //swipableContent
            , (SwipeCloseFrameLayout) bindings[5] //swipeCloseLayout
            , (TextView) bindings[8] //useCondition
            );
        // Each bound view has its binding tag cleared once mapBindings has found it.
        this.titleText.setTag(null);
        // Assigned here rather than passed to the superclass, which takes no parameter for it.
        this.codeTitleLayout = (LinearLayout) bindings[2];
        this.codeTitleLayout.setTag(null);
        this.codeTitleText = (TextView) bindings[3];
        this.codeTitleText.setTag(null);
        this.bodyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the invalidate-all bit; bit 1 is left for setItem.
                mDirtyFlags = 2L;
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
    public void setItem( CodeInfo item) {
        this.item = item;
        synchronized(this) {
            // OR-ed in so a pending invalidate-all bit survives.
            mDirtyFlags |= 1L;
        }
        // Tells property-change listeners about the new item before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, then bind outside it. A setItem call that lands
            // mid-pass then sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one item, even if setItem replaces it meanwhile.
        CodeInfo item = this.item;
        java.lang.String titleTextPropertyTitle = null;
        boolean itemCouponCode = false;
        int itemCouponCodeViewGone = 0;
        java.lang.String itemCouponCodeE = null;
        int itemCouponCodeEIsEmptyViewGoneViewVISIBLE = 0;
        boolean itemCouponCodeEIsEmpty = false;

        // Either a new item (bit 1) or invalidate-all (bit 2) needs every view refreshed, and the
        // mask 3 covers both.
        if ((dirtyFlags & 3) != 0) {



                // A null item leaves the code null, the title null and the flag false, which hides
                // both code views.
                if (item != null) {
                    // read item.couponCode
                    itemCouponCodeE = item.getCouponCode();
                    // read item.title
                    titleTextPropertyTitle = item.getTitle();
                    // read item.couponCodeVisible
                    itemCouponCode = item.isCouponCodeVisible();
                }
                if ((dirtyFlags & 3) != 0) {
                    if(itemCouponCode) {
                            dirtyFlags |= 32L;
                    }
                    else {
                            dirtyFlags |= 16L;
                    }
                }

                // TextUtils.isEmpty treats null and "" alike, so a missing code and an empty one
                // both hide the row.
                itemCouponCodeEIsEmpty = TextUtils.isEmpty(itemCouponCodeE);

                // read item.couponCodeVisible ? View.VISIBLE : View.GONE
                itemCouponCodeViewGone = itemCouponCode ? android.view.View.VISIBLE : android.view.View.GONE;
            if ((dirtyFlags & 3) != 0) {
                if(itemCouponCodeEIsEmpty) {
                        dirtyFlags |= 8L;
                }
                else {
                        dirtyFlags |= 4L;
                }
            }


                // read TextUtils.isEmpty(item.couponCode) ? View.GONE : View.VISIBLE
                itemCouponCodeEIsEmptyViewGoneViewVISIBLE = itemCouponCodeEIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example: code "" with the flag true gives codeTitleLayout GONE and codeTitleText
        // VISIBLE. Code "AB12" with the flag false gives the reverse.
        if ((dirtyFlags & 3) != 0) {

            TextBindingAdapter.setText(this.titleText, titleTextPropertyTitle);
            this.codeTitleLayout.setVisibility(itemCouponCodeEIsEmptyViewGoneViewVISIBLE);
            this.codeTitleText.setVisibility(itemCouponCodeViewGone);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable is handled; any other id returns false so the caller can tell the
        // value was not applied.
        if (jp.lanlebex.jiriri.BR.item == variableId) {
            // The cast throws ClassCastException for a value that is not a CodeInfo; null passes
            // through and hides the code views.
            setItem((CodeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
