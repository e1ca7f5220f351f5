/*
 * Binds a banner view model onto a result layout. The model sets the title, subtitle and note
 * texts, the card's visibility, and two backgrounds that switch between a coupon color and
 * transparent; a click on the action button runs the model's click callback. An included item
 * layout fills slot 8 and is observable field 0, so its changes set bit 1, and its own bindings
 * run after this binding's. mDirtyFlags uses bit 2 for a new view model and bit 4 for a full
 * refresh. executeBindings copies and clears the bits, then applies only the groups whose bits are
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;
import listeners.ClickListener;
import lottery.BannerViewModel;
import ui.BindingAdapters;

public class LotteryResultBinding extends RakutenAdBannerBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 14 is the total slot count, the same number passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The include sits inside the view at slot 2, and its binding lands in slot 8, which the
        // constructor casts to ListItemBinding.
        sIncludes.setIncludes(
                2
                ,
                new String[]{"view_rakuten_portal_button_for_lottery_result"},
                new int[]{8},
                new int[]{R.layout.view_rakuten_portal_button_for_lottery_result});
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 13 are views found only by id; they take no expressions here and go straight
        // to the parent.
        sViewsWithIds.put(R.id.rakuten_image, 9);
        sViewsWithIds.put(R.id.rakuten_point_container, 10);
        sViewsWithIds.put(R.id.bottomSpace, 11);
        sViewsWithIds.put(R.id.rakuten_ad_frame, 12);
        sViewsWithIds.put(R.id.rakuten_ad, 13);
    }
    @NonNull
    private final LinearLayout stampRow;
    @NonNull
    private final LinearLayout surveyRow;
    @NonNull
    private final TextView titleText3;
    @NonNull
    private final TextView noteText;
    /**
     * One listener is created in the constructor and shared by every bind; it forwards clicks to
     * onItemClicked with source id 1.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    private long mDirtyFlags = -1L;

    public LotteryResultBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14,
                sIncludes, sViewsWithIds));
    }

    private LotteryResultBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // One observable slot is reserved, and onFieldChange treats it as the included item
        // binding.
        super(bindingComponent, root, 1
                , (android.widget.Space) bindings[11]
                , (android.widget.Button) bindings[6]
                , (androidx.cardview.widget.CardView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (jp.co.valvilio.reward.rewardsdk.ui.ads.layout.RakutenADBannerView) bindings[13]
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (ListItemBinding) bindings[8]
        );
        this.actionButton.setTag(null);
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.stampRow = (LinearLayout) bindings[0];
        this.stampRow.setTag(null);
        this.surveyRow = (LinearLayout) bindings[2];
        this.surveyRow.setTag(null);
        this.titleText3 = (TextView) bindings[4];
        this.titleText3.setTag(null);
        this.noteText = (TextView) bindings[5];
        this.noteText.setTag(null);
        this.descriptionText.setTag(null);
        // Makes this binding the container of the include, so the include's rebind requests go
        // through this binding.
        setContainedBinding(this.adItem);
        setRootTag(root);
        // Created after the views are stored but before invalidateAll, so the first full pass can
        // attach it to the button.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include counts too: pending work in it makes this binding report pending.
        if (adItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit. The include is invalidated as well, so the whole tree
            // refreshes together.
            mDirtyFlags = 4;
        }
        adItem.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Field 0 is the included item binding, so the object is cast to that type.
                return onChangeInclude((ListItemBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeInclude(ListItemBinding Include, int fieldId) {
        // 0 is the id for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                    // Bit 1 is outside both masks executeBindings tests, so an include change only
                    // schedules the pass that ends in executeBindingsOn(adItem).
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setBannerViewModel(@Nullable BannerViewModel bannerViewModel) {
        // Stores the model, sets bit 2 and notifies property id 2. A null model is accepted and
        // binds null texts, a GONE card and transparent backgrounds.
        this.mBannerViewModel = bannerViewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onItemClicked(int sourceId, View callbackArg) {
            // The model is read at click time, so a model swapped in after binding receives the
            // click.
            BannerViewModel bannerViewModel = this.mBannerViewModel;
            // bannerViewModel != null
            boolean osBannerViewModelJavaLangObjectNull = false;
            // bannerViewModel.clickCallback
            kotlin.jvm.functions.Function0<kotlin.Unit> bannerViewModelClickCallback = null;
            // bannerViewModel.clickCallback != null
            boolean androidOsBindersBannerViewModelClickCallbackJavaLangObjectNullInternalInvoke = false;
            // bannerViewModel.clickCallback != null
            boolean androidOsBindersBannerViewModelClickCallbackJavaLangObjectNull = false;



            // Both checks guard the call: a null model or a null callback makes the click do
            // nothing.
            osBannerViewModelJavaLangObjectNull = (bannerViewModel) != (null);
            if (osBannerViewModelJavaLangObjectNull) {


                bannerViewModelClickCallback = bannerViewModel.getClickCallback();

                    androidOsBindersBannerViewModelClickCallbackJavaLangObjectNullInternalInvoke = (bannerViewModelClickCallback) != (null);
                androidOsBindersBannerViewModelClickCallbackJavaLangObjectNull = androidOsBindersBannerViewModelClickCallbackJavaLangObjectNullInternalInvoke;
            }



            if (androidOsBindersBannerViewModelClickCallbackJavaLangObjectNull) {




                    bannerViewModelClickCallback.invoke();
            }
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleTextString = null;
        int androidOsBindersBannerViewModelVisibleViewVISIBLEViewGONE = 0;
        String noteTextString = null;
        String subtitleTextString = null;
        int titleTextAndroidColorTransparentTitleTextAndroidColorLotteryCouponBg = 0;
        int stampRowAndroidColorTransparentStampRowAndroidColorLotteryCouponBg = 0;
        boolean androidOsBindersBannerViewModelVisible = false;
        BannerViewModel bannerViewModel = this.mBannerViewModel;

        // Mask 0x6 covers the view-model bit 2 and the refresh bit 4, so either one recomputes
        // these values.
        if ((dirtyFlags & 0x6L) != 0) {


                // With a null model the texts stay null and visible stays false.
                if (bannerViewModel != null) {
                    // read bannerViewModel.title
                    titleTextString = bannerViewModel.getTitle();
                    // read bannerViewModel.note
                    noteTextString = bannerViewModel.getNote();
                    // read bannerViewModel.subtitle
                    subtitleTextString = bannerViewModel.getSubtitle();
                    // read bannerViewModel.visible
                    androidOsBindersBannerViewModelVisible = bannerViewModel.isVisible();
                }


            if ((dirtyFlags & 0x6L) != 0) {
                if (androidOsBindersBannerViewModelVisible) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read bannerViewModel.visible ? @color/lottery_coupon_bg : @color/transparent
                titleTextAndroidColorTransparentTitleTextAndroidColorLotteryCouponBg = androidOsBindersBannerViewModelVisible ? ViewDataBinding.getColorFromResource(this.titleText, R.color.lottery_coupon_bg) : ViewDataBinding.getColorFromResource(this.titleText, R.color.transparent);


                // read bannerViewModel.visible ? @color/lottery_coupon_bg : @color/transparent
                stampRowAndroidColorTransparentStampRowAndroidColorLotteryCouponBg = androidOsBindersBannerViewModelVisible ? ViewDataBinding.getColorFromResource(this.stampRow, R.color.lottery_coupon_bg) : ViewDataBinding.getColorFromResource(this.stampRow, R.color.transparent);


                // read bannerViewModel.visible ? View.VISIBLE : View.GONE
                androidOsBindersBannerViewModelVisibleViewVISIBLEViewGONE = androidOsBindersBannerViewModelVisible ? View.VISIBLE : View.GONE;
        }

        // Only a full refresh (bit 4) attaches the click listener and the fixed note text, because
        // neither depends on the model.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(this.clickListener);
            // The description comes from a string resource through the note-text adapter in
            // BindingAdapters, not from the model.
            BindingAdapters.setNoteText(this.descriptionText, this.descriptionText.getResources().getString(R.string.rakuten_lottery_note));
        }
        // Worked case: visible true gives a VISIBLE card and the coupon color behind the title and
        // stamp row; visible false gives a GONE card and transparent backgrounds.
        if ((dirtyFlags & 0x6L) != 0) {

            this.cardView.setVisibility(androidOsBindersBannerViewModelVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.titleText, androidx.databinding.adapters.Converters.convertColorToDrawable(titleTextAndroidColorTransparentTitleTextAndroidColorLotteryCouponBg));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextString);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.stampRow, androidx.databinding.adapters.Converters.convertColorToDrawable(stampRowAndroidColorTransparentStampRowAndroidColorLotteryCouponBg));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText3, subtitleTextString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, noteTextString);
        }
        // Runs last, so the include's pending bindings apply after this layout's views are set.
        executeBindingsOn(adItem);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns this binding has no such variable.
        if (jp.lanlebex.jiriri.BR.bannerViewModel == variableId) {
            setBannerViewModel((BannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
