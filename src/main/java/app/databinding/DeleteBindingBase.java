/*
 * Declares the binding type for the frag_stamp_and_point_detail_pager layout. It exposes two final
 * views, deleteButton and list, which a subclass constructor supplies. The static inflate
 * overloads create the view tree, and the bind overloads wrap a view that was already inflated. In
 * both cases the overloads without a component argument forward
 * DataBindingUtil.getDefaultComponent() to the overloads that take one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DeleteBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView deleteButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  /**
   * Argument order matters: the ImageView comes before the RecyclerView, matching the field
   * assignments.
   */
  protected DeleteBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView deleteButton
      , androidx.recyclerview.widget.RecyclerView list
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.list = list;
  }

  @NonNull
  public static DeleteBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root only provides its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeleteBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeleteBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_stamp_and_point_detail_pager, root, attachToRoot, component);
  }

  @NonNull
  public static DeleteBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeleteBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and false attach: the view returned is detached.
    return ViewDataBinding.<DeleteBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_stamp_and_point_detail_pager, null, false, component);
  }

  public static DeleteBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeleteBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from frag_stamp_and_point_detail_pager, the layout id
    // bind uses to pick the binding class.
    return (DeleteBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.frag_stamp_and_point_detail_pager);
  }
}
