/*
 * Binds a CouponUsedData to a list row with a title, subtitle, date, message and an icon loaded
 * from a URL. setCoupon raises dirty bit 1 and invalidateAll raises bit 2; either one schedules
 * executeBindings, which reads the coupon's five properties and hides the message text and the
 * icon when their values are empty.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.BindingAdapters;
import app.coupon3.CouponUsedData;
import app.databinding.adapters.TextBindingAdapter;

public class PageItemBinding extends CouponListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null: no view is looked up by id, so all five child views are found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout contentLayout;

    private final TextView detailText;

    private long dirtyFlags = -1L;

    public PageItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private PageItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[2]);

        // The binding tags are cleared once the views are held.
        this.subTitle.setTag((Object) null);
        this.title.setTag((Object) null);
        this.image.setTag((Object) null);
        this.price.setTag((Object) null);

        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag((Object) null);
        this.detailText = (TextView) bindings[5];
        this.detailText.setTag((Object) null);

        setRootTag(view);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int fieldId) {
        return false;
    }

    @Override
    public void setCoupon(CouponUsedData coupon) {
        this.mCoupon = coupon;

        synchronized (this) {
            // Bit 1 marks a new coupon; the lock keeps it from racing the read-and-clear in
            // executeBindings.
            dirtyFlags |= 1L;
        }

        // Notifies listeners with property id 9, then requests a rebind rather than binding at
        // once.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = dirtyFlags;
            dirtyFlags = 0L;
        }

        String subtitle = null;
        String iconUrl = null;
        String title = null;
        String date = null;
        String message = null;
        boolean isMessageEmpty = false;
        int iconVisible = 0;
        CouponUsedData coupon = this.mCoupon;
        int detailTextShow = 0;

        // Bits 1 or 2: with a null coupon every string stays null, so the message and the icon are
        // hidden.
        if ((mDirtyFlags & 3L) != 0) {
            if (coupon != null) {
                subtitle = coupon.getSubtitle();
                title = coupon.getTitle();
                date = coupon.getDate();
                message = coupon.getMessage();
                iconUrl = coupon.getIconUrl();
            }

            // TextUtils.isEmpty is true for null or "": message "" gives visibility 8 (GONE),
            // while " " has length 1 and stays 0 (VISIBLE).
            isMessageEmpty = TextUtils.isEmpty(message);
            boolean isIconEmpty = TextUtils.isEmpty(iconUrl);

            if ((mDirtyFlags & 3L) != 0) {
                if (isMessageEmpty) {
                    // These local bits only record the branch taken and are not read afterwards.
                    mDirtyFlags |= 8L;
                } else {
                    mDirtyFlags |= 4L;
                }
            }

            if ((mDirtyFlags & 3L) != 0) {
                if (isIconEmpty) {
                    mDirtyFlags |= 32L;
                } else {
                    mDirtyFlags |= 16L;
                }
            }

            detailTextShow = isMessageEmpty ? 8 : 0;
            iconVisible = isIconEmpty ? 8 : 0;
        }

        if ((mDirtyFlags & 3L) != 0) {
            // The coupon's title is written into the subTitle view and its subtitle into the title
            // view.
            TextBindingAdapter.setText(this.subTitle, title);
            TextBindingAdapter.setText(this.title, subtitle);
            // Visibility is set before the URL is handed to BindingAdapters.setImageUrl, which
            // receives the URL even when it is empty.
            this.image.setVisibility(iconVisible);
            BindingAdapters.setImageUrl(this.image, iconUrl);
            TextBindingAdapter.setText(this.price, date);
            TextBindingAdapter.setText(this.detailText, message);
            this.detailText.setVisibility(detailTextShow);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.coupon is accepted; other ids return false.
        if (jp.lanlebex.jiriri.BR.coupon == variableId) {
            setCoupon((CouponUsedData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
