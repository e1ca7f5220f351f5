/*
 * Abstract binding for the frag_text_view layout that exposes its single TextView. The static
 * inflate methods create the concrete binding through ViewDataBinding.inflateInternal and cast it
 * to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public abstract class TextFragmentBinding extends ViewDataBinding {

    public final TextView textView;

    protected TextFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public static TextFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
            // The default component's return value is discarded, and the call below passes a null
            // component instead.
            DataBindingUtil.getDefaultComponent();
            return inflate(inflater, root, attachToRoot, (Object) null);
    }

    public static TextFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
            // attachToRoot decides whether the inflated view is added to root. When it is false,
            // root only supplies layout parameters.
            return (TextFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.frag_text_view, root, attachToRoot, _bindingComponent);
    }

}
