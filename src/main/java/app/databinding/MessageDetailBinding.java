/*
 * Binds a message detail screen to one MessageItem variable, deriving texts, images and
 * visibilities from it. setMessageItem stores the item, sets dirty bit 0x2 and requests a rebind.
 * executeBindings snapshots the flags, reads each item property once, turns emptiness and booleans
 * into VISIBLE or GONE, and applies them when bit 0x2 or the full-invalidate bit 0x4 is set. An
 * included status binding and any inflated view stubs are run as children after each pass. The
 * dirty field is guarded by synchronized blocks on this object.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.coupon3.BindingAdapters;
import app.coupon3.MessageItem;
import jp.co.valvilio.reward.rewardsdk.ui.ads.layout.RakutenADBannerView;
import jp.lanlebex.card.ui.message.ViewMessageDetail;
import jp.lanlebex.card.ui.widgets.GetScrollEventWebView;
import jp.lanlebex.card.ui.widgets.MaxHeightFixedAdjustViewBoundsImageView;
import jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView;
import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;
import jp.lanlebex.jiriri.R;
import adapters.TextBindingAdapter;

public class MessageDetailBinding extends MessageDetailBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(25);
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The included layout sits inside the view in slot 1, and its binding takes slot 12 of the
        // 25-slot array.
        includes.setIncludes(1, new String[] {"view_lotteries_button"}, new int[] {12}, new int[] {R.layout.view_lotteries_button});
        // Slots 13 to 24 are found by id; slots 0 to 11 are not in this table.
        viewIds.put(R.id.swipeCloseLayout, 13);
        viewIds.put(R.id.swipableContent, 14);
        viewIds.put(R.id.card, 15);
        viewIds.put(R.id.webViewField, 16);
        viewIds.put(R.id.webViewContainer, 17);
        viewIds.put(R.id.webView, 18);
        viewIds.put(R.id.progress, 19);
        viewIds.put(R.id.lotteryStub, 20);
        viewIds.put(R.id.surveyStub, 21);
        viewIds.put(R.id.body, 22);
        viewIds.put(R.id.couponStub, 23);
        viewIds.put(R.id.space, 24);
    }
    // views
    @NonNull
    private final ViewMessageDetail messageView;
    @NonNull
    private final LinearLayout contentLayout;

    /**
     * Every bit stays set until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long dirtyFlags = -1L;

    public MessageDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includes, viewIds));
    }
    private MessageDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order rather than slot order, and
        // the three ViewStub slots are wrapped in ViewStubProxy so their bindings can be reached
        // once inflated.
        super(bindingComponent, root, 1
            , (Button) bindings[10]
            , (TextView) bindings[22]
            , (CardView) bindings[15]
            , new ViewStubProxy((ViewStub) bindings[23])
            , (TextView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (MaxHeightFixedAdjustViewBoundsImageView) bindings[7]
            , (LottieStatusBinding) bindings[12]
            , new ViewStubProxy((ViewStub) bindings[20])
            , (SwitchCompat) bindings[11]
            , (CircularProgressIndicator) bindings[19]
            , (RakutenADBannerView) bindings[8]
            , (View) bindings[24]
            , new ViewStubProxy((ViewStub) bindings[21])
            , (NotAutoScrollToFocusChildScrollView) bindings[14]
            , (SwipeCloseFrameLayout) bindings[13]
            , (TextView) bindings[6]
            , (Button) bindings[9]
            , (GetScrollEventWebView) bindings[18]
            , (FrameLayout) bindings[17]
            , (FrameLayout) bindings[16]
            );
        // Clears the plain tag on each view that executeBindings writes to; messageView and
        // contentLayout below are cleared the same way.
        this.primaryButton.setTag(null);
        // Registers this binding as the stub's container, so the stub's binding is tied to this
        // one once it is inflated; the lottery and survey stubs get the same call.
        this.couponStub.setContainingBinding(this);
        this.captionText.setTag(null);
        this.iconImage.setTag(null);
        this.adIcon.setTag(null);
        this.headlineText.setTag(null);
        this.mediaImage.setTag(null);
        // Links the included status binding as a child of this one.
        setContainedBinding(this.statusBinding);
        this.lotteryStub.setContainingBinding(this);
        this.messageView = (ViewMessageDetail) bindings[0];
        this.messageView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.toggleSwitch.setTag(null);
        this.progressIndicator.setTag(null);
        this.surveyStub.setContainingBinding(this);
        this.actionText.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Stub bindings are not checked here; only this binding's bits and the included status
        // binding count as pending.
        if (statusBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 falls inside the 0x6 mask, so the next pass re-reads every item property even if
            // no item was ever set.
            dirtyFlags = 0x4L;
        }
        statusBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onLotteriesChanged((LottieStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLotteriesChanged(LottieStatusBinding Lotteries, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of all properties
            case 0: {
                synchronized(this) {
                    // Bit 0x1 is outside the 0x6 mask, so a change reported by local field 0
                    // reruns only the child bindings and leaves the item-derived values alone.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMessageItem(@Nullable MessageItem messageItem) {
        // Only the reference is stored and no observer is registered on it, so later changes
        // inside the item show up only after another rebind is requested.
        this.messageItem = messageItem;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding for property id 2, after which requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String messageItemCode = null;
        boolean messageItemHasBadge = false;
        String messageItemPrimaryAction = null;
        String messageItemCaption = null;
        boolean messageItemCodeEmpty = false;
        String messageItemSummaryText = null;
        String messageItemSecondaryAction = null;
        int messageItemCodeEmptyViewGONEViewVISIBLE = 0;
        int messageItemCodeEmptyViewGONEViewVISIBLEMessageItemHasBadgeViewVISIBLEViewGONE = 0;
        String messageItemHeadline = null;
        int messageItemIsActionableViewVISIBLEViewGONE = 0;
        int messageItemSecondaryActionEmptyViewGONEViewVISIBLE = 0;
        boolean messageItemSecondaryActionEmpty = false;
        Drawable messageItemIcon = null;
        boolean messageItemHeadlineEmpty = false;
        String messageItemDateText = null;
        int messageItemHeadlineEmptyViewGONEViewVISIBLE = 0;
        boolean messageItemIsActionable = false;
        String messageItemSubtitle = null;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set while this pass runs start a new pass
            // instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageItem messageItem = this.messageItem;
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null item every local keeps its default (null strings and icon, false
            // booleans), so each visibility derived below comes out GONE.
            if (messageItem != null) {
                // read messageItem.primaryAction
                messageItemPrimaryAction = messageItem.getPrimaryAction();
                // read messageItem.caption
                messageItemCaption = messageItem.getCaption();
                // read messageItem.hasBadge
                messageItemHasBadge = messageItem.getHasBadge();
                // read messageItem.code
                messageItemCode = messageItem.getCode();
                // read messageItem.summaryText
                messageItemSummaryText = messageItem.getSummaryText();
                // read messageItem.secondaryAction
                messageItemSecondaryAction = messageItem.getSecondaryAction();
                // read messageItem.headline
                messageItemHeadline = messageItem.getHeadline();
                // read messageItem.dateText
                messageItemDateText = messageItem.getDate();
                // read messageItem.subtitle
                messageItemSubtitle = messageItem.getSubtitle();
                // read messageItem.isActionable
                messageItemIsActionable = messageItem.getActionable();
                // read messageItem.icon
                messageItemIcon = messageItem.getIcon();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (messageItemHasBadge) {
                        // Records the branch taken in the local copy only; the field was already
                        // cleared, so these bits end with this call.
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (messageItemIsActionable) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // read TextUtils.isEmpty(messageItem.code)
            messageItemCodeEmpty = TextUtils.isEmpty(messageItemCode);
            // read TextUtils.isEmpty(messageItem.secondaryAction)
            messageItemSecondaryActionEmpty = TextUtils.isEmpty(messageItemSecondaryAction);
            // read TextUtils.isEmpty(messageItem.headline)
            messageItemHeadlineEmpty = TextUtils.isEmpty(messageItemHeadline);
            // read messageItem.isActionable ? View.VISIBLE : View.GONE
            messageItemIsActionableViewVISIBLEViewGONE = ((messageItemIsActionable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read TextUtils.isEmpty(messageItem.code) ? View.GONE : messageItem.hasBadge ? View.VISIBLE : View.GONE
            messageItemCodeEmptyViewGONEViewVISIBLEMessageItemHasBadgeViewVISIBLEViewGONE = ((messageItemCodeEmpty) ? (android.view.View.GONE) : (((messageItemHasBadge) ? (android.view.View.VISIBLE) : (android.view.View.GONE))));
            // The progress indicator's visibility is now settled: code "abc" with hasBadge true
            // gives VISIBLE, code "abc" with hasBadge false gives GONE, and a null or empty code
            // gives GONE whatever the badge says.
            if ((dirtyFlags & 0x6L) != 0) {
                if (messageItemCodeEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (messageItemSecondaryActionEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (messageItemHeadlineEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // read TextUtils.isEmpty(messageItem.secondaryAction) ? View.GONE : View.VISIBLE
            messageItemSecondaryActionEmptyViewGONEViewVISIBLE = ((messageItemSecondaryActionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read TextUtils.isEmpty(messageItem.code) ? View.GONE : View.VISIBLE
            messageItemCodeEmptyViewGONEViewVISIBLE = ((messageItemCodeEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read TextUtils.isEmpty(messageItem.headline) ? View.GONE : View.VISIBLE
            messageItemHeadlineEmptyViewGONEViewVISIBLE = ((messageItemHeadlineEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Visibility follows emptiness as tested by TextUtils.isEmpty, so null and "" count alike.
        // The headline drives primaryButton, the secondary action drives toggleSwitch, the code
        // drives mediaImage, and iconImage follows isActionable.
        if ((dirtyFlags & 0x6L) != 0) {

            TextBindingAdapter.setText(this.primaryButton, messageItemHeadline);
            this.primaryButton.setVisibility(messageItemHeadlineEmptyViewGONEViewVISIBLE);
            TextBindingAdapter.setText(this.captionText, messageItemDateText);
            this.iconImage.setVisibility(messageItemIsActionableViewVISIBLEViewGONE);
            BindingAdapters.loadImage(this.adIcon, messageItemSubtitle);
            TextBindingAdapter.setText(this.headlineText, messageItemCaption);
            this.mediaImage.setVisibility(messageItemCodeEmptyViewGONEViewVISIBLE);
            BindingAdapters.loadAdjustedImage(this.mediaImage, messageItemCode);
            TextBindingAdapter.setText(this.toggleSwitch, messageItemSecondaryAction);
            this.toggleSwitch.setVisibility(messageItemSecondaryActionEmptyViewGONEViewVISIBLE);
            this.progressIndicator.setVisibility(messageItemCodeEmptyViewGONEViewVISIBLEMessageItemHasBadgeViewVISIBLEViewGONE);
            TextBindingAdapter.setDrawable(this.actionText, messageItemIcon);
            TextBindingAdapter.setText(this.actionText, messageItemPrimaryAction);
            TextBindingAdapter.setText(this.secondaryButton, messageItemSummaryText);
        }
        // The included binding runs on every pass, even when only bit 0x1 was set.
        ViewDataBinding.executeBindingsOn(statusBinding);
        // A stub has a binding only after it has been inflated, so stubs not yet inflated are
        // skipped.
        if (couponStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(couponStub.getBinding());
        }
        if (lotteryStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(lotteryStub.getBinding());
        }
        if (surveyStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(surveyStub.getBinding());
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout does not hold that variable.
        if (jp.lanlebex.jiriri.BR.messageItem == variableId) {
            setMessageItem((MessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
