/*
 * Binds a coupon detail screen to a coupon view model, filling title, issuer, code, points, dates,
 * validity text, logo, status icon and an icon background tint. executeBindings copies and clears
 * the dirty bits, reads every property once from the view model, and derives visibilities from
 * them. It then writes everything to the views in one block. A null view model leaves every string
 * null and every flag false, so the optional rows are hidden. Views that are only given ids are
 * held for the parent class but not bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponViewModel;
import jp.lanlebex.jiriri.R;

public class CouponDetailBinding4 extends CouponUsedDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id here names a view that is located but never bound; every other slot from 1 to 12 is
     * tagged in the layout and written in executeBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header, 13);
        sViewsWithIds.put(R.id.closeButton, 14);
        sViewsWithIds.put(R.id.couponUsedBackground, 15);
        sViewsWithIds.put(R.id.coupon, 16);
        sViewsWithIds.put(R.id.title_not_expired, 17);
        sViewsWithIds.put(R.id.title_expired, 18);
        sViewsWithIds.put(R.id.serialNoTitle, 19);
        sViewsWithIds.put(R.id.card, 20);
        sViewsWithIds.put(R.id.fromLayout, 21);
        sViewsWithIds.put(R.id.useCondition, 22);
        sViewsWithIds.put(R.id.space, 23);
    }
    /**
     * Bit 0x1 marks a new view model and 0x2 a full rebind; the higher bits ORed in
     * executeBindings exist only in its local copy.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.LinearLayout statusLayout;
    private final android.widget.LinearLayout iconLayout;

    public CouponDetailBinding4(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private CouponDetailBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (jp.lanlebex.card.ui.coupon.ViewCouponUsedBackground) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.titleText.setTag(null);
        this.logoImage.setTag(null);
        this.codeText.setTag(null);
        this.statusIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The status row (slot 12) and icon row (slot 6) are not passed to the parent, so they are
        // held here for the visibility and tint updates.
        this.statusLayout = (android.widget.LinearLayout) bindings[12];
        this.statusLayout.setTag(null);
        this.iconLayout = (android.widget.LinearLayout) bindings[6];
        this.iconLayout.setTag(null);
        this.validText.setTag(null);
        this.expiryText.setTag(null);
        this.issuerText.setTag(null);
        this.pointsText.setTag(null);
        this.dateText.setTag(null);
        this.numberText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public void setViewModel(CouponViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that field 2 changed before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelIcon = null;
        int viewModelIconColor = 0;
        java.lang.String viewModelStatusLabel = null;
        java.lang.String viewModelPoints = null;
        app.coupon3.CouponViewModel viewModel = this.viewModel;
        int viewModelValidEmptyViewGONEViewVISIBLE = 0;
        java.lang.String viewModelIssuer = null;
        java.lang.String viewModelCode = null;
        java.lang.String viewModelTitle = null;
        int viewModelHasExpiryViewVISIBLEViewGONE = 0;
        java.lang.String viewModelValid = null;
        boolean viewModelHasExpiry = false;
        int viewModelStatusLabelEmptyViewGONEViewVISIBLE = 0;
        java.lang.String viewModelNumber = null;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelLogoUrl = null;
        boolean viewModelStatusLabelEmpty = false;
        int viewModelIsShowStatusViewVISIBLEViewGONE = 0;
        boolean viewModelIsShowStatus = false;
        boolean viewModelValidEmpty = false;

        // Mask 0x3 runs the whole read-and-derive block for either a new view model or a full
        // rebind; no property is read on its own.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the view model is null every local keeps its default, for example
                // viewModelHasExpiry stays false and viewModelIconColor stays 0.
                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIcon = viewModel.getStatusIcon();
                    // read viewModel.points
                    viewModelPoints = viewModel.getPoints();
                    // read viewModel.statusLabel
                    viewModelStatusLabel = viewModel.getStatusLabel();
                    // read viewModel.hasExpiry
                    viewModelHasExpiry = viewModel.hasExpiry();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.number
                    viewModelNumber = viewModel.getNumber();
                    // read viewModel.date
                    viewModelDate = viewModel.getDate();
                    // read viewModel.iconColor
                    viewModelIconColor = viewModel.getIconColor();
                    // read viewModel.logoUrl
                    viewModelLogoUrl = viewModel.getLogoUrl();
                    // read viewModel.issuer
                    viewModelIssuer = viewModel.getIssuer();
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                    // read viewModel.isShowStatus
                    viewModelIsShowStatus = viewModel.isShowStatus();
                    // read viewModel.valid
                    viewModelValid = viewModel.getValid();
                }
            // These branch bits record which side of each condition was taken; nothing later in
            // this method reads them, and they are lost when the local copy goes out of scope.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelHasExpiry) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsShowStatus) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.statusLabel.empty()
                viewModelStatusLabelEmpty = android.text.TextUtils.isEmpty(viewModelStatusLabel);
            // read viewModel.hasExpiry ? View.VISIBLE : View.GONE
            viewModelHasExpiryViewVISIBLEViewGONE = ((viewModelHasExpiry) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read viewModel.isShowStatus ? View.VISIBLE : View.GONE
            viewModelIsShowStatusViewVISIBLEViewGONE = ((viewModelIsShowStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.valid.empty()
                viewModelValidEmpty = android.text.TextUtils.isEmpty(viewModelValid);
            // TextUtils.isEmpty treats null and "" alike, so a missing status label and an empty
            // one both hide the status icon.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelStatusLabelEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelValidEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read viewModel.statusLabel.empty() ? View.GONE : View.VISIBLE
                viewModelStatusLabelEmptyViewGONEViewVISIBLE = ((viewModelStatusLabelEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.valid.empty() ? View.GONE : View.VISIBLE
                viewModelValidEmptyViewGONEViewVISIBLE = ((viewModelValidEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Writes happen only for a new view model or a full rebind, so a binding with neither flag
        // set leaves the views as they were.
        if ((dirtyFlags & 0x3L) != 0) {

            adapters.TextAdapters.setText(this.titleText, viewModelTitle);
            app.coupon3.BindingAdapters.setImageUrl(this.logoImage, viewModelLogoUrl);
            adapters.TextAdapters.setText(this.codeText, viewModelCode);
            // The status icon gets three updates from one view model: its visibility from the
            // label, its image from the icon, and its label through a separate adapter.
            this.statusIcon.setVisibility(viewModelStatusLabelEmptyViewGONEViewVISIBLE);
            app.coupon3.BindingAdapters.setStatusIcon(this.statusIcon, viewModelIcon);
            app.coupon3.BindingAdapters.setStatusLabel(this.statusIcon, viewModelStatusLabel);
            this.statusLayout.setVisibility(viewModelIsShowStatusViewVISIBLEViewGONE);
            // The int color from the view model goes through ColorUtils.getColor before tinting,
            // so with a null view model the value 0 is what gets resolved.
            adapters.TintAdapters.setBackgroundTint(this.iconLayout, adapters.ColorUtils.getColor(viewModelIconColor));
            adapters.TextAdapters.setText(this.validText, viewModelValid);
            // Example: with valid "" the isEmpty check is true, so validText is set to "" and then
            // hidden with GONE.
            this.validText.setVisibility(viewModelValidEmptyViewGONEViewVISIBLE);
            // Only the visibility of the expiry text is bound; its text is left as the layout
            // defines it.
            this.expiryText.setVisibility(viewModelHasExpiryViewVISIBLEViewGONE);
            adapters.TextAdapters.setText(this.issuerText, viewModelIssuer);
            adapters.TextAdapters.setText(this.pointsText, viewModelPoints);
            adapters.TextAdapters.setText(this.dateText, viewModelDate);
            adapters.TextAdapters.setText(this.numberText, viewModelNumber);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the view model id is rejected with false and nothing is stored.
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((CouponViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
