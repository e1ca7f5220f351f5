/*
 * Abstract base for a portal button binding that holds one included single-image binding and a
 * protected model slot. setPortalModel is left to subclasses; PortalButtonBinding stores the value
 * in mPortalModel and schedules a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.portal.ImageItem;

public abstract class PortalButtonsBindingBase extends ViewDataBinding {
    protected ImageItem mPortalModel;

    @NonNull
    public final SingleImageBinding portalButtonBinding;

    protected PortalButtonsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        SingleImageBinding portalButtonBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.portalButtonBinding = portalButtonBinding;
    }

    public abstract void setPortalModel(@Nullable ImageItem portalModel);
}
