/*
 * Binds a HeaderModel to a frame holding a left indicator, a right indicator and a label.
 * setArrows stores the model and sets bit 0x1, and invalidateAll sets bit 0x2; each then requests
 * a rebind. executeBindings swaps out the dirty bits under the lock, reads the text and the two
 * arrow floats, and hands them to BindingAdapters.setPercent and TextBindingAdapter.setText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HeaderBindingImpl extends PagerArrowsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    /**
     * All bits are set at construction, so a pending bind is reported until the first pass clears
     * them.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout container;
    @NonNull
    private final android.view.View indicatorLeft;
    @NonNull
    private final android.view.View indicatorRight;
    @NonNull
    private final android.widget.TextView label;

    public HeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are filled by binding tag, because viewsWithIds is null: slot 0 is the frame,
        // slots 1 and 2 are the indicators, and slot 3 is the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    private HeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        this.indicatorLeft = (android.view.View) bindings[1];
        this.indicatorLeft.setTag(null);
        this.indicatorRight = (android.view.View) bindings[2];
        this.indicatorRight.setTag(null);
        this.label = (android.widget.TextView) bindings[3];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            // Assigning 0x2 instead of OR-ing drops any pending 0x1, which is harmless because
            // both bits lead to the same full update.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags inside one lock lets a concurrent setArrows set a fresh bit
        // that schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String arrowsText = null;
        app.coupon3.HeaderModel arrows = this.arrows;
        // These defaults are used when arrows is null: both indicators get 0 and the label gets
        // null text.
        float arrowsRightArrowObject = 0;
        float arrowsLeftArrowObject = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (arrows != null) {
                    // read arrows.text
                    arrowsText = arrows.getText();
                    // read arrows.leftArrow
                    arrowsLeftArrowObject = arrows.getLeftArrow();
                    // read arrows.rightArrow
                    arrowsRightArrowObject = arrows.getRightArrow();
                }
        }
        // Example: setArrows with leftArrow 0.25f and rightArrow 1f leaves the flags at 0x1, which
        // matches mask 0x3, so setPercent receives 0.25f for the left indicator and 1f for the
        // right.
        if ((dirtyFlags & 0x3L) != 0) {

            app.coupon3.BindingAdapters.setPercent(this.indicatorLeft, arrowsLeftArrowObject);
            app.coupon3.BindingAdapters.setPercent(this.indicatorRight, arrowsRightArrowObject);
            adapters.TextBindingAdapter.setText(this.label, arrowsText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): arrows
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void setArrows(@Nullable app.coupon3.HeaderModel arrows) {
        this.arrows = arrows;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a HeaderModel fails the cast with
        // ClassCastException.
        if (jp.lanlebex.jiriri.BR.arrows == variableId) {
            setArrows((app.coupon3.HeaderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
