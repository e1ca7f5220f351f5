/*
 * Binds one CouponItem to a coupon detail layout. The constructor resolves views into a 23-slot
 * array through mapBindings, passes most of them to CouponDetailBindingBase and keeps the rest as
 * mboundView fields. setCouponItem or invalidateAll then sets bits in mDirtyFlags and requests a
 * rebind. executeBindings takes and clears those bits under the binding's lock, reads the item and
 * its summary, turns empty or null values into GONE, and pushes text, colors, images and click
 * state into the views. Clicks on the icon, the move icon and the use button reach onItemClicked
 * through three ClickListener objects, which call functions held by the item.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.coupon3.BindingAdapters;
import jp.lanlebex.jiriri.R;
import kotlin.Unit;
import listeners.ClickListener;

public class CouponDetailBinding extends CouponDetailBindingBase implements ClickListener.ClickCallback {

    /**
     * There are no included layouts, so mapBindings gets null here and every slot is a plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no bound expression to their slots in the bindings array, 18
     * to 22. Slots 0 to 17 are the views the constructor reads as bound views, which gives the 23
     * slots passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeCloseLayout, 18);
        sViewsWithIds.put(R.id.scrollView, 19);
        sViewsWithIds.put(R.id.card, 20);
        sViewsWithIds.put(R.id.useCondition, 21);
        sViewsWithIds.put(R.id.space, 22);
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView10;
    private final android.widget.TextView mboundView12;
    private final android.widget.LinearLayout mboundView14;
    private final android.widget.ImageView mboundView5;
    private final android.widget.TextView mboundView6;
    /**
     * Each listener carries the source id that onItemClicked switches on. executeBindings attaches
     * 1 to iconImage, 2 to moveIcon and 3 to useButton.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Pending-work bits, guarded by synchronized(this). Bit 0x1 means a new coupon item was set
     * and bit 0x2 means a full invalidation. The starting value of -1 makes hasPendingBindings
     * report true until the constructor's invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public CouponDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills an array of 23 slots, one for each
        // view the binding reaches. The private constructor then casts these slots into fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private CouponDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the base constructor, and a slot holding a
        // different view type fails here with ClassCastException. The 0 is the count of observed
        // fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[20]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (android.widget.TextView) bindings[11]
                , (jp.lanlebex.card.ui.widgets.ForegroundEnabledButton) bindings[17]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[15]
                , (jp.lanlebex.card.ui.widgets.ForegroundEnabledButton) bindings[16]
                , (jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView) bindings[19]
                , (android.view.View) bindings[22]
                , (jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout) bindings[18]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[13]
        );
        // Once mapBindings has located a view the binding reaches, that view's tag is reset to
        // null.
        this.coordinatorLayout.setTag(null);
        this.useCountText.setTag(null);
        this.useButtonSpacer.setTag(null);
        this.iconImage.setTag(null);
        this.availableLayout.setTag(null);
        this.titleText.setTag(null);
        this.badgeImage.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.labelText.setTag(null);
        this.moveIcon.setTag(null);
        this.useButton.setTag(null);
        this.nameText.setTag(null);
        this.validDateText.setTag(null);
        // Ties this binding to the root view so the root can be mapped back to it later.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        // Schedules the first full bind; nothing is written to the views until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 is replaced. The 0x3 mask in
            // executeBindings makes bit 0x2 rebind everything that 0x1 would.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setCouponItem(app.coupon3.CouponItem CouponItem) {
        // There is no null check. A null item is stored, and the next pass binds the defaults
        // declared in executeBindings, which hide the label, title, move icon, available layout,
        // badge, button and detail area. The field is written before the bit is set, so the pass
        // requested here sees the new item.
        this.mCouponItem = CouponItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so a field change never calls for a rebind.
        return false;
    }

    // callback impls
    @Override
    public final void onItemClicked(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // couponItem.summary
        app.coupon3.CouponItem2 couponItemSummary = null;
        // couponItem
        app.coupon3.CouponItem couponItem = this.mCouponItem;
        // couponItem.summary != null
        boolean couponItemSummaryJavaLangObjectNull = false;
        // couponItem != null
        boolean couponItemJavaLangObjectNull = false;
        // couponItem.summary.onDetailClick
        kotlin.jvm.functions.Function0<Unit> couponItemSummaryOnDetailClick = null;
        // couponItem.summary.onUseClick
        kotlin.jvm.functions.Function0<Unit> couponItemSummaryOnUseClick = null;
        // Holds whether the function chosen by the running case is non-null; the case invokes that
        // function only when this is true.
        boolean javaLangObjectNull = false;
        // couponItem.onClick
        kotlin.jvm.functions.Function0<Unit> couponItemOnClick = null;


        // mCouponItem was read once into couponItem above, so a setCouponItem call during the
        // click cannot swap the item between the null checks and the invoke. Each case checks the
        // item, then the summary where needed, then the function, and does nothing if any of them
        // is null.
        switch (sourceId) {
            // Source 3, the use button, calls summary.onUseClick. executeBindings disables this
            // button whenever that function is null.
            case 3:
                {
                    // couponItem != null
                    couponItemJavaLangObjectNull = (couponItem) != (null);
                    if (couponItemJavaLangObjectNull) {
                        couponItemSummary = couponItem.getSummary();

                        // couponItem.summary != null
                        couponItemSummaryJavaLangObjectNull = (couponItemSummary) != (null);
                        if (couponItemSummaryJavaLangObjectNull) {
                            couponItemSummaryOnUseClick = couponItemSummary.getOnUseClick();

                            // couponItem.summary.onUseClick != null
                            javaLangObjectNull = (couponItemSummaryOnUseClick) != (null);
                            if (javaLangObjectNull) {
                                couponItemSummaryOnUseClick.invoke();
                            }
                        }
                    }
                    break;
                }
            // Source 1, the icon image, calls summary.onDetailClick. executeBindings makes the
            // icon clickable only while that function is non-null.
            case 1:
                {
                    // couponItem != null
                    couponItemJavaLangObjectNull = (couponItem) != (null);
                    if (couponItemJavaLangObjectNull) {
                        couponItemSummary = couponItem.getSummary();

                        // couponItem.summary != null
                        couponItemSummaryJavaLangObjectNull = (couponItemSummary) != (null);
                        if (couponItemSummaryJavaLangObjectNull) {
                            couponItemSummaryOnDetailClick = couponItemSummary.getOnDetailClick();

                            // couponItem.summary.onDetailClick != null
                            javaLangObjectNull = (couponItemSummaryOnDetailClick) != (null);
                            if (javaLangObjectNull) {
                                couponItemSummaryOnDetailClick.invoke();
                            }
                        }
                    }
                    break;
                }
            // Source 2, the move icon, calls onClick on the item itself, so this path needs no
            // summary.
            case 2:
                {
                    // couponItem != null
                    couponItemJavaLangObjectNull = (couponItem) != (null);
                    if (couponItemJavaLangObjectNull) {
                        couponItemOnClick = couponItem.getOnClick();

                        // couponItem.onClick != null
                        javaLangObjectNull = (couponItemOnClick) != (null);
                        if (javaLangObjectNull) {
                            couponItemOnClick.invoke();
                        }
                    }
                    break;
                }
        }
    }

    // Binding Impls

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and cleared in one locked step. A setCouponItem call that arrives
            // during this pass therefore sets fresh bits and requests another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field mCouponItem
        app.coupon3.CouponItem couponItem = mCouponItem;
        // All locals start at null, 0 or false. When the item or its summary is null, these
        // defaults reach the views: null text, color 0, and GONE for every visibility derived from
        // emptiness or a false flag.
        app.coupon3.CouponItem2 couponItemSummary = null;
        java.lang.String couponItemLabel = null;
        boolean couponItemMovable = false;
        java.lang.String couponItemTitle = null;
        java.lang.String couponItemSummaryName = null;
        java.lang.CharSequence couponItemSummaryTitle = null;
        boolean couponItemSummaryAvailable = false;
        java.lang.String couponItemSummaryBadgeUrl = null;
        java.lang.String couponItemSummaryButtonText = null;
        java.lang.CharSequence couponItemSummaryStatusText = null;
        java.lang.String couponItemSummaryIconUrl = null;
        java.lang.String couponItemSummaryDescription = null;
        int couponItemSummaryUseCountBackgroundColor = 0;
        kotlin.jvm.functions.Function0<Unit> couponItemSummaryOnDetailClick = null;
        java.lang.CharSequence couponItemSummaryUseCountText = null;
        int couponItemSummaryBackgroundColor = 0;
        int couponItemSummaryTextColor = 0;
        boolean couponItemSummaryShowStatusIcon = false;
        int couponItemSummaryButtonTextColor = 0;
        boolean couponItemSummaryShowStatus = false;
        java.lang.String couponItemSummaryBadgeLabel = null;
        int couponItemSummaryButtonBackgroundColor = 0;
        kotlin.jvm.functions.Function0<Unit> couponItemSummaryOnUseClick = null;
        java.lang.String couponItemSummaryValidDate = null;
        int couponItemLabelVisibility = 0;
        int couponItemMovableVisibility = 0;
        int couponItemTitleVisibility = 0;
        int couponItemSummaryAvailableVisibility = 0;
        int badgeVisibility = 0;
        int buttonVisibility = 0;
        int descriptionVisibility = 0;
        int useCountTextVisibility = 0;
        int validDateVisibility = 0;
        int statusIconVisibility = 0;
        int statusTextVisibility = 0;
        int detailLayoutVisibility = 0;
        boolean hasDetailClick = false;
        boolean hasUseClick = false;
        boolean descriptionEmpty = false;
        boolean validDateEmpty = false;
        boolean hasUseCountText = false;
        boolean hasDescription = false;
        boolean hasUseCountOrDescription = false;
        boolean hasValidDate = false;
        boolean hasDetailContent = false;

        // Either bit 0x1 or bit 0x2 means everything below is recomputed and applied again; the
        // item has no finer-grained tracking.
        if ((dirtyFlags & 0x3L) != 0) {

                // The label text comes from getSubtitle and the movable flag comes from getMoved.
                if (couponItem != null) {
                    // read couponItem.summary
                    couponItemSummary = couponItem.getSummary();
                    // read couponItem.label
                    couponItemLabel = couponItem.getSubtitle();
                    // read couponItem.movable
                    couponItemMovable = couponItem.getMoved();
                    // read couponItem.title
                    couponItemTitle = couponItem.getTitle();
                }
        // The bits from 0x4 upward record which side of each condition was taken. Only two of them
        // are read again. Bit 0x4000 means there is no use count text, and bit 0x1000 means there
        // is neither use count text nor a description. These two gate the parts of the detail-area
        // test that are evaluated only when needed.
        if ((dirtyFlags & 0x3L) != 0) {
            if (couponItemMovable) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

                // Several views share one source. Button text and status text both come from
                // getStatusText, and isAvailable drives both the available layout and the status
                // text. The badge image URL is getPeriodText, the icon URL is getPeriod, the use
                // count tint is getStampColor, the button text color is getStampSum and the button
                // tint is getCountLimit.
                if (couponItemSummary != null) {
                    couponItemSummaryName = couponItemSummary.getCouponName();
                    couponItemSummaryTitle = couponItemSummary.getTitleText();
                    couponItemSummaryAvailable = couponItemSummary.isAvailable();
                    couponItemSummaryBadgeUrl = couponItemSummary.getPeriodText();
                    couponItemSummaryButtonText = couponItemSummary.getStatusText();
                    couponItemSummaryStatusText = couponItemSummary.getStatusText();
                    couponItemSummaryIconUrl = couponItemSummary.getPeriod();
                    couponItemSummaryDescription = couponItemSummary.getDescription();
                    couponItemSummaryUseCountBackgroundColor = couponItemSummary.getStampColor();
                    couponItemSummaryOnDetailClick = couponItemSummary.getOnDetailClick();
                    couponItemSummaryUseCountText = couponItemSummary.getUseCount();
                    couponItemSummaryBackgroundColor = couponItemSummary.getBackgroundColor();
                    couponItemSummaryTextColor = couponItemSummary.getTextColor();
                    couponItemSummaryShowStatusIcon = couponItemSummary.isShowBadge();
                    couponItemSummaryButtonTextColor = couponItemSummary.getStampSum();
                    couponItemSummaryShowStatus = couponItemSummary.isAvailable();
                    couponItemSummaryBadgeLabel = couponItemSummary.getUseGroupLabel();
                    couponItemSummaryButtonBackgroundColor = couponItemSummary.getCountLimit();
                    couponItemSummaryOnUseClick = couponItemSummary.getOnUseClick();
                    couponItemSummaryValidDate = couponItemSummary.getValidDate();
                }
        if ((dirtyFlags & 0x3L) != 0) {
            if (couponItemSummaryAvailable) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (couponItemSummaryShowStatusIcon) {
                    dirtyFlags |= 0x20000000L;
            }
            else {
                    dirtyFlags |= 0x10000000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (couponItemSummaryShowStatus) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
        }

                // read TextUtils.isEmpty(couponItem.label)
                boolean couponItemLabelEmpty = TextUtils.isEmpty(couponItemLabel);
                // read couponItem.movable ? View.VISIBLE : View.GONE
                couponItemMovableVisibility = ((couponItemMovable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read TextUtils.isEmpty(couponItem.title)
                boolean couponItemTitleEmpty = TextUtils.isEmpty(couponItemTitle);
        // TextUtils.isEmpty is true for null as well as for a zero-length string, so an absent
        // label or title hides its view.
        if ((dirtyFlags & 0x3L) != 0) {
            if (couponItemLabelEmpty) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (couponItemTitleEmpty) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }

                // read couponItem.summary.available ? View.VISIBLE : View.GONE
                couponItemSummaryAvailableVisibility = ((couponItemSummaryAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // The badge is hidden when getPeriodText is null or empty. The buttons are hidden
                // the same way when getStatusText is null or empty.
                boolean couponItemSummaryBadgeUrlEmpty = TextUtils.isEmpty(couponItemSummaryBadgeUrl);
                boolean couponItemSummaryButtonTextEmpty = TextUtils.isEmpty(couponItemSummaryButtonText);
                descriptionEmpty = TextUtils.isEmpty(couponItemSummaryDescription);
                // read couponItem.summary.onDetailClick != null
                hasDetailClick = (couponItemSummaryOnDetailClick) != (null);
                boolean couponItemSummaryUseCountTextEmpty = TextUtils.isEmpty(couponItemSummaryUseCountText);
                // The status icon follows isShowBadge while the status text follows isAvailable,
                // so either can be shown without the other.
                statusIconVisibility = ((couponItemSummaryShowStatusIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                statusTextVisibility = ((couponItemSummaryShowStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read couponItem.summary.onUseClick != null
                hasUseClick = (couponItemSummaryOnUseClick) != (null);
                validDateEmpty = TextUtils.isEmpty(couponItemSummaryValidDate);
                couponItemLabelVisibility = ((couponItemLabelEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                couponItemTitleVisibility = ((couponItemTitleEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        if ((dirtyFlags & 0x3L) != 0) {
            if (couponItemSummaryBadgeUrlEmpty) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (couponItemSummaryButtonTextEmpty) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (descriptionEmpty) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (couponItemSummaryUseCountTextEmpty) {
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x1000000L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (validDateEmpty) {
                    dirtyFlags |= 0x80000L;
            }
            else {
                    dirtyFlags |= 0x40000L;
            }
        }

                // Each of these views is GONE exactly when its text is null or empty. For example,
                // an empty valid date string hides validDateText.
                badgeVisibility = ((couponItemSummaryBadgeUrlEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                buttonVisibility = ((couponItemSummaryButtonTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                descriptionVisibility = ((descriptionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read !TextUtils.isEmpty(couponItem.summary.useCountText)
                hasUseCountText = !couponItemSummaryUseCountTextEmpty;
                useCountTextVisibility = ((couponItemSummaryUseCountTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                validDateVisibility = ((validDateEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        if ((dirtyFlags & 0x3L) != 0) {
            if (hasUseCountText) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
        }
        // the detail area shows when the use count, the description or the valid date has text
        if ((dirtyFlags & 0x4000L) != 0) {
                // This is evaluated only on the 0x4000 path, where the use count text is empty.
                // When use count text exists, the combined result is already true and
                // hasDescription stays false without being used.
                hasDescription = !descriptionEmpty;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Example with an empty use count, an empty description and a non-empty valid
                // date. hasUseCountText is false, so bit 0x4000 is set and hasDescription is
                // false. That makes this value false and sets 0x1000. hasValidDate is then true,
                // so hasDetailContent is true and mboundView10 is shown.
                hasUseCountOrDescription = ((hasUseCountText) ? (true) : (hasDescription));
        if ((dirtyFlags & 0x3L) != 0) {
            if (hasUseCountOrDescription) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        }
        if ((dirtyFlags & 0x1000L) != 0) {
                hasValidDate = !validDateEmpty;
        }
        if ((dirtyFlags & 0x3L) != 0) {
                hasDetailContent = ((hasUseCountOrDescription) ? (true) : (hasValidDate));
        if ((dirtyFlags & 0x3L) != 0) {
            if (hasDetailContent) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
                // This value is applied to mboundView10 below. The use count, description and
                // valid date views are also hidden one by one by their own visibilities.
                detailLayoutVisibility = ((hasDetailContent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useCountText, couponItemSummaryUseCountText);
            this.useCountText.setTextColor(couponItemSummaryTextColor);
            this.useCountText.setVisibility(useCountTextVisibility);
            BindingAdapters.setBackgroundTintColor(this.useCountText, couponItemSummaryUseCountBackgroundColor);
            // useButtonSpacer receives the same text, visibility and tint as useButton.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useButtonSpacer, couponItemSummaryButtonText);
            this.useButtonSpacer.setVisibility(buttonVisibility);
            BindingAdapters.setBackgroundTintColor(this.useButtonSpacer, couponItemSummaryButtonBackgroundColor);
            BindingAdapters.loadIcon(this.iconImage, couponItemSummaryIconUrl);
            // Sets mCallback1 on the icon and makes the icon clickable only when onDetailClick is
            // non-null.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.iconImage, mCallback1, hasDetailClick);
            this.availableLayout.setVisibility(couponItemSummaryAvailableVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, couponItemSummaryTitle);
            this.badgeImage.setVisibility(badgeVisibility);
            BindingAdapters.setImageLabel(this.badgeImage, couponItemSummaryBadgeLabel);
            BindingAdapters.loadImage(this.badgeImage, couponItemSummaryBadgeUrl);
            // The summary background color is wrapped in a drawable. With no summary the color is
            // 0, which is fully transparent.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(couponItemSummaryBackgroundColor));
            this.mboundView10.setVisibility(detailLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, couponItemSummaryDescription);
            this.mboundView12.setVisibility(descriptionVisibility);
            this.mboundView14.setVisibility(couponItemTitleVisibility);
            this.mboundView5.setVisibility(statusIconVisibility);
            // The summary text color also tints the status icon and the move icon, and it colors
            // the status text and the use count text.
            BindingAdapters.setImageTint(this.mboundView5, couponItemSummaryTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, couponItemSummaryStatusText);
            this.mboundView6.setTextColor(couponItemSummaryTextColor);
            this.mboundView6.setVisibility(statusTextVisibility);
            this.labelText.setVisibility(couponItemLabelVisibility);
            this.moveIcon.setVisibility(couponItemMovableVisibility);
            BindingAdapters.setImageTint(this.moveIcon, couponItemSummaryTextColor);
            // The use button is enabled only when onUseClick is non-null. Its visibility depends
            // separately on the button text.
            this.useButton.setEnabled(hasUseClick);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.useButton, couponItemSummaryButtonText);
            this.useButton.setTextColor(couponItemSummaryButtonTextColor);
            this.useButton.setVisibility(buttonVisibility);
            BindingAdapters.setBackgroundTintColor(this.useButton, couponItemSummaryButtonBackgroundColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, couponItemSummaryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.validDateText, couponItemSummaryValidDate);
            this.validDateText.setVisibility(validDateVisibility);
        }
        // Bit 0x2 alone covers bindings that never change with the item. The move icon and use
        // button listeners and the clock start icon are set on full invalidations, not after each
        // setCouponItem.
        if ((dirtyFlags & 0x2L) != 0) {
            this.moveIcon.setOnClickListener(mCallback2);
            this.useButton.setOnClickListener(mCallback3);
            android.widget.TextView validDateView = this.validDateText;
            // The clock_circle drawable is placed at the start of validDateText and colored with
            // the text_secondary resource color, resolved against that view.
            BindingAdapters.setStartIcon(validDateView, androidx.appcompat.content.res.AppCompatResources.getDrawable(validDateView.getContext(), R.drawable.clock_circle), getColorFromResource(this.validDateText, R.color.text_secondary));
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Only BR.couponItem is accepted. Any other id leaves the binding unchanged and returns
        // false.
        boolean variableSet = true;
        if (jp.lanlebex.jiriri.BR.couponItem == variableId) {
            setCouponItem((app.coupon3.CouponItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
