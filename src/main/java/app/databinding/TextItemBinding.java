/*
 * Declares a text item binding with no view fields and a TextModel variable that subclasses set
 * through setModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import app.coupon3.TextModel;

public abstract class TextItemBinding extends androidx.databinding.ViewDataBinding {

    // variables
    @Nullable
    protected TextModel model;

    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    //variable setters
    public abstract void setModel(@Nullable TextModel model);
}
