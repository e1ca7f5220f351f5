/*
 * Binds a card layout to a CouponItem2. The constructor locates fifteen views, gives eleven of
 * them to the superclass and keeps four as fields, and it creates four click listeners that call
 * back into onItemClicked. setViewModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings then reads the item's texts, colors, URLs and callbacks and turns them
 * into text, colors, visibility, image loading and clickability on the views. Whether the card,
 * coupon image, name text and button respond to taps depends on which of the item's callbacks are
 * non-null.
 */
package app.databinding;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import listeners.ClickListener;
import coupon.BindingAdapters;
import app.coupon3.CouponItem2;
import jp.lanlebex.jiriri.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ItemCardBinding extends CardDetailBinding2 implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Only textLayout is found by id, into slot 14, and it goes to the superclass.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();
    /**
     * Bit 0x1 means a new item from setViewModel and bit 0x2 a full invalidation. The
     * constructor's invalidateAll replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1;
    /**
     * Container that is GONE when the status text is empty.
     */
    @NonNull
    private final LinearLayout mboundView12;
    /**
     * Visible only for highlighted items, and tinted with the item's text color.
     */
    @NonNull
    private final ImageView mboundView4;
    /**
     * Shows the status text, and is visible only when isAvailable is true.
     */
    @NonNull
    private final TextView mboundView5;
    /**
     * Shows the description, and is GONE when the description is empty.
     */
    @NonNull
    private final TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    static {
        viewIdsMap.put(R.id.textLayout, 14);
    }

    /**
     * Walks root into a 15-slot array (indices 0 to 14) and delegates to the private constructor.
     */
    public ItemCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includedLayouts, viewIdsMap));
    }

    private ItemCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 registers no observable fields, so onFieldChange never triggers
        // a rebind.
        super(bindingComponent, root, 0
                , (Button) bindings[13]
                , (CardView) bindings[0]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[14]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
        );
        // Clears the binding tags mapBindings used to find these views. setRootTag later links the
        // root to this binding.
        this.detailButton.setTag(null);
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        this.couponImage.setTag(null);
        this.badgeLayout.setTag(null);
        this.badgeText.setTag(null);
        this.arrowIcon.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.expirationText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // The numbers 1 to 4 are the sourceId cases of onItemClicked: 1 for the card, 2 for the
        // coupon image, 3 for nameText and 4 for detailButton, as attached in executeBindings.
        this.mCallback11 = new ClickListener(this, 4);
        this.mCallback8 = new ClickListener(this, 1);
        this.mCallback9 = new ClickListener(this, 2);
        this.mCallback10 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed. Bit 0x2 alone satisfies both the 0x3 mask and the one-time 0x2
            // section.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns false because no fields are observed, so only setViewModel and invalidateAll lead to
     * rebinding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable CouponItem2 viewModel) {
        // Written outside the lock and read once per pass by executeBindings.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Adds only 0x1, so values are refreshed while the listeners and countText drawable
            // from the last full pass stay in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Reads the item at tap time, and a null item or a null function does nothing. Cases 1 and 3
     * both call getOnFixClick, so a tap on the card and a tap on nameText have the same effect.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public final void onItemClicked(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                CouponItem2 viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> onFixClick = viewModel.getOnFixClick();
                    if (onFixClick != null) {
                        onFixClick.invoke();
                    }
                }
                break;
            }
            case 2: {
                CouponItem2 viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> onDetailClick = viewModel.getOnDetailClick();
                    if (onDetailClick != null) {
                        onDetailClick.invoke();
                    }
                }
                break;
            }
            case 3: {
                CouponItem2 viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> onFixClick = viewModel.getOnFixClick();
                    if (onFixClick != null) {
                        onFixClick.invoke();
                    }
                }
                break;
            }
            case 4: {
                CouponItem2 viewModel = mViewModel;
                if (viewModel != null) {
                    Function0<Unit> onUseClick = viewModel.getOnUseClick();
                    if (onUseClick != null) {
                        onUseClick.invoke();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so changes made during this pass set
        // bits for a later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null item, all strings are null, numbers 0 and flags false. Every text-dependent
        // view becomes GONE, the card is not clickable and detailButton is disabled.
        CouponItem2 viewModel = mViewModel;
        java.lang.String viewModelButtonText = null;
        int viewModelTextColor = 0;
        int viewModelButtonTextStyle = 0;
        java.lang.String viewModelDescription = null;
        boolean viewModelHasOnFixClick = false;
        int viewModelHighlightedViewVISIBLEViewGONE = 0;
        int viewModelButtonTextEmptyViewGONEViewVISIBLE = 0;
        int viewModelShowBadgeViewVISIBLEViewGONE = 0;
        boolean viewModelHasOnUseClick = false;
        java.lang.String viewModelValidDate = null;
        int viewModelButtonTextColor = 0;
        int viewModelShowStatusViewVISIBLEViewGONE = 0;
        java.lang.CharSequence viewModelStatusText = null;
        int viewModelTitleTextStyle = 0;
        boolean viewModelHasOnDetailClick = false;
        int viewModelImageUrlEmptyViewGONEViewVISIBLE = 0;
        int viewModelDescriptionEmptyViewGONEViewVISIBLE = 0;
        int viewModelValidDateEmptyViewGONEViewVISIBLE = 0;
        int viewModelTitleTextEmptyViewGONEViewVISIBLE = 0;
        int viewModelHasOnFixClickViewVISIBLEViewGONE = 0;
        java.lang.String viewModelLabel = null;
        java.lang.CharSequence viewModelTitleText = null;
        java.lang.String viewModelIconUrl = null;
        java.lang.String viewModelImageUrl = null;
        int viewModelBackgroundColor = 0;
        java.lang.String viewModelName = null;
        java.lang.String viewModelImageDescription = null;

        // The boolean inputs and the three callbacks stay local to this block, because only values
        // derived from them are bound.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean viewModelHighlighted = false;
            Function0<Unit> viewModelOnFixClick = null;
            boolean viewModelShowBadge = false;
            Function0<Unit> viewModelOnUseClick = null;
            Function0<Unit> viewModelOnDetailClick = null;
            boolean viewModelShowStatus = false;

            if (viewModel != null) {
                viewModelHighlighted = viewModel.isHighlighted();
                viewModelOnFixClick = viewModel.getOnFixClick();
                // getCount is read twice, once for detailButton and once for titleText, and both
                // results go to BindingAdapters.setTextStyle.
                viewModelButtonTextStyle = viewModel.getCount();
                // getPeriodText supplies the image loaded into arrowIcon and, by being empty or
                // not, its visibility. getPeriod below supplies the icon loaded into couponImage.
                viewModelImageUrl = viewModel.getPeriodText();
                viewModelTextColor = viewModel.getTextColor();
                viewModelShowBadge = viewModel.isShowBadge();
                viewModelBackgroundColor = viewModel.getBackgroundColor();
                viewModelDescription = viewModel.getDescription();
                viewModelOnUseClick = viewModel.getOnUseClick();
                // getShopName becomes arrowIcon's content description, and getCouponName becomes
                // the text of expirationText.
                viewModelImageDescription = viewModel.getShopName();
                viewModelName = viewModel.getCouponName();
                viewModelValidDate = viewModel.getValidDate();
                viewModelTitleText = viewModel.getTitleText();
                // getStampSum is used as detailButton's text color.
                viewModelButtonTextColor = viewModel.getStampSum();
                viewModelOnDetailClick = viewModel.getOnDetailClick();
                // getStatusText is read twice: once as mboundView5's text and once as
                // detailButton's text, whose emptiness hides mboundView12.
                viewModelStatusText = viewModel.getStatusText();
                // isAvailable decides whether mboundView5 is visible.
                viewModelShowStatus = viewModel.isAvailable();
                viewModelTitleTextStyle = viewModel.getCount();
                viewModelButtonText = viewModel.getStatusText();
                viewModelIconUrl = viewModel.getPeriod();
                viewModelLabel = viewModel.getUseGroupLabel();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHighlighted) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelShowBadge) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelShowStatus) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            viewModelHighlightedViewVISIBLEViewGONE = ((viewModelHighlighted) ? (View.VISIBLE) : (View.GONE));
            // Callback presence, not the callback itself, is bound. A non-null onFixClick makes
            // the card clickable and nameText visible, a non-null onDetailClick makes couponImage
            // clickable, and a non-null onUseClick enables detailButton.
            viewModelHasOnFixClick = (viewModelOnFixClick) != (null);
            // TextUtils.isEmpty treats null and length 0 alike. For example, null or "" sets the
            // matching view below to GONE, while "abc" sets it to VISIBLE.
            boolean viewModelImageUrlEmpty = TextUtils.isEmpty(viewModelImageUrl);
            viewModelShowBadgeViewVISIBLEViewGONE = ((viewModelShowBadge) ? (View.VISIBLE) : (View.GONE));
            boolean viewModelDescriptionEmpty = TextUtils.isEmpty(viewModelDescription);
            viewModelHasOnUseClick = (viewModelOnUseClick) != (null);
            boolean viewModelValidDateEmpty = TextUtils.isEmpty(viewModelValidDate);
            boolean viewModelTitleTextEmpty = TextUtils.isEmpty(viewModelTitleText);
            viewModelHasOnDetailClick = (viewModelOnDetailClick) != (null);
            viewModelShowStatusViewVISIBLEViewGONE = ((viewModelShowStatus) ? (View.VISIBLE) : (View.GONE));
            boolean viewModelButtonTextEmpty = TextUtils.isEmpty(viewModelButtonText);
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelHasOnFixClick) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelImageUrlEmpty) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelDescriptionEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelValidDateEmpty) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelTitleTextEmpty) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelButtonTextEmpty) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            viewModelHasOnFixClickViewVISIBLEViewGONE = ((viewModelHasOnFixClick) ? (View.VISIBLE) : (View.GONE));
            viewModelImageUrlEmptyViewGONEViewVISIBLE = ((viewModelImageUrlEmpty) ? (View.GONE) : (View.VISIBLE));
            viewModelDescriptionEmptyViewGONEViewVISIBLE = ((viewModelDescriptionEmpty) ? (View.GONE) : (View.VISIBLE));
            viewModelValidDateEmptyViewGONEViewVISIBLE = ((viewModelValidDateEmpty) ? (View.GONE) : (View.VISIBLE));
            viewModelTitleTextEmptyViewGONEViewVISIBLE = ((viewModelTitleTextEmpty) ? (View.GONE) : (View.VISIBLE));
            viewModelButtonTextEmptyViewGONEViewVISIBLE = ((viewModelButtonTextEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Applied when the item changed or on full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {
            this.detailButton.setEnabled(viewModelHasOnUseClick);
            TextViewBindingAdapter.setText(this.detailButton, viewModelButtonText);
            this.detailButton.setTextColor(viewModelButtonTextColor);
            BindingAdapters.setTextStyle(this.detailButton, viewModelButtonTextStyle);
            // A color of 0, as from a null item, is fully transparent in ARGB.
            this.cardView.setCardBackgroundColor(viewModelBackgroundColor);
            // ViewBindingAdapter.setOnClick sets the listener and the clickable flag together.
            // With no onFixClick, the card still holds mCallback8 but is not clickable.
            ViewBindingAdapter.setOnClick(this.cardView, mCallback8, viewModelHasOnFixClick);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
            this.titleText.setTextColor(viewModelTextColor);
            this.titleText.setVisibility(viewModelTitleTextEmptyViewGONEViewVISIBLE);
            BindingAdapters.setTextStyle(this.titleText, viewModelTitleTextStyle);
            this.nameText.setTextColor(viewModelTextColor);
            this.nameText.setVisibility(viewModelHasOnFixClickViewVISIBLEViewGONE);
            BindingAdapters.setEndDrawable(this.nameText, AppCompatResources.getDrawable(this.nameText.getContext(), R.drawable.arrow_right_circle_fill), viewModelTextColor);
            BindingAdapters.loadIcon(this.couponImage, viewModelIconUrl);
            ViewBindingAdapter.setOnClick(this.couponImage, mCallback9, viewModelHasOnDetailClick);
            this.badgeLayout.setVisibility(viewModelShowBadgeViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.badgeText, viewModelLabel);
            this.arrowIcon.setVisibility(viewModelImageUrlEmptyViewGONEViewVISIBLE);
            BindingAdapters.setContentDescription(this.arrowIcon, viewModelImageDescription);
            BindingAdapters.loadImage(this.arrowIcon, viewModelImageUrl);
            this.mboundView12.setVisibility(viewModelButtonTextEmptyViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(viewModelHighlightedViewVISIBLEViewGONE);
            BindingAdapters.setImageTintColor(this.mboundView4, viewModelTextColor);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelStatusText);
            this.mboundView5.setTextColor(viewModelTextColor);
            this.mboundView5.setVisibility(viewModelShowStatusViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView9, viewModelDescription);
            this.mboundView9.setVisibility(viewModelDescriptionEmptyViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.expirationText, viewModelName);
            TextViewBindingAdapter.setText(this.countText, viewModelValidDate);
            this.countText.setVisibility(viewModelValidDateEmptyViewGONEViewVISIBLE);
        }

        // Only parts that do not depend on the item run here, on full invalidation: the
        // detailButton and nameText listeners, and countText's start drawable colored from
        // R.color.text_secondary.
        if ((dirtyFlags & 0x2L) != 0) {
            // detailButton gets a plain listener here, while its enabled state set above follows
            // onUseClick. A disabled button delivers no clicks.
            this.detailButton.setOnClickListener(mCallback11);
            this.nameText.setOnClickListener(mCallback10);
            BindingAdapters.setStartDrawable(this.countText, AppCompatResources.getDrawable(this.countText.getContext(), R.drawable.clock_circle), getColorFromResource(this.countText, R.color.text_secondary));
        }
    }

    /**
     * Accepts only the viewModel id and returns false otherwise. An object of another type under
     * that id fails the cast with ClassCastException, while null clears the item for the next
     * pass.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((CouponItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
