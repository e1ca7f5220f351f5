/*
 * Fills one card view from a CardItem and routes its two click targets to the item's handlers.
 * setViewData stores the item and sets a dirty bit. requestRebind later runs executeBindings,
 * which reads every CardItem property in one pass and pushes the values into the mapped views.
 * Clicks enter through two ClickListener objects that call onItemClicked with a source id.
 * onItemClicked reads the current item at click time, so a later setViewData changes where clicks
 * go without rebinding listeners.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.lanlebex.card.ui.home.searchtab.LayoutHomeSearchTabCardItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.BindingAdapters;
import app.coupon3.CardItem;
import listeners.ClickListener;

/**
 * Binds a CardItem to one card of the home search tab. Two click sources forward to the
 * item's image and get handlers.
 */
public class HomeSearchTabCardItemBinding extends HomeSearchTabBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table: all seven views are found through binding tags, with slot 0 being the
     * root card.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 means the item changed and 0x2 means a full invalidation. The initial -1 marks
     * everything dirty before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    public HomeSearchTabCardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeSearchTabCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (LayoutHomeSearchTabCardItem) bindings[0]
            );
        this.frameLayout.setTag(null);
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.containerLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.descriptionText.setTag(null);
        this.searchTabCard.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 1);
        mCallback3 = new ClickListener(this, 2);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-invalidation bit. Because executeBindings tests
                // the mask 0x3, this bit alone also rereads the current item.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setViewData(@Nullable CardItem ViewData) {
        this.mViewData = ViewData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        CardItem viewData = mViewData;
        java.lang.String viewDataTitle = null;
        Drawable viewDataIcon = null;
        boolean viewDataGet = false;
        int viewDataGetViewVISIBLEViewINVISIBLE = 0;
        int viewDataPoints = 0;
        int viewDataTint = 0;
        java.lang.String viewDataSubtitle = null;
        int viewDataVisibleViewVISIBLEViewINVISIBLE = 0;

        // The mask 0x3 runs this block on an item change or a full invalidation. With a null item
        // every value keeps its default: both toggled text views become INVISIBLE, the text colors
        // become 0 and the subtitle is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean viewDataVisible = false;

                if (viewData != null) {
                    viewDataTitle = viewData.getTitle();
                    viewDataPoints = viewData.getPoints();
                    viewDataTint = viewData.getTint();
                    viewDataVisible = viewData.isOwned();
                    viewDataSubtitle = viewData.getSubtitle();
                    viewDataGet = viewData.isNew();
                    viewDataIcon = viewData.getIcon();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if(viewDataVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewDataGet) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // INVISIBLE keeps the hidden view's space, so the card does not shift when isOwned
                // or isNew flips. For example, isOwned false hides descriptionText but leaves its
                // gap.
                viewDataVisibleViewVISIBLEViewINVISIBLE = ((viewDataVisible) ? (View.VISIBLE) : (View.INVISIBLE));
                viewDataGetViewVISIBLEViewINVISIBLE = ((viewDataGet) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Attaches the get-click listener but makes the frame clickable only when isNew is
            // true. When it is false, the listener stays attached but the frame ignores clicks.
            ViewBindingAdapter.setOnClick(this.frameLayout, mCallback3, viewDataGet);
            ViewBindingAdapter.setBackground(this.titleText, viewDataIcon);
            this.titleText.setTextColor(viewDataTint);
            this.titleText.setVisibility(viewDataGetViewVISIBLEViewINVISIBLE);
            BindingAdapters.loadImage(this.iconImage, viewDataTitle);
            TextViewBindingAdapter.setText(this.subtitleText, viewDataSubtitle);
            this.descriptionText.setTextColor(viewDataPoints);
            this.descriptionText.setVisibility(viewDataVisibleViewVISIBLEViewINVISIBLE);
            BindingAdapters.setTint(this.descriptionText, viewDataPoints);
        }
        // The container listener depends on no item value, so it is attached only on a full
        // invalidation, normally once after construction.
        if ((dirtyFlags & 0x2L) != 0) {
            this.containerLayout.setOnClickListener(mCallback2);
        }
    }

    /**
     * Reads mViewData when the click happens, not the item seen by the last binding pass. A null
     * item or a null handler makes the click do nothing.
     */
    @Override
    public final void onItemClicked(int sourceId , android.view.View callbackArg_0) {
        boolean viewDataJavaLangObjectNull = false;
        Function0<Unit> viewDataOnImageClick = null;
        CardItem viewData = mViewData;
        Function0<Unit> viewDataOnGetClick = null;

        switch(sourceId) {
            case 1: {
                viewDataJavaLangObjectNull = (viewData) != (null);
                if (viewDataJavaLangObjectNull) {
                    viewDataOnImageClick = viewData.getOnImageClicked();
                    if (viewDataOnImageClick != null) {
                        viewDataOnImageClick.invoke();
                    }
                }
                break;
            }
            case 2: {
                viewDataJavaLangObjectNull = (viewData) != (null);
                if (viewDataJavaLangObjectNull) {
                    viewDataOnGetClick = viewData.getOnGetClicked();
                    if (viewDataOnGetClick != null) {
                        viewDataOnGetClick.invoke();
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other variable id, so the caller can tell this layout does not
        // declare that variable.
        if (jp.lanlebex.jiriri.BR.viewData == variableId) {
            setViewData((CardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
