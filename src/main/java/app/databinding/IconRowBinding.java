/*
 * Declares the binding type for the pager_prev_next_arrows layout. It exposes three ImageViews and
 * a LinearLayout, all final and supplied by a subclass constructor. The static inflate overloads
 * create the layout, and the bind overloads wrap an already inflated view from it. Each overload
 * without a component argument forwards DataBindingUtil.getDefaultComponent() to the overload that
 * takes one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IconRowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView actionView;

  @NonNull
  public final android.widget.ImageView arrowView;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final android.widget.ImageView deleteButton;

  /**
   * Parameter order differs from field order: deleteButton comes first and actionView last. A
   * subclass must pass the views in this order, because two swapped ImageViews still compile.
   */
  protected IconRowBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView deleteButton
      , android.widget.LinearLayout contentLayout
      , android.widget.ImageView arrowView
      , android.widget.ImageView actionView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.contentLayout = contentLayout;
    this.arrowView = arrowView;
    this.actionView = actionView;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view joins root or only takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IconRowBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.pager_prev_next_arrows, root, attachToRoot, component);
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false attach: the view returned is detached and has no parent-derived layout
    // parameters.
    return ViewDataBinding.<IconRowBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.pager_prev_next_arrows, null, false, component);
  }

  public static IconRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IconRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from pager_prev_next_arrows, the layout id bind uses to pick
    // the binding class.
    return (IconRowBinding)bind(component, view, jp.lanlebex.jiriri.R.layout.pager_prev_next_arrows);
  }
}
