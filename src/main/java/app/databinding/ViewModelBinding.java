/*
 * Abstract data binding base holding a nullable StampViewModel. Subclasses pass the root and
 * observed-field count up and implement setViewModel, which is expected to store the view model
 * and bind it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.coupon3.StampViewModel;

public abstract class ViewModelBinding extends ViewDataBinding {

    @Nullable
    protected StampViewModel viewModel;

    protected ViewModelBinding(Object bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable
 StampViewModel viewModel);

}
