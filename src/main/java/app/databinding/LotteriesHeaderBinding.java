/*
 * Binding base for a header layout with two text views. Its static factories inflate that layout
 * detached from any parent and return the typed binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public abstract class LotteriesHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView headerSubtitle;

    protected LotteriesHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView headerTitle, TextView headerSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
    }

    @NonNull
    public static LotteriesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned default component is not used; null is passed as the component instead.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static LotteriesHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null root and attach false mean the header is added to no parent; the caller must add
        // getRoot() itself.
        return ((LotteriesHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_lotteries_header, null, false, component));
    }
}
