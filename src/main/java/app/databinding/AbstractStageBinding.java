/*
 * Base binding holding a CouponUsedData in stage, replaced only through the abstract setStage; it
 * exposes no views, so MissionBinding keeps its own included binding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.coupon3.CouponUsedData;

public abstract class AbstractStageBinding extends ViewDataBinding {

    // variables
    protected CouponUsedData stage;

    // methods
    public abstract void setStage(CouponUsedData aStage);

    protected AbstractStageBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
