/*
 * Turns a MissionViewModel into the state of a mission card: text, colors, tints, images, and the
 * visibility of its stage, gauge, side, bottom, footer and secondary parts, plus two included
 * child bindings. setCardModel, invalidateAll and changes reported by the two children each set
 * their own dirty bit and request a rebind. executeBindings then snapshots the bits and reads
 * every model value at once. It writes those values to the views when the model bit or the
 * invalidate bit is set. Clicks flow back the other way: four ClickListener objects carry source
 * ids 1 to 4 into onItemClicked, which calls the model's primary or secondary lambda.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.BindingAdapters;
import app.coupon3.CouponUsedData;
import app.coupon3.HeaderModel;
import app.coupon3.MissionViewModel;
import jp.lanlebex.jiriri.R;
import listeners.ClickListener;

/**
 * Binds a MissionViewModel to a card with a primary and a secondary part, plus two included
 * layouts. As a ClickListener.ClickCallback it receives each click with a source id and routes it to
 * the model's callbacks.
 */
public class HomeCardBinding extends CardBindingBase2 implements ClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    static {
        // The 22 slots cover the root at index 0, the card views, the two includes, and the
        // prevStage view at 21.
        includes = new ViewDataBinding.IncludedLayouts(22);
        // Both includes sit inside the view at index 7 (cardContent). Their bindings occupy
        // indexes 19 and 20, which the constructor casts to CouponListItemBinding and
        // PagerArrowsBinding.
        includes.setIncludes(7, new String[] {"mission_stage", "mission_gauge"},
            new int[] {19, 20},
            new int[] {R.layout.mission_stage, R.layout.mission_gauge});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.prevStage, 21);
    }

    private final LinearLayout bottomContainer;
    private final LinearLayout footerContainer;
    private final LinearLayout gaugeContainer;
    private final LinearLayout sideContainer;
    private final LinearLayout stageContainer;
    private final ImageView stageIcon;
    private final TextView stageTitle;
    private final TextView stageValue;
    /**
     * Each listener keeps a fixed source id: mCallback6 carries 1, mCallback3 carries 2,
     * mCallback4 carries 3 and mCallback5 carries 4. The numeric suffix of a field is not its id.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback5;

    /**
     * Bit 0x1 means the footer child changed, 0x2 the banner child changed, 0x4 the card model was
     * set, and 0x8 a full invalidate. Higher bits are added inside executeBindings to record which
     * branch of each boolean was taken. Starting at -1 keeps everything pending until
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public HomeCardBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 22, includes, viewIdMap));
    }

    private HomeCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The local field count of 2 matches the two child bindings watched in onFieldChange:
        // field 0 is cardFooter and field 1 is bannerBinding.
        super(bindingComponent, view, 2, (ImageView) bindings[6], (LinearLayout) bindings[7], (PagerArrowsBinding) bindings[20], (CardView) bindings[1], (TextView) bindings[5], (CardView) bindings[12], (TextView) bindings[4], (ImageView) bindings[15], (TextView) bindings[9], (TextView) bindings[14], (LinearLayout) bindings[21], (ImageView) bindings[10], (TextView) bindings[11], (CouponListItemBinding) bindings[19]);
        this.cardIcon.setTag(null);
        this.cardContent.setTag(null);
        // Registering the child links it to this binding, so a rebind requested by the child is
        // routed through this binding's pass.
        setContainedBinding(this.cardFooter);
        this.stageContainer = (LinearLayout) bindings[0];
        this.stageContainer.setTag(null);
        this.gaugeContainer = (LinearLayout) bindings[13];
        this.gaugeContainer.setTag(null);
        this.stageTitle = (TextView) bindings[16];
        this.stageTitle.setTag(null);
        this.stageIcon = (ImageView) bindings[17];
        this.stageIcon.setTag(null);
        this.stageValue = (TextView) bindings[18];
        this.stageValue.setTag(null);
        this.sideContainer = (LinearLayout) bindings[2];
        this.sideContainer.setTag(null);
        this.bottomContainer = (LinearLayout) bindings[3];
        this.bottomContainer.setTag(null);
        this.footerContainer = (LinearLayout) bindings[8];
        this.footerContainer.setTag(null);
        this.cardContainer.setTag(null);
        this.cardTitle.setTag(null);
        this.secondaryCard.setTag(null);
        this.secondaryTitle.setTag(null);
        this.secondaryIcon.setTag(null);
        this.priceText.setTag(null);
        this.detailText.setTag(null);
        this.statusIcon.setTag(null);
        this.statusText.setTag(null);
        setContainedBinding(this.bannerBinding);
        setRootTag(view);
        this.mCallback3 = new ClickListener(this, 2);
        this.mCallback4 = new ClickListener(this, 3);
        this.mCallback5 = new ClickListener(this, 4);
        this.mCallback6 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning instead of OR-ing drops any earlier partial bits. The single bit 0x8
                // on its own causes every model-driven view and the click listeners to be written
                // again.
                this.dirtyFlags = 0x8L;
        }
        // The children are invalidated too, so the included layouts also refresh in full on the
        // next pass.
        this.bannerBinding.invalidateAll();
        this.cardFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending for this binding, since this binding runs
        // both children at the end of its own pass.
        if (this.bannerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.cardFooter.hasPendingBindings()) {
            return true;
        }
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Field 0 is cardFooter and field 1 is bannerBinding; any other id is ignored and reported
        // as no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeBannerBinding((CouponListItemBinding) variable, fieldId);
        }
        return onChangeCardFooter((PagerArrowsBinding) variable, fieldId);
    }

    private boolean onChangeCardFooter(PagerArrowsBinding binding, int fieldId) {
        // Only a fieldId of 0 counts as a change. It sets 0x1, which requests a pass but lies
        // outside the 0xc mask, so only the children are re-executed.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBannerBinding(CouponListItemBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCardModel(MissionViewModel model) {
        // The model is stored before the bit is set, so a pass triggered by this call sees the new
        // reference.
        this.mCardModel = model;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    // Callbacks 1 and 2 belong to the primary card, 3 and 4 to the secondary card.
    @Override
    public final void onItemClicked(int sourceId, View view) {
        // A null model, a null lambda or an id outside 1 to 4 makes the click do nothing. The Unit
        // returned by the lambda is not used.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId == 4) {
                        MissionViewModel cardModel = this.mCardModel;
                        if (cardModel != null) {
                            kotlin.jvm.functions.Function0<kotlin.Unit> onClick = cardModel.getOnSecondaryClick();
                            if (onClick != null) {
                                kotlin.Unit result = (kotlin.Unit) onClick.invoke();
                            }
                        }
                    }
                } else {
                    MissionViewModel cardModel = this.mCardModel;
                    if (cardModel != null) {
                        kotlin.jvm.functions.Function0<kotlin.Unit> onClick = cardModel.getOnSecondaryClick();
                        if (onClick != null) {
                            kotlin.Unit result = (kotlin.Unit) onClick.invoke();
                        }
                    }
                }
            } else {
                MissionViewModel cardModel = this.mCardModel;
                if (cardModel != null) {
                    kotlin.jvm.functions.Function0<kotlin.Unit> onClick = cardModel.getOnPrimaryClick();
                    if (onClick != null) {
                        kotlin.Unit result = (kotlin.Unit) onClick.invoke();
                    }
                }
            }
        } else {
            MissionViewModel cardModel = this.mCardModel;
            if (cardModel != null) {
                kotlin.jvm.functions.Function0<kotlin.Unit> onClick = cardModel.getOnPrimaryClick();
                if (onClick != null) {
                    kotlin.Unit result = (kotlin.Unit) onClick.invoke();
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are snapshotted and then cleared under the lock. Changes that arrive
            // mid-pass set new bits and cause another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MissionViewModel cardModel = this.mCardModel;
        // 0xc joins the model bit 0x4 and the invalidate bit 0x8. Values are therefore read and
        // views written after setCardModel or invalidateAll, but not when only a child changed.
        long modelDirty = dirtyFlags & 0xcL;
        String description;
        String title;
        String imageUrl;
        String heading;
        String secondaryText;
        String subtitle;
        int imageVisibility;
        int accentColor;
        int footerVisibility;
        int secondaryTextVisibility;
        int secondaryCardVisibility;
        int bottomVisibility;
        int backgroundColor;
        int titleColor;
        boolean footerShown;
        boolean bottomShown;
        HeaderModel header;
        CouponUsedData usedData;
        if (modelDirty != 0L) {
            boolean secondaryShown;
            // With a null model every string is null, every color is 0 and every flag is false.
            // The views are then cleared and the optional parts hidden.
            if (cardModel != null) {
                description = cardModel.getDescription();
                title = cardModel.getTitle();
                imageUrl = cardModel.getImageUrl();
                footerShown = cardModel.isFooterShown();
                secondaryShown = cardModel.isSecondaryShown();
                usedData = cardModel.getUsedData();
                subtitle = cardModel.getSubtitle();
                accentColor = cardModel.getAccentColor();
                backgroundColor = cardModel.getBackgroundColor();
                bottomShown = cardModel.isBottomShown();
                header = cardModel.getHeader();
                titleColor = cardModel.getTitleColor();
                secondaryText = cardModel.getSecondaryText();
                heading = cardModel.getHeading();
            } else {
                description = null;
                title = null;
                imageUrl = null;
                heading = null;
                usedData = null;
                subtitle = null;
                header = null;
                secondaryText = null;
                footerShown = false;
                secondaryShown = false;
                accentColor = 0;
                backgroundColor = 0;
                bottomShown = false;
                titleColor = 0;
            }
            if (modelDirty != 0L) {
                // These extra bits only record which way each flag went; the view writes below
                // depend only on the 0x8 and 0xc masks.
                dirtyFlags |= footerShown ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= secondaryShown ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= bottomShown ? 0x220L : 0x110L;
            }
            // A null or zero-length image URL hides both the stage icon and the status icon.
            // imageEmpty true gives imageVisibility 8, and false gives 0.
            boolean imageEmpty = TextUtils.isEmpty(imageUrl);
            // 0 is View.VISIBLE and 8 is View.GONE, so a hidden part takes no layout space.
            footerVisibility = footerShown ? 0 : 8;
            secondaryCardVisibility = secondaryShown ? 0 : 8;
            bottomVisibility = bottomShown ? 0 : 8;
            boolean secondaryTextEmpty = TextUtils.isEmpty(secondaryText);
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= imageEmpty ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= secondaryTextEmpty ? 0x2000L : 0x1000L;
            }
            if (imageEmpty) {
                imageVisibility = 8;
            } else {
                imageVisibility = 0;
            }
            // The detail text is hidden when the secondary text is null or empty. Otherwise it is
            // shown in the accent color.
            secondaryTextVisibility = secondaryTextEmpty ? 8 : 0;
        } else {
            // When the model is not dirty, these placeholders are never written, because the view
            // updates below are gated on the same mask.
            imageUrl = null;
            description = null;
            heading = null;
            title = null;
            header = null;
            usedData = null;
            secondaryText = null;
            subtitle = null;
            imageVisibility = 0;
            accentColor = 0;
            footerVisibility = 0;
            bottomVisibility = 0;
            footerShown = false;
            backgroundColor = 0;
            bottomShown = false;
            secondaryCardVisibility = 0;
            titleColor = 0;
            secondaryTextVisibility = 0;
        }
        long sideDirty = dirtyFlags & 0xcL;
        int sideVisibility;
        if (sideDirty != 0L) {
            // The side container is shown when either the footer or the bottom part is shown.
            if (bottomShown) {
                // footerShown is reused here as the OR of both flags. For example, footerShown
                // false and bottomShown true give sideVisibility 0, while both false give 8.
                // footerVisibility was already computed from the original footer flag, so this
                // assignment does not affect the footer container.
                footerShown = true;
            }
            if (sideDirty != 0L) {
                dirtyFlags |= footerShown ? 0x20000L : 0x10000L;
            }
            sideVisibility = footerShown ? 0 : 8;
        } else {
            sideVisibility = 0;
        }
        // Listeners are attached only on a full invalidate, which the constructor triggers.
        // setCardModel does not re-attach them, and each click reads the model that is current at
        // click time.
        if ((dirtyFlags & 0x8L) != 0L) {
            // cardContainer gets id 1 and cardIcon id 2, so both fire the primary lambda.
            // secondaryCard gets 3 and secondaryIcon 4, so both fire the secondary lambda.
            this.cardIcon.setOnClickListener(this.mCallback3);
            this.cardContainer.setOnClickListener(this.mCallback6);
            this.secondaryCard.setOnClickListener(this.mCallback4);
            this.secondaryIcon.setOnClickListener(this.mCallback5);
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            // One accent color tints both icons and colors the secondary title and the detail
            // text. heading, description and imageUrl each feed two views, one in the stage part
            // and one in the status part.
            BindingAdapters.setTintColor(this.cardIcon, accentColor);
            // For a null model, header is null, so the footer child receives null here.
            this.cardFooter.setArrows(header);
            // The same background color is converted to a drawable for both the gauge container
            // and the side container.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.gaugeContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stageTitle, heading);
            this.stageIcon.setVisibility(imageVisibility);
            BindingAdapters.loadImage(this.stageIcon, imageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stageValue, description);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sideContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
            this.sideContainer.setVisibility(sideVisibility);
            this.bottomContainer.setVisibility(bottomVisibility);
            this.footerContainer.setVisibility(footerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardTitle, title);
            this.cardTitle.setTextColor(titleColor);
            this.secondaryCard.setVisibility(secondaryCardVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryTitle, subtitle);
            this.secondaryTitle.setTextColor(accentColor);
            BindingAdapters.setTintColor(this.secondaryIcon, accentColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, heading);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, secondaryText);
            this.detailText.setTextColor(accentColor);
            this.detailText.setVisibility(secondaryTextVisibility);
            this.statusIcon.setVisibility(imageVisibility);
            BindingAdapters.loadImage(this.statusIcon, imageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, description);
            // usedData is handed to the banner before the child pass below, so the banner applies
            // it within this same pass.
            this.bannerBinding.setCoupon(usedData);
        }
        // The children run after every write, even when no bit in 0xc was set, so changes reported
        // through 0x1 or 0x2 are applied here.
        ViewDataBinding.executeBindingsOn(this.bannerBinding);
        ViewDataBinding.executeBindingsOn(this.cardFooter);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the cardModel id is accepted. An object that is not a MissionViewModel throws
        // ClassCastException in the cast.
        if (jp.lanlebex.jiriri.BR.cardModel == variableId) {
            setCardModel((MissionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
