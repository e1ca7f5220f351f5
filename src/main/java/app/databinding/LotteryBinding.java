/*
 * Binds a LotteryViewModel to the lottery detail layout, which embeds an included button layout
 * with its own binding. setViewModel stores the model and marks it dirty. executeBindings then
 * copies texts and image URLs into the views, shows or hides optional views depending on whether
 * their values are empty, and finally runs the included binding's pass. Five views share a
 * ClickListener keyed by source id, and onItemClicked forwards each id to the matching function of
 * the current model. Invalidation and pending checks are also passed through to the included
 * binding.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.valvilio.reward.rewardsdk.ui.ads.layout.RakutenADBannerView;
import jp.lanlebex.card.ui.lottery.ViewLotteryMessage;
import jp.lanlebex.card.ui.widgets.MaxHeightFixedAdjustViewBoundsImageView;
import jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView;
import jp.lanlebex.jiriri.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.BindingAdapters;
import ui.LotteryViewModel;
import listeners.ClickListener;

public class LotteryBinding extends LotteryBindingBase implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 10, the lotteryButtonFrame, includes the view_lottery_button layout, whose binding
        // goes into slot 11. The id table fills slots 12 to 14, for 15 slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(10
            , new String[] {"view_lottery_button"}
            , new int[] {11}
            , new int[] {R.layout.view_lottery_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.body, 14);
    }

    /**
     * Bit 0x1 means the included binding changed, 0x2 means the view model was set, and 0x4 means
     * a full invalidation.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback12;

    public LotteryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LotteryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for observing the included binding, whose
        // changes later reach onFieldChange.
        super(bindingComponent, root, 1
            , (Button) bindings[9]
            , (TextView) bindings[14]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[10]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[12]
            , (MaxHeightFixedAdjustViewBoundsImageView) bindings[5]
            , (DetailFormBinding) bindings[11]
            , (ViewLotteryMessage) bindings[0]
            , (RakutenADBannerView) bindings[6]
            , (NotAutoScrollToFocusChildScrollView) bindings[13]
            , (ImageView) bindings[4]
            , (TextView) bindings[7]
            , (Button) bindings[8]
            );
        this.actionButton.setTag(null);
        this.dateText.setTag(null);
        this.lotteryButtonFrame.setTag(null);
        this.iconView.setTag(null);
        this.subtitleText.setTag(null);
        this.thumbnailView.setTag(null);
        // Slot 11 holds a binding rather than a view, so it is registered as a child binding
        // instead of having a tag cleared.
        setContainedBinding(this.lotteryButton);
        this.messageView.setTag(null);
        this.adBanner.setTag(null);
        this.shareButton.setTag(null);
        this.titleText.setTag(null);
        this.notesButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new ClickListener(this, 2);
        mCallback13 = new ClickListener(this, 4);
        mCallback14 = new ClickListener(this, 5);
        mCallback10 = new ClickListener(this, 1);
        mCallback12 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work when only the included binding is dirty.
        if (lotteryButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Cascades, so a full invalidation also redraws the included layout.
        lotteryButton.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable LotteryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in the model bit, so an invalidation or included-binding change that is already
            // pending is kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((DetailFormBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only the all-properties case sets 0x1 and returns true. A change of a single field id is
     * ignored, because this binding reads none of the included binding's properties.
     */
    private boolean onChangeMessage(DetailFormBinding MessageBinding, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset under the lock, so a setViewModel arriving during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LotteryViewModel viewModel = mViewModel;
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSubtitle = null;
        java.lang.String viewModelDate = null;
        java.lang.String viewModelIconUrl = null;
        java.lang.String viewModelNotes = null;
        java.lang.String viewModelActionLabel = null;
        boolean viewModelIsHighlight = false;
        int viewModelIsHighlightViewVISIBLEViewGONE = 0;
        int viewModelIsEmptyImageUrlViewGONEViewVISIBLE = 0;
        int viewModelIsEmptyNotesViewGONEViewVISIBLE = 0;
        int viewModelIsEmptyActionLabelViewGONEViewVISIBLE = 0;

        // The mask 0x6 rereads the model on a model change or a full invalidation. A change of
        // only the included binding (0x1) skips straight to executeBindingsOn. With a null model
        // every string stays null, so the three optional views and the ad banner all become GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                    viewModelSubtitle = viewModel.getSubtitle();
                    viewModelIsHighlight = viewModel.isHighlight();
                    viewModelImageUrl = viewModel.getImageUrl();
                    viewModelNotes = viewModel.getNotes();
                    viewModelActionLabel = viewModel.getActionLabel();
                    viewModelDate = viewModel.getDate();
                    viewModelIconUrl = viewModel.getIconUrl();
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    if(viewModelIsHighlight) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                viewModelIsHighlightViewVISIBLEViewGONE = ((viewModelIsHighlight) ? (View.VISIBLE) : (View.GONE));

                // TextUtils.isEmpty treats null and a zero-length string alike. For example, notes
                // that are null or of length 0 hide notesButton, while a single space counts as
                // text and shows it.
                boolean viewModelIsEmptyImageUrl = TextUtils.isEmpty(viewModelImageUrl);
                boolean viewModelIsEmptyNotes = TextUtils.isEmpty(viewModelNotes);
                boolean viewModelIsEmptyActionLabel = TextUtils.isEmpty(viewModelActionLabel);
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelIsEmptyImageUrl) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelIsEmptyNotes) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelIsEmptyActionLabel) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // GONE removes the view from layout, so a missing image, note or action label
                // collapses its space rather than leaving a blank gap.
                viewModelIsEmptyImageUrlViewGONEViewVISIBLE = ((viewModelIsEmptyImageUrl) ? (View.GONE) : (View.VISIBLE));
                viewModelIsEmptyNotesViewGONEViewVISIBLE = ((viewModelIsEmptyNotes) ? (View.GONE) : (View.VISIBLE));
                viewModelIsEmptyActionLabelViewGONEViewVISIBLE = ((viewModelIsEmptyActionLabel) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.actionButton, viewModelActionLabel);
            this.actionButton.setVisibility(viewModelIsEmptyActionLabelViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.dateText, viewModelDate);
            BindingAdapters.loadImage(this.iconView, viewModelIconUrl);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
            this.thumbnailView.setVisibility(viewModelIsEmptyImageUrlViewGONEViewVISIBLE);
            // The thumbnail image is loaded through setDotImage, while the icon uses loadImage.
            // Visibility is set first, so an empty URL hides the thumbnail whatever the adapter
            // does with it.
            BindingAdapters.setDotImage(this.thumbnailView, viewModelImageUrl);
            this.adBanner.setVisibility(viewModelIsHighlightViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            TextViewBindingAdapter.setText(this.notesButton, viewModelNotes);
            this.notesButton.setVisibility(viewModelIsEmptyNotesViewGONEViewVISIBLE);
        }
        // Listeners do not depend on the model, since onItemClicked reads it at click time, so
        // they are attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(mCallback14);
            this.iconView.setOnClickListener(mCallback10);
            this.thumbnailView.setOnClickListener(mCallback12);
            this.shareButton.setOnClickListener(mCallback11);
            this.notesButton.setOnClickListener(mCallback13);
        }
        // Runs the included binding's pending pass on every call, including when only 0x1 was set.
        executeBindingsOn(lotteryButton);
    }

    /**
     * A null model, or a null function for the clicked source, does nothing. The model is read
     * when the click happens, so handlers follow the latest setViewModel.
     */
    @Override
    public final void onItemClicked(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        LotteryViewModel viewModel = mViewModel;
        Function0<Unit> viewModelOnShareClick = null;
        Function0<Unit> viewModelOnUrlClick = null;
        Function0<Unit> viewModelOnImageClick = null;
        Function0<Unit> viewModelOnActionButtonClick = null;
        Function0<Unit> viewModelOnIconClick = null;

        switch(sourceId) {
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelOnUrlClick = viewModel.getOnUrlClick();
                    if (viewModelOnUrlClick != null) {
                        viewModelOnUrlClick.invoke();
                    }
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelOnActionButtonClick = viewModel.getOnActionButtonClick();
                    if (viewModelOnActionButtonClick != null) {
                        viewModelOnActionButtonClick.invoke();
                    }
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelOnShareClick = viewModel.getOnShareClick();
                    if (viewModelOnShareClick != null) {
                        viewModelOnShareClick.invoke();
                    }
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelOnImageClick = viewModel.getOnImageClick();
                    if (viewModelOnImageClick != null) {
                        viewModelOnImageClick.invoke();
                    }
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelOnIconClick = viewModel.getOnIconClick();
                    if (viewModelOnIconClick != null) {
                        viewModelOnIconClick.invoke();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than viewModel returns false and leaves the model unchanged.
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((LotteryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
