/*
 * Declares one bindable HeaderModel variable, arrows, and no view fields. Concrete subclasses
 * implement setArrows, which MissionStatusBinding calls to pass in its footer model.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.coupon3.HeaderModel;

public abstract class PagerArrowsBinding extends ViewDataBinding {

    @Bindable
    protected HeaderModel arrows;

    protected PagerArrowsBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setArrows(@Nullable HeaderModel arrows);
}
