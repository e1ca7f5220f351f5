/*
 * Binds a stamp view model onto a row holding two text views: the row's visibility and background,
 * and each text's content and color, come from the view model's getters. The only state is
 * mDirtyFlags, a bit set guarded by synchronized(this). Bit 1 marks a new view model from
 * setViewModel and bit 2 marks a full refresh from invalidateAll. executeBindings copies and
 * clears the bits before writing views. setVariable routes the viewModel id to setViewModel, so
 * both entry points end in a rebind request and then in executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;
import app.coupon3.StampViewModel;

public class CouponStampBinding extends ViewModelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout infoRow;
    @NonNull
    private final TextView pagesText;
    @NonNull
    private final TextView stampText;
    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to the full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    public CouponStampBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array from the root, and the private constructor reads it by
        // index: row at 0, pages text at 1, stamp text at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
    }

    private CouponStampBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 0);
        this.infoRow = (LinearLayout) bindings[0];
        // The tag held the marker mapBindings used to find this view; it is cleared once the view
        // is captured.
        this.infoRow.setTag(null);
        this.pagesText = (TextView) bindings[1];
        this.pagesText.setTag(null);
        this.stampText = (TextView) bindings[2];
        this.stampText.setTag(null);
        setRootTag(root);
        // Forces a first full pass. With no view model set, that pass shows counts of 0, color 0
        // and a GONE row.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings has not run since the last change.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them, because a full refresh covers any pending
            // view model change; 2 falls inside the mask of 3 that executeBindings tests.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable StampViewModel viewModel) {
        // Stores the view model, sets bit 1 and notifies property id 2 before scheduling a rebind.
        // A null view model is accepted and binds the empty defaults.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change that arrives while views
            // are being written sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelTintColorRes = 0;
        int viewModelStampCount = 0;
        int viewModelPageCount = 0;
        int viewModelTextColor = 0;
        boolean viewModelCompleted = false;
        StampViewModel viewModel = this.viewModel;
        int viewModelCompletedViewVISIBLEViewGONE = 0;
        String stampTextString = null;
        String pagesTextString = null;

        // Mask 3 covers both the new-view-model bit and the full-refresh bit, so either cause
        // recomputes every value below.
        if ((dirtyFlags & 3) != 0) {



                // With a null view model the locals keep their defaults: counts 0, colors 0,
                // completed false.
                if (viewModel != null) {
                    // read viewModel.tintColorRes
                    viewModelTintColorRes = viewModel.getTintColorRes();
                    // read viewModel.stampCount
                    viewModelStampCount = viewModel.getStampCount();
                    // read viewModel.pageCount
                    viewModelPageCount = viewModel.getPageCount();
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.getTextColor();
                    // read viewModel.completed
                    viewModelCompleted = viewModel.isCompleted();
                }


            if ((dirtyFlags & 3) != 0) {
                if (viewModelCompleted) {
                        dirtyFlags |= 8;
                }
                else {
                        dirtyFlags |= 4;
                }
            }


                // The page count is the single format argument of the pages string resource; the
                // stamp text below is built the same way from the stamp count.
                pagesTextString = pagesText.getResources().getString(R.string.pages, viewModelPageCount);


                stampTextString = stampText.getResources().getString(R.string.stamp, viewModelStampCount);


                // read viewModel.completed ? View.VISIBLE : View.GONE
                viewModelCompletedViewVISIBLEViewGONE = viewModelCompleted ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 3) != 0) {

            this.infoRow.setVisibility(viewModelCompletedViewVISIBLEViewGONE);

            // The view model's int goes through convertColorToDrawable as a color, so the
            // background becomes a color drawable; a null view model gives 0, a fully transparent
            // color.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.infoRow, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelTintColorRes));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pagesText, pagesTextString);
            // Both texts take the same color from the view model.
            this.pagesText.setTextColor(viewModelTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stampText, stampTextString);
            this.stampText.setTextColor(viewModelTextColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns this binding has no such variable.
        if (jp.lanlebex.jiriri.BR.viewModel == variableId) {
            setViewModel((StampViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
