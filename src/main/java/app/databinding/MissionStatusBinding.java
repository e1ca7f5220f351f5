/*
 * Binds a StretchImageData to a LinearLayout card with title, subtitle, date and left text views,
 * a stretching image and two included layouts. The includes are mission_stage, held as the
 * CouponListItemBinding headerLayout, and mission_gauge, held as the PagerArrowsBinding
 * footerLayout. setViewData stores the data, sets dirty bit 0x4 and requests a rebind.
 * executeBindings then reads each viewData property once, hides the subtitle and image when their
 * strings are empty, pushes values into the views and both children, and finally runs the
 * children's pending bindings. Bit 0x8 comes from invalidateAll; 0x1 and 0x2 come from footer and
 * header changes.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.TextViewAdapters;
import app.coupon3.BindingAdapters;
import app.coupon3.CouponUsedData;
import app.coupon3.HeaderModel;
import app.coupon3.StretchImageData;
import jp.lanlebex.card.ui.widgets.ViewHeightStretchFixedAspectImageView2;
import jp.lanlebex.jiriri.R;

public class MissionStatusBinding extends StretchImageCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are nine slots: the root at 0, tagged views at 1 to 5, the two includes at 6 and
        // 7, and retrievableLabel at 8. setIncludes(0, ...) places both includes directly under
        // slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(
            0, new String[] {"mission_stage", "mission_gauge"},
            new int[] {6, 7},
            new int[] {R.layout.mission_stage, R.layout.mission_gauge});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.retrievableLabel, 8);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;

    public MissionStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MissionStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 2 matches local field ids 0 (gauge) and 1 (stage), which
        // onFieldChange handles.
        super(bindingComponent, root, 2
            , (CouponListItemBinding) bindings[6]
            , (PagerArrowsBinding) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ViewHeightStretchFixedAspectImageView2) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            );
        // Makes each child a contained binding of this one, so the child's rebind requests are
        // routed through this parent.
        this.setContainedBinding(headerLayout);
        this.setContainedBinding(footerLayout);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.imageView.setTag(null);
        this.leftText.setTag(null);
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
        // The card counts as pending if either child is, even when all of its own bits are zero.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (footerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x8 is kept, and any earlier 0x1 to 0x4 bits are dropped. Because 0x8 lies
            // inside the 0xc mask that executeBindings tests, an invalidate still refreshes every
            // viewData-driven view.
            mDirtyFlags = 0x8L;
        }
        headerLayout.invalidateAll();
        footerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGauge((PagerArrowsBinding) object, fieldId);
            case 1 :
                return onChangeStage((CouponListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGauge(PagerArrowsBinding Gauge, int fieldId) {
        // fieldId 0 means the child reported a change to itself as a whole. The bit only marks
        // work as pending, since views update on 0xc and children are reached through
        // executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStage(CouponListItemBinding Stage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewData(@Nullable StretchImageData viewData) {
        // The data is stored before the flag is set, so a rebind triggered by the flag always
        // reads the new value.
        this.mViewData = viewData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock. A setViewData arriving during binding
        // therefore sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewDataImageUrl = null;
        java.lang.String viewDataLeftText = null;
        java.lang.String viewDataDate = null;
        int viewDataImageUrlViewGONEViewVISIBLE = 0;
        HeaderModel viewDataFooter = null;
        java.lang.String viewDataSubtitle = null;
        boolean viewDataImageUrlEmpty = false;
        CouponUsedData viewDataCoupon = null;
        java.lang.String viewDataTitle = null;
        boolean viewDataSubtitleEmpty = false;
        int viewDataSubtitleViewGONEViewVISIBLE = 0;
        StretchImageData viewData = this.mViewData;

        // Example: after setViewData alone the flags are 0x4, and 0x4 & 0xc = 0x4, so every view
        // refreshes. After only a gauge change (0x1) the test gives 0, so just the children run.
        if ((dirtyFlags & 0xcL) != 0) {



                // With null viewData every local stays null and TextUtils.isEmpty(null) is true.
                // The texts are then cleared, and the subtitle and image become GONE.
                if (viewData != null) {
                    // read viewData.imageUrl
                    viewDataImageUrl = viewData.getImageUrl();
                    // read viewData.leftText
                    viewDataLeftText = viewData.getLeftText();
                    // read viewData.footer
                    viewDataFooter = viewData.getFooter();
                    // read viewData.date
                    viewDataDate = viewData.getDate();
                    // read viewData.subtitle
                    viewDataSubtitle = viewData.getSubtitle();
                    // read viewData.title
                    viewDataTitle = viewData.getTitle();
                    // read viewData.coupon
                    viewDataCoupon = viewData.getCoupon();
                }


                // read TextUtils.isEmpty(viewData.imageUrl)
                viewDataImageUrlEmpty = TextUtils.isEmpty(viewDataImageUrl);
                // read TextUtils.isEmpty(viewData.subtitle)
                viewDataSubtitleEmpty = TextUtils.isEmpty(viewDataSubtitle);
            if((dirtyFlags & 0xcL) != 0) {
                if(viewDataImageUrlEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(viewDataSubtitleEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read TextUtils.isEmpty(viewData.imageUrl) ? View.GONE : View.VISIBLE
                viewDataImageUrlViewGONEViewVISIBLE = ((viewDataImageUrlEmpty) ? (View.GONE) : (View.VISIBLE));
                // read TextUtils.isEmpty(viewData.subtitle) ? View.GONE : View.VISIBLE
                viewDataSubtitleViewGONEViewVISIBLE = ((viewDataSubtitleEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // Setting a child's variable only schedules that child; its views change in the
            // executeBindingsOn calls below.
            this.headerLayout.setCoupon(viewDataCoupon);
            this.footerLayout.setArrows(viewDataFooter);
            TextViewAdapters.setText(this.titleText, viewDataTitle);
            TextViewAdapters.setText(this.subtitleText, viewDataSubtitle);
            this.subtitleText.setVisibility(viewDataSubtitleViewGONEViewVISIBLE);
            TextViewAdapters.setText(this.dateText, viewDataDate);
            // Visibility is applied before the URL. setImageUrl is still called when the URL is
            // empty and the image is hidden.
            this.imageView.setVisibility(viewDataImageUrlViewGONEViewVISIBLE);
            BindingAdapters.setImageUrl(this.imageView, viewDataImageUrl);
            TextViewAdapters.setText(this.leftText, viewDataLeftText);
        }
        // Runs on every pass, not only under the 0xc mask, so child changes reach the screen even
        // when this card's own values are unchanged.
        ViewDataBinding.executeBindingsOn(this.headerLayout);
        ViewDataBinding.executeBindingsOn(this.footerLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a StretchImageData makes the cast throw
        // ClassCastException.
        if (jp.lanlebex.jiriri.BR.viewData == variableId) {
            setViewData((StretchImageData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
