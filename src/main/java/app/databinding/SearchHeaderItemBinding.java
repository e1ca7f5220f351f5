/*
 * Binds a coupon card view model to a header row made of an icon, a title, a count, a date and one
 * view shown only for used coupons. setViewModel sets dirty bit 0x1 and invalidateAll sets bit
 * 0x2. executeBindings takes and clears both bits under the lock, reads the model once and writes
 * all six bound views. Taps on the inner row reach onItemClicked through a ClickListener, which
 * runs the model's click function.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponCard;
import jp.lanlebex.jiriri.R;
import listeners.ClickListener;

public class SearchHeaderItemBinding extends TextBaseBinding implements ClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the header view is found by id, in slot 7; slots 0 to 6 come from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created once in the constructor and reused on every bind, so a rebind does not allocate a
     * new listener.
     */
    private final View.OnClickListener mCallback11;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final ImageView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;

    static {
        sViewsWithIds.put(R.id.header, 7);
    }

    public SearchHeaderItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SearchHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7, the view mapped by the header id, goes to the base class; the other views stay
        // private here.
        super(bindingComponent, root, 0, (TextView)bindings[7]);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView)bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView)bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView)bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView)bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView)bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        this.mCallback11 = new ClickListener(this, 1);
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
    public void setViewModel(CouponCard viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        } 
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    @Override
    public final void onItemClicked(int sourceId, View callbackView) {
        CouponCard viewModel = this.mViewModel;
        if (viewModel == null)
            return;
        kotlin.jvm.functions.Function0<kotlin.Unit> oncl = viewModel.getOnClick();
        if (oncl == null)
            return;
        oncl.invoke();
    }
    
    @Override
    protected void executeBindings() {
        String description;
        String count;
        int countVisibility;
        boolean isUsed = false;
        Drawable iconDrawable = null;
        String title = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CouponCard viewModel = this.mViewModel;
        long dirtyFlags2 = dirtyFlags & 0x3L;
        // When the model is null but the flags are dirty, text and icon become null and isUsed
        // stays false, so the row is cleared and made unclickable.
        if (dirtyFlags2 != 0L) {
            if (viewModel != null) {
                title = viewModel.getTitle();
                description = viewModel.getDate();
                isUsed = viewModel.getUsed();
                count = viewModel.getCouponTitle();
                iconDrawable = viewModel.getIcon();
            } else {
                description = null;
                count = null;
            }
            if (dirtyFlags2 != 0L) {
                dirtyFlags |= isUsed ? 8L : 4L;
            }
            // Example: getUsed() false gives visibility 4 (View.INVISIBLE), which keeps the view's
            // space; true gives 0 (View.VISIBLE).
            if (isUsed) {
                countVisibility = 0;
            } else {
                countVisibility = 4;
            } 
        } else {
            countVisibility = 0;
            description = null;
            count = null;
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // The row always gets the callback, but it is clickable only when the coupon is used.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView1, this.mCallback11, isUsed);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, iconDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, title);
            this.mboundView4.setVisibility(countVisibility);
            // The coupon title from getCouponTitle goes to slot 5, and the date goes to slot 6.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, count);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, description);
        } 
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a CouponCard throws ClassCastException.
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((CouponCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
