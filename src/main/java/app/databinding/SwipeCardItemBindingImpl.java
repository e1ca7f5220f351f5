/*
 * Binds a StampAndPointDetailModel to a swipeable card. setItem stores the item, sets dirty bit
 * 0x1 and requests a rebind; executeBindings then reads every field of the item and writes texts,
 * images and visibilities to the views. invalidateAll sets bit 0x2 instead, and either bit
 * triggers the same full pass, so no single field is ever updated on its own. The flags are shared
 * by callers and the rebind pass and are read and written only under the object's lock.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.coupon3.BindingAdapters;
import app.coupon3.StampAndPointDetailModel;
import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;
import jp.lanlebex.jiriri.R;

public class SwipeCardItemBindingImpl extends SwipeCardItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These six views have ids but no binding tags, so they take slots 12 to 17; slots 0 to 11
        // are the tagged views.
        sViewsWithIds.put(R.id.swipeCloseLayout, 12);
        sViewsWithIds.put(R.id.card, 13);
        sViewsWithIds.put(R.id.stampImageLayout, 14);
        sViewsWithIds.put(R.id.stampUnit, 15);
        sViewsWithIds.put(R.id.pointUnit, 16);
        sViewsWithIds.put(R.id.space, 17);
    }
    // bit 0: item changed, bit 1: everything invalidated
    private long mDirtyFlags = -1L;
    // views
    private final FrameLayout rootLayout;
    private final TextView detailText;
    private final RelativeLayout priceLayout;
    private final RelativeLayout pointLayout;

    public SwipeCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eighteen slots: twelve tagged views plus six found by id.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SwipeCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so the item is not observed: changes inside it show only after
        // setItem or invalidateAll. Slots follow the base class's parameter order, so for example
        // titleText comes from slot 9 and thumbImage from slot 1.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (CardView) bindings[13]
            , (TextView) bindings[10]
            , (ImageView) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[8]
            , (TextView) bindings[16]
            , (View) bindings[17]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[14]
            , (TextView) bindings[6]
            , (TextView) bindings[15]
            , (SwipeCloseFrameLayout) bindings[12]
            );
        // Clears the binding tags on all twelve tagged views, slots 0 to 11; the id-only views are
        // not touched.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.thumbImage.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailText = (TextView) bindings[2];
        this.detailText.setTag(null);
        this.priceLayout = (RelativeLayout) bindings[3];
        this.priceLayout.setTag(null);
        this.pointLayout = (RelativeLayout) bindings[7];
        this.pointLayout.setTag(null);
        this.priceText.setTag(null);
        this.pointText.setTag(null);
        this.dateText.setTag(null);
        this.stampImage.setTag(null);
        this.unitText.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass binds whatever item is present, which is null at this
        // point.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setItem(app.coupon3.StampAndPointDetailModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setItem during the pass sets a fresh bit and
        // schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pageTitle = null;
        java.lang.String body = null;
        java.lang.String date = null;
        java.lang.String fromImage = null;
        java.lang.String fromName = null;
        java.lang.String pointNum = null;
        java.lang.String stampNum = null;
        java.lang.String stampOnImage = null;
        boolean isShowStampCumulativeLabel = false;
        boolean isShowPointInfo = false;
        boolean isShowStampInfo = false;
        boolean pageTitleEmpty = false;
        boolean bodyEmpty = false;
        boolean dateEmpty = false;
        int pageTitleVisibility = 0;
        int bodyVisibility = 0;
        int dateVisibility = 0;
        int stampCumulativeLabelVisibility = 0;
        int pointInfoVisibility = 0;
        int stampInfoVisibility = 0;
        // Read once, so the whole pass uses one item even if setItem runs meanwhile.
        StampAndPointDetailModel Item = mItem;

        // Bit 0x1 (item set) or 0x2 (invalidated) triggers a full recompute; with neither set, no
        // view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every string stays null and every flag false, so the texts are
                // cleared and the optional parts hidden.
                if (Item != null) {
                    // read Item.pageNo
                    pageTitle = Item.getPageNo();
                    // read Item.isShowStampCumulativeLabel
                    isShowStampCumulativeLabel = Item.getShowStampCumulativeLabel();
                    // read Item.stampOnImage
                    stampOnImage = Item.getStampOnImage();
                    // read Item.stampNum
                    stampNum = Item.getStampNum();
                    // read Item.body
                    body = Item.getBody();
                    // read Item.isShowPointInfo
                    isShowPointInfo = Item.getShowPointInfo();
                    // read Item.date
                    date = Item.getDate();
                    // read Item.isShowStampInfo
                    isShowStampInfo = Item.getShowStampInfo();
                    // read Item.fromImage
                    fromImage = Item.getFromImage();
                    // read Item.fromName
                    fromName = Item.getFromName();
                    // read Item.pointNum
                    pointNum = Item.getPointNum();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(isShowStampCumulativeLabel) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(isShowPointInfo) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(isShowStampInfo) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // TextUtils.isEmpty treats null and the empty string alike, so either one hides the
            // matching view.
            pageTitleEmpty = TextUtils.isEmpty(pageTitle);
            // The three show flags map straight to VISIBLE or GONE; GONE also frees the view's
            // layout space.
            stampCumulativeLabelVisibility = (isShowStampCumulativeLabel) ? android.view.View.VISIBLE : android.view.View.GONE;
            bodyEmpty = TextUtils.isEmpty(body);
            pointInfoVisibility = (isShowPointInfo) ? android.view.View.VISIBLE : android.view.View.GONE;
            dateEmpty = TextUtils.isEmpty(date);
            stampInfoVisibility = (isShowStampInfo) ? android.view.View.VISIBLE : android.view.View.GONE;
            if ((dirtyFlags & 0x3L) != 0) {
                if(pageTitleEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(bodyEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(dateEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Example: a null body gives bodyEmpty true and bodyVisibility GONE, while a page
            // number of "3" gives pageTitleVisibility VISIBLE.
            bodyVisibility = (bodyEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
            pageTitleVisibility = (pageTitleEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
            dateVisibility = (dateEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Same condition as above, so views are written only in a pass that also recomputed the
        // values.
        if ((dirtyFlags & 0x3L) != 0) {
            // titleText shows the item's body and subtitleText its date, each hidden when its text
            // is empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, body);
            this.titleText.setVisibility(bodyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, date);
            this.subtitleText.setVisibility(dateVisibility);
            BindingAdapters.loadImage(this.thumbImage, fromImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, fromName);
            // priceLayout follows the stamp-info flag, and pointLayout the point-info flag.
            this.priceLayout.setVisibility(stampInfoVisibility);
            this.pointLayout.setVisibility(pointInfoVisibility);
            // priceText shows getPageNo and is hidden when that is empty; pointText is set without
            // any visibility rule.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, pageTitle);
            this.priceText.setVisibility(pageTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointText, pointNum);
            // dateText gets no text here, only a visibility taken from the cumulative-label flag.
            this.dateText.setVisibility(stampCumulativeLabelVisibility);
            // Both images go through BindingAdapters.loadImage with the raw string, which is null
            // when the item is null.
            BindingAdapters.loadImage(this.stampImage, stampOnImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, stampNum);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (jp.lanlebex.jiriri.BR.item == variableId) {
            setItem((app.coupon3.StampAndPointDetailModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
