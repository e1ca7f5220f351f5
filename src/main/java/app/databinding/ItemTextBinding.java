/*
 * Binds a list row view model to a title, an icon, a subtitle and a background. setViewModel
 * stores the model, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings then reads and clears the flags under the object lock and, if either bit was
 * set, copies the model's title, colors and click listener onto the views. setVariable routes the
 * viewModel variable id to setViewModel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.BindingAdapters;
import model.ListItemViewModel;

public class ItemTextBinding extends ContentBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so every view is found through its layout tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means the view model changed and bit 0x2 means everything must be rebound. The
     * constructor's invalidateAll overwrites the initial all-ones value with 2.
     */
    private long mDirtyFlags = -1L;

    public ItemTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView)bindings[3], (ImageView)bindings[1], (LinearLayout)bindings[0], (TextView)bindings[2]);
        // Tags are cleared once mapping has used them.
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.contentLayout.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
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
    public void setViewModel(ListItemViewModel viewModel) {
        // The field is set before the flag, so the next executeBindings reads the new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        int iconBackground;
        int tintColor;
        View.OnClickListener onClick;

        int textColor = 0;
        String title = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ListItemViewModel viewModel = this.mViewModel;
        long dirtyFlags2 = dirtyFlags & 0x3L;
        // A null model still rebinds, with a null title and listener and every color 0. A text
        // color of 0 is fully transparent.
        if (dirtyFlags2 != 0L && viewModel != null) {
            title = viewModel.getTitle();
            textColor = viewModel.getTextColor();
            onClick = viewModel.getOnClick();
            tintColor = viewModel.getTintColor();
            iconBackground = viewModel.getBackgroundColor();
        } else {
            onClick = null;
            iconBackground = 0;
            tintColor = 0;
        }
        if (dirtyFlags2 != 0L) {
            this.titleText.setOnClickListener(onClick);
            this.titleText.setTextColor(textColor);
            // The model's background color goes to the icon image, and its tint color becomes the
            // row's background drawable.
            BindingAdapters.applyImageColor(this.iconImage, iconBackground);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.contentLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(tintColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, title);
            this.subtitleText.setTextColor(textColor);
        }
    }

    /**
     * Returns false for any id other than viewModel; a value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((ListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
