/*
 * Binds a permission prompt model to a layout that holds a title, a subtitle and a grant button.
 * setPermission stores the model and sets dirty bit 0x1, and invalidateAll sets bit 0x2; both then
 * request a rebind. executeBindings later takes and clears the dirty bits under the object lock,
 * reads the title, description and button label, and pushes them into the views. The title and
 * subtitle are set to View.GONE whenever their text is null or empty.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ButtonTextBindingImpl extends PermissionLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    /**
     * Starts with all 64 bits set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView subtitleText;

    public ButtonTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the view tree, matching views by binding tag
        // because viewsWithIds is null. Slot 0 is the root layout, slots 1 and 2 are the text
        // views, and slot 3 is the button handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    private ButtonTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.grantButton.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the views reflect the current (initially null) permission
        // without waiting for a setter call.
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
            // Assigns the value instead of OR-ing it; bit 0x2 alone is enough because
            // executeBindings tests the combined mask 0x3.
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
        // The flags are copied and zeroed inside one lock, so a setter that runs during this pass
        // sets its bit on the cleared field and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String permissionDescription = null;
        java.lang.String permissionButtonLabel = null;
        app.coupon3.PermissionPrompt permission = this.permission;
        java.lang.String permissionTitle = null;
        boolean permissionDescriptionObjectSupport0against = false;
        int permissionDescriptionObjectSupportVISIBL = 0;
        boolean permissionTitleObjectSupport0against = false;
        int permissionTitleObjectSupportVISIBL = 0;

        // Mask 0x3 covers both a new permission (0x1) and a full invalidation (0x2). For example,
        // flags of 0x1 after setPermission give 0x1 & 0x3 = 1, so the values are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

                // When permission is null, all three strings stay null, so TextUtils.isEmpty
                // returns true and both text views end up GONE with null text.
                if (permission != null) {
                    // read permission.title
                    permissionTitle = permission.getTitle();
                    // read permission.description
                    permissionDescription = permission.getDescription();
                    // read permission.buttonLabel
                    permissionButtonLabel = permission.getButtonLabel();
                }

                // read TextUtils.isEmpty(permission.description)
                permissionDescriptionObjectSupport0against = TextUtils.isEmpty(permissionDescription);
                // read TextUtils.isEmpty(permission.description) ? View.GONE : View.VISIBLE
                permissionDescriptionObjectSupportVISIBL = ((permissionDescriptionObjectSupport0against) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(permission.title)
                permissionTitleObjectSupport0against = TextUtils.isEmpty(permissionTitle);
                // read TextUtils.isEmpty(permission.title) ? View.GONE : View.VISIBLE
                permissionTitleObjectSupportVISIBL = ((permissionTitleObjectSupport0against) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.subtitleText.setVisibility(permissionDescriptionObjectSupportVISIBL);
            adapters.TextBindingAdapter.setText(this.titleText, permissionTitle);
            this.titleText.setVisibility(permissionTitleObjectSupportVISIBL);
            adapters.TextBindingAdapter.setText(this.subtitleText, permissionDescription);
            adapters.TextBindingAdapter.setText(this.grantButton, permissionButtonLabel);
        }
    }
    /* flag mapping
        flag 0 (0x1L): permission
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void setPermission(@Nullable app.coupon3.PermissionPrompt permission) {
        this.permission = permission;
        synchronized(this) {
            // OR-ing keeps any pending 0x2 bit; if a full invalidation is still queued, the flags
            // become 0x3 and one pass handles both.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so callers can tell the layout has no such variable; a value
        // of the wrong type fails the cast with ClassCastException.
        if (jp.lanlebex.jiriri.BR.permission == variableId) {
            setPermission((app.coupon3.PermissionPrompt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
