/*
 * Shows one MessageCard on a card row by copying its getters into views on each rebind.
 * setViewModel stores the card and sets one dirty bit, invalidateAll sets another, and both ask
 * for a rebind; executeBindings then takes and clears the bits under the lock, reads every getter
 * once, and derives visibilities and line limits before writing all views in one batch.
 * getImportant picks the wide or narrow member of each view pair, getRead makes the row compact,
 * and an empty getCode hides the content layout. The dirty flags are read and written only inside
 * synchronized blocks.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;
import ui.BindingAdapters;
import app.coupon3.MessageCard;

/**
 * Binds a MessageCard into paired wide and narrow views. In each pair exactly one view is visible,
 * chosen by isWideLayout. The card's title (its shop) is the sender's name by its picture, its
 * headline the row's title and its subtitle the body.
 */
public class CardItemBinding3 extends BaseCardBinding {
    /**
     * No layouts are included, so mapBindings gets a null include table.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to slots of the bindings array so mapBindings can place views looked up by id;
     * here the picture container lands in slot 10.
     */
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout contentLayout;
    private final TextView dateView;
    private final TextView priceView;
    private final TextView titleView;
    private final TextView subtitleView;
    /**
     * Bit 0x1 means the card changed and 0x2 means everything is invalid; starting at -1 sets
     * every bit, so hasPendingBindings is true before the first pass.
     */
    private long dirtyFlags = -1;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fromImageContainer, 10);
    }

    public CardItemBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout under root and returns an 11-slot array; the private
        // constructor casts each slot to a fixed view type, so the layout must keep these slot
        // numbers or the casts fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private CardItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (CardView) bindings[0]
                , (ImageView) bindings[1]
                , (FrameLayout) bindings[10]
                , (TextView) bindings[5]
                , (ImageView) bindings[9]
        );
        // Clearing the tags removes the markers mapBindings used to find these views, so they do
        // not stay on the views after construction.
        this.titleText.setTag(null);
        this.cardView.setTag(null);
        this.iconView.setTag(null);
        this.subtitleText.setTag(null);
        this.actionIcon.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.priceView = (TextView) bindings[6];
        this.priceView.setTag(null);
        this.dateView = (TextView) bindings[7];
        this.dateView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[8];
        this.contentLayout.setTag(null);

        // setRootTag records this binding on the root view; invalidateAll then queues the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * True until executeBindings has cleared every dirty bit; nested work does not exist here, so
     * only this binding's flags count.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: bit 0x2 alone forces a full recompute, because
            // executeBindings tests the mask 0x3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Nothing is observed, so only setViewModel and invalidateAll mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(MessageCard viewModel) {
        // The field is written before the bit is set, so the pass this call schedules reads the
        // new card.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setViewModel arriving during this
        // pass sets its bit again and gets its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reading viewModel once keeps every getter in this pass on the same card, even if the
        // field is replaced meanwhile.
        MessageCard cardProp = viewModel;

        String cardImageUrl = null;
        String cardBody = null;
        String cardDate = null;
        String cardFromName = null;
        String cardFromImageUrl = null;
        String cardTitle = null;
        Drawable cardTitleIcon = null;
        int cardWideLayoutVisibility = 0;
        int cardNarrowLayoutVisibility = 0;
        int cardNarrowTitleVisibility = 0;
        int cardTitleMaxLines = 0;
        int cardBodyVisibility = 0;
        int cardImageVisibility = 0;

        // Either bit (0x1 card, 0x2 all) triggers a recompute of every value; there is no
        // per-property tracking.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean cardIsWideLayout = false;
            boolean cardIsCompact = false;

                // With a null card every result stays null or false: narrow views show, the body
                // shows, titles allow up to 100 lines, and the content layout is GONE because
                // TextUtils.isEmpty(null) is true. getCode feeds both the message image and the
                // content layout's visibility.
                if (cardProp != null) {
                    // read card.title
                    cardTitle = cardProp.getHeadline();
                    // read card.fromName
                    cardFromName = cardProp.getTitle();
                    // read card.imageUrl
                    cardImageUrl = cardProp.getCode();
                    // read card.body
                    cardBody = cardProp.getSubtitle();
                    // read card.isWideLayout
                    cardIsWideLayout = cardProp.getImportant();
                    // read card.date
                    cardDate = cardProp.getDate();
                    // read card.fromImageUrl
                    cardFromImageUrl = cardProp.getFooter();
                    // read card.titleIcon
                    cardTitleIcon = cardProp.getIcon();
                    // read card.isCompact
                    cardIsCompact = cardProp.getRead();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(cardIsWideLayout) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(cardIsCompact) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x100L;
                    }
                }


                // read TextUtils.isEmpty(card.imageUrl)
                boolean cardImageUrlIsEmpty = TextUtils.isEmpty(cardImageUrl);
                // read card.isWideLayout ? View.VISIBLE : View.GONE
                cardWideLayoutVisibility = cardIsWideLayout ? View.VISIBLE : View.GONE;
                // read card.isWideLayout ? View.GONE : View.VISIBLE
                cardNarrowLayoutVisibility = cardIsWideLayout ? View.GONE : View.VISIBLE;
                // read card.isCompact ? 2 : 100
                cardTitleMaxLines = cardIsCompact ? 2 : 100;
                // read card.isCompact ? View.GONE : View.VISIBLE
                cardBodyVisibility = cardIsCompact ? View.GONE : View.VISIBLE;
                if((dirtyFlags & 0x3L) != 0) {
                    if(cardImageUrlIsEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(!cardIsWideLayout) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read TextUtils.isEmpty(card.imageUrl) ? View.GONE : View.VISIBLE
                cardImageVisibility = cardImageUrlIsEmpty ? View.GONE : View.VISIBLE;
                // read card.isWideLayout ? View.GONE : View.VISIBLE
                cardNarrowTitleVisibility = cardIsWideLayout ? View.GONE : View.VISIBLE;
        }

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Every view is rewritten on each pass, even if only one property changed. titleText
            // holds getSubtitle and is hidden when compact, so a compact row shows only the
            // headline, capped at two lines.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cardBody);
            this.titleText.setVisibility(cardBodyVisibility);
            BindingAdapters.setFromImageUrl(this.iconView, cardFromImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, cardFromName);
            BindingAdapters.setMessageImageUrl(this.actionIcon, cardImageUrl);
            // The headline, its start drawable and line limit go to both titleView and
            // subtitleView; their visibilities are opposite, so only one of the pair shows at a
            // time.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.titleView, cardTitleIcon);
            this.titleView.setMaxLines(cardTitleMaxLines);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, cardTitle);
            this.titleView.setVisibility(cardWideLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.subtitleView, cardTitleIcon);
            this.subtitleView.setMaxLines(cardTitleMaxLines);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, cardTitle);
            this.subtitleView.setVisibility(cardNarrowTitleVisibility);
            // The date likewise goes to both priceView, shown in the wide layout, and dateView,
            // shown in the narrow one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, cardDate);
            this.priceView.setVisibility(cardWideLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, cardDate);
            this.dateView.setVisibility(cardNarrowLayoutVisibility);
            // An empty or null getCode hides contentLayout; any other code shows it.
            this.contentLayout.setVisibility(cardImageVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; a value that is not a MessageCard throws
        // ClassCastException from the cast, while null is stored and binds empty values.
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((MessageCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
