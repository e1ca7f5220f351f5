/*
 * Loads a banner image from the tabTitle string. setTabTitle stores the value and flags it, and
 * executeBindings passes it to BindingAdapters.loadImage for bannerImage. The root is the banner
 * ImageView itself, so no id map is needed. Bit 1 marks a new tabTitle and bit 2 an
 * invalidate-all, and either one reloads the image.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.BindingAdapters;

@SuppressWarnings("unchecked")
public class ImageUrlBinding extends HomeCardTabBannerBinding {

    /**
     * Null because the only view is the root in slot 0, so mapBindings gets an array size of 1.
     */
    private static final SparseIntArray sViewIdMap = null;
    private static final ViewDataBinding.IncludedLayouts sBindingComponent = null;
    
    private long mDirtyFlags = -1L;

    public ImageUrlBinding(DataBindingComponent bindingComponent,  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sBindingComponent, sViewIdMap));
    }

    private ImageUrlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[0] //bannerImage
            );
        this.bannerImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 is invalidate-all; setTabTitle uses bit 1.
                mDirtyFlags = 2L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTabTitle( String tabTitle) {
        this.tabTitle = tabTitle;
        synchronized(this) {
            // OR-ed in so a pending invalidate-all bit is not lost.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock so a value set while the image loads schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String tabTitle = this.tabTitle;

        // Either a new tabTitle or invalidate-all reloads the image. A null tabTitle goes to
        // loadImage unchanged.
        if ((dirtyFlags & 3) != 0) {

            BindingAdapters.loadImage(this.bannerImage, tabTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only tabTitle is accepted; any other id returns false.
        if (jp.lanlebex.jiriri.BR.tabTitle == variableId) {
            setTabTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
