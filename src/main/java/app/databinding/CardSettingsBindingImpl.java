/*
 * Builds the settings card binding from an inflated view tree and, on each full rebind, colours
 * the title and subtitle texts with the text_secondary colour resource. mapBindings walks the tree
 * into a ten-slot array using the id table, and the private constructor hands those slots to the
 * parent fields. invalidateAll then schedules executeBindings. A single dirty bit drives the whole
 * cycle, since no variables or observable fields are tracked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.coupon3.BindingAdapters;
import jp.lanlebex.jiriri.R;

public class CardSettingsBindingImpl extends CardSettingsBinding {

    /**
     * No included layouts, so mapBindings only looks for ids and binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slots 0 to 2 are left for the root and the
        // two text views, which mapBindings finds by their binding tags rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_title, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.delete, 5);
        sViewsWithIds.put(R.id.switchSeparator1, 6);
        sViewsWithIds.put(R.id.switchSeparator2, 7);
        sViewsWithIds.put(R.id.messagePush, 8);
        sViewsWithIds.put(R.id.nav_scrim, 9);
    }
    // views
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public CardSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots cover the root, the two tagged text views and the seven ids above, indices 0
        // to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CardSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices follow the id table: card_title was put at 3, so bindings[3] becomes
        // cardTitle. localFieldCount is 0 because nothing observable is tracked.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (ImageView) bindings[5]
                , (TextView) bindings[1]
                , (SwitchCompat) bindings[8]
                , (View) bindings[9]
                , (ImageView) bindings[4]
                , (TextView) bindings[2]
                , (View) bindings[6]
                , (View) bindings[7]
                );
        // Clears the binding tags that mapBindings read to find these views. Views matched by id
        // need no such step.
        this.titleText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        // Records this binding on the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Schedules the first executeBindings so the colours get applied.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that executeBindings and invalidateAll use.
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
                // Bit 0x1 is the only flag this binding tests; setting it makes the colour step
                // run again on the scheduled pass.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since nothing is registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock, so an invalidateAll arriving during the
        // view updates sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True on the first pass, because -1L includes bit 0x1, and after each invalidateAll;
        // otherwise the colours are left as they are.
        if ((dirtyFlags & 0x1L) != 0) {
            // getColorFromResource resolves the colour id through the view's context before
            // BindingAdapters.applyColor receives it.
            BindingAdapters.applyColor(this.titleText, getColorFromResource(this.titleText, R.color.text_secondary));
            BindingAdapters.applyColor(this.subtitleText, getColorFromResource(this.subtitleText, R.color.text_secondary));
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Accepts any variable id and returns true without storing anything, as this binding keeps
        // no variables.
        boolean variableSet = true;
            return variableSet;
    }
}
