/*
 * Binds a card preview view model to a search tab card tile: an image loaded from the name, two
 * colors, an owned label, an unowned info badge and two tap targets. setViewModel sets dirty bit
 * 0x1 and invalidateAll sets bit 0x2. executeBindings reads and clears the flags and applies model
 * values when either bit is set. It attaches the image-tap listener only on a full invalidate,
 * because that listener does not depend on the model. Taps arrive in onItemClicked with source id
 * 1 for the card view and 2 for the container.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.BindingAdapters;
import app.coupon3.CardPreview;
import jp.lanlebex.card.ui.home.searchtab.LayoutHomeSearchNewlyCardView;
import jp.lanlebex.card.ui.home.searchtab.LayoutHomeSearchTabCardItemNewly;
import jp.lanlebex.card.ui.home.searchtab.ViewSpannableEllipsizeTextView;
import jp.lanlebex.jiriri.R;
import listeners.ClickListener;

public class SearchNewlyCardItemBinding extends SearchTabBaseBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only cardInfo is found by id, in slot 7; the other slots come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    /**
     * Source id 1, attached to the outer card view and routed to the model's image click.
     */
    private final View.OnClickListener mCallback9;
    
    /**
     * Source id 2, attached to the container and routed to the model's get click.
     */
    private final View.OnClickListener mCallback10;
    
    private long mDirtyFlags = -1L;
    
    private final LayoutHomeSearchNewlyCardView newlyCardView;
    
    private final LayoutHomeSearchTabCardItemNewly mboundView0;
    
    private final FrameLayout mboundView1;

    static {
        sViewsWithIds.put(R.id.cardInfo, 7);
    }

    public SearchNewlyCardItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SearchNewlyCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the outer card view, and slots 1 and 2 are inner views kept here. The base
        // class receives slots 7, 4, 5, 3 and 6, in that order.
        super(bindingComponent, root, 0, (ViewSpannableEllipsizeTextView)bindings[7], (FrameLayout)bindings[4], (TextView)bindings[5], (ImageView)bindings[3], (TextView)bindings[6]);
        this.container.setTag(null);
        this.infoText.setTag(null);
        this.iconImage.setTag(null);
        this.newlyCardView = (LayoutHomeSearchNewlyCardView)bindings[0];
        this.newlyCardView.setTag(null);
        this.mboundView0 = (LayoutHomeSearchTabCardItemNewly)bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView1 = (FrameLayout)bindings[2];
        this.mboundView1.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // Both listeners are built once here and reused on every bind.
        this.mCallback9 = new ClickListener(this, 1);
        this.mCallback10 = new ClickListener(this, 2);
        invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L)
                return true; 
            return false;
        } 
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        } 
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public void setViewModel(CardPreview viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        } 
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    @Override
    public final void onItemClicked(int sourceId, View callbackView) {
        CardPreview viewModel;
        kotlin.jvm.functions.Function0<kotlin.Unit> oncl;
        switch (sourceId) {
            case 2:
                viewModel = this.mViewModel;
                if (viewModel == null)
                    return; 
                oncl = viewModel.getOnGetClicked();
                if (oncl == null)
                    return; 
                oncl.invoke();
                return;
            case 1:
                viewModel = this.mViewModel;
                if (viewModel == null)
                    return; 
                oncl = viewModel.getOnImageClicked();
                if (oncl == null)
                    return; 
                oncl.invoke();
                return;
        } 
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        } 
        CardPreview viewModel = this.mViewModel;
        long dirtyFlags2 = dirtyFlags & 0x3L;
        boolean isUnowned = false;
        String name = null;
        int secondaryValue;
        int primaryValue;
        int labelVisible;
        int infoTextVisible;
        if (dirtyFlags2 != 0L) {
            boolean isOwned;
            if (viewModel != null) {
                name = viewModel.getName();
                secondaryValue = viewModel.getSecondaryValue();
                primaryValue = viewModel.getPrimaryValue();
                // A null model leaves both flags false and both colors 0.
                isOwned = viewModel.isOwned();
                isUnowned = viewModel.isUnowned();
            } else {
                secondaryValue = 0;
                primaryValue = 0;
                isOwned = false;
            }
            if (dirtyFlags2 != 0L) {
                dirtyFlags |= isOwned ? 32L : 16L;
            } 
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= isUnowned ? 8L : 4L;
            }
            // Example: an owned card gives labelVisible 0 (VISIBLE) and, with isUnowned false,
            // infoTextVisible 4 (INVISIBLE). The two flags are read separately, so both views or
            // neither may show.
            labelVisible = isOwned ? 0 : 4;
            infoTextVisible = isUnowned ? 0 : 4;
        } else {
            infoTextVisible = 0;
            secondaryValue = 0;
            primaryValue = 0;
            labelVisible = 0;
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // The container always gets the get-click callback, but it is clickable only for
            // unowned cards.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.container, this.mCallback10, isUnowned);
            // primaryValue colors the backgrounds, label text and tints, while secondaryValue
            // colors the info text and the outer card background.
            BindingAdapters.applyBackgroundColor(this.infoText, primaryValue);
            this.infoText.setTextColor(secondaryValue);
            this.infoText.setVisibility(infoTextVisible);
            BindingAdapters.loadImage(this.iconImage, name);
            this.newlyCardView.setCardBackgroundColor(secondaryValue);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(primaryValue));
            BindingAdapters.applyBackgroundColor(this.mboundView1, primaryValue);
            this.labelText.setTextColor(primaryValue);
            this.labelText.setVisibility(labelVisible);
            BindingAdapters.applyTextTint(this.labelText, primaryValue);
            // Background tint lists need API 21 or later; older builds keep only the background
            // colors set above.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.infoText.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(primaryValue));
                this.mboundView1.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(primaryValue));
            } 
        } 
        // Bit 0x2 is set only by invalidateAll, so this listener, which does not depend on the
        // model, is not reattached when only the model changes.
        if ((dirtyFlags & 0x2L) != 0L) {
            this.newlyCardView.setOnClickListener(this.mCallback9);
        } 
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a CardPreview throws ClassCastException.
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((CardPreview) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
