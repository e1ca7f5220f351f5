/*
 * Binding type for a layout that exposes no view fields and no variables, so it carries only the
 * ViewDataBinding root and dirty tracking. Its inflate and bind overloads all name one layout
 * resource. When no component is given, they pass DataBindingUtil's default component to the
 * deprecated forms, which call inflateInternal or bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {
  /**
   * With no view parameters, the constructor forwards only the component, the root and the local
   * field count.
   */
  protected ViewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.act_apple_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static ViewBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.act_apple_sign_in, null, false, component);
  }

  /**
   * For a layout inflated elsewhere; the view must still come from the same layout resource.
   */
  public static ViewBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (ViewBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.act_apple_sign_in);
  }
}
