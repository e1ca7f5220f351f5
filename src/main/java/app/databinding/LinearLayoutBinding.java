/*
 * Declares the binding type for the view_rank_up_and_coupon_coupon_title_item layout. It exposes
 * no named views, so callers reach the tree only through the root inherited from ViewDataBinding.
 * The static inflate overloads build the layout, and the bind overloads wrap an existing view from
 * it. The overloads without a component forward DataBindingUtil.getDefaultComponent() to the
 * overloads that take one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBinding extends ViewDataBinding {
  protected LinearLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LinearLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinearLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false keeps the new view out of root while still taking root's layout
    // parameters.
    return ViewDataBinding.<LinearLayoutBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_rank_up_and_coupon_coupon_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static LinearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinearLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null, so the view returned is detached.
    return ViewDataBinding.<LinearLayoutBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_rank_up_and_coupon_coupon_title_item, null, false, component);
  }

  public static LinearLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LinearLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from view_rank_up_and_coupon_coupon_title_item, the layout id
    // bind uses to choose the binding class.
    return (LinearLayoutBinding)bind(component, view, jp.lanlebex.jiriri.R.layout.view_rank_up_and_coupon_coupon_title_item);
  }
}
