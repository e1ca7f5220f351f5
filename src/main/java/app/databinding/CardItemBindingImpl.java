/*
 * Binds one card object onto a card view tree and forwards taps on one inner layout to the card's
 * share callback. The constructor looks up eleven view slots with mapBindings, passes four of them
 * to the superclass and keeps the rest as fields, then calls invalidateAll to schedule the first
 * pass. setItem stores the card and sets bit 0x1, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears those bits under the instance lock, reads each card property
 * once, then pushes colors, texts, an image and visibility into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.adapters.ColorConverters;
import app.adapters.TextBindingAdapter;
import app.adapters.TintAdapters;
import listeners.ClickListener;
import app.coupon3.BindingAdapters;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CardItemBindingImpl extends CardItemBinding2 implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // Both are null, so mapBindings fills every slot from the layout's own binding tags and
        // finds no included layouts.
        includedLayouts = null;
        viewIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.ImageView iconImage;
    @NonNull
    private final android.widget.ImageView arrowImage;
    @NonNull
    private final android.widget.LinearLayout itemLayout;
    @NonNull
    private final android.widget.ImageView badgeImage;
    @NonNull
    private final android.widget.TextView valueText;
    @Nullable
    private final android.view.View.OnClickListener itemClickListener;

    public CardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the slot count. Each index cast below (0 to 10) must match the view type
        // mapBindings stores there, or construction fails with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIds));
    }
    private CardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Tags are cleared after the lookup so the views carry no binding marker. The same is done
        // for every slot below.
        this.cardView.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[10];
        this.iconImage.setTag(null);
        this.itemLayout = (android.widget.LinearLayout) bindings[6];
        this.itemLayout.setTag(null);
        this.arrowImage = (android.widget.ImageView) bindings[7];
        this.arrowImage.setTag(null);
        this.badgeImage = (android.widget.ImageView) bindings[8];
        this.badgeImage.setTag(null);
        this.valueText = (android.widget.TextView) bindings[9];
        this.valueText.setTag(null);
        this.image.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // The listener reports callback id 1 back to onItemClicked. It is created once here and
        // attached only during a full rebind.
        itemClickListener = new ClickListener(this, 1);
        // The initial full invalidation makes the first executeBindings pass write every view and
        // attach the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending item bit is replaced by 0x2. That
                // bit alone still enters both the 0x3 block and the listener block.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work counts as pending whenever any dirty bit is set, including the all-ones
            // starting value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setItem(@Nullable app.coupon3.PlatinumShareCard Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property id 2 changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so every change report is
        // declined.
        switch (localFieldId) {
        }
        return false;
    }

    // callback impls
    @Override
    public final void onItemClicked(int callbackArg0, android.view.View callbackArg_1) {
        app.coupon3.PlatinumShareCard item = this.item;
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            Function0<Unit> itemOnPlatinumShareClicked = item.getOnPlatinumShareClicked();
            if (itemOnPlatinumShareClicked != null) {
                Unit result = (Unit) itemOnPlatinumShareClicked.invoke();
            }
        }
    }
    @Override
    protected void executeBindings() {
        // Copying and then zeroing under the lock means a setItem that arrives during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemImage = null;
        int itemInnerHeight = 0;
        java.lang.String itemTitle = null;
        java.lang.String itemSubtitle = null;
        app.coupon3.PlatinumShareCard item = this.item;
        int itemHeight = 0;
        boolean itemIsPrivate = false;
        boolean itemCanShare = false;
        int itemWidth = 0;
        int itemVisibleBelEateTextColor = 0;
        int itemInnerWidth = 0;
        int itemBelEateLabel = 0;

        // Mask 0x3 is hit after setItem or invalidateAll. With a null card every value keeps its
        // default: null texts, zero colors and false flags. Both visibility results below then
        // become GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.image
                    itemImage = item.getImage();
                    // read item.innerHeight
                    itemInnerHeight = item.getInnerHeight();
                    // read item.innerWidth
                    itemInnerWidth = item.getInnerWidth();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.height
                    itemHeight = item.getHeight();
                    // read item.width
                    itemWidth = item.getWidth();
                    // read item.isPrivate
                    itemIsPrivate = item.isPrivate();
                    // read item.canShare
                    itemCanShare = item.getCanShare();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsPrivate) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(itemCanShare) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read itemIsPrivate ? View.VISIBLE : View.GONE
                itemVisibleBelEateTextColor = ((itemIsPrivate) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read itemCanShare ? View.VISIBLE : View.GONE
                itemBelEateLabel = ((itemCanShare) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Two card values are passed through the color converter as background tints.
            // innerWidth serves as tint or text color for four views, and height as text color for
            // title and subtitle. A null card yields 0 for each.
            TintAdapters.setBackgroundTint(this.contentLayout, ColorConverters.toColor(itemWidth));
            BindingAdapters.setImageTint(this.iconImage, itemInnerWidth);
            TintAdapters.setBackgroundTint(this.itemLayout, ColorConverters.toColor(itemInnerHeight));
            this.itemLayout.setVisibility(itemBelEateLabel);
            BindingAdapters.setImageTint(this.arrowImage, itemInnerWidth);
            BindingAdapters.setImageTint(this.badgeImage, itemInnerWidth);
            this.valueText.setTextColor(itemInnerWidth);
            BindingAdapters.setImageUrl(this.image, itemImage);
            TextBindingAdapter.setText(this.title, itemTitle);
            this.title.setTextColor(itemHeight);
            TextBindingAdapter.setText(this.subtitle, itemSubtitle);
            this.subtitle.setTextColor(itemHeight);
            this.statusIcon.setVisibility(itemVisibleBelEateTextColor);
        }
        // The listener object never changes, so it is set only on full invalidation; setItem alone
        // does not reattach it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.itemLayout.setOnClickListener(itemClickListener);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.isPrivate ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.isPrivate ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.canShare ? View.VISIBLE : View.GONE
        flag 5 (0x20L): item.canShare ? View.VISIBLE : View.GONE
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Returns true only for the item variable id, after a cast that throws ClassCastException
        // for a value of another type.
        boolean variableSet = true;
        if (jp.lanlebex.jiriri.BR.item == variableId) {
            setItem((app.coupon3.PlatinumShareCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
