/*
 * Holds a RecyclerView and a description TextView from the frag_home_search_tab_newly_item layout,
 * plus a nullable description string. Subclasses pass the two views through the protected
 * constructor and implement setDescription. The static inflate and bind helpers all resolve to
 * that layout and use the default component when none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class NewlyBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView newlyRecyclerView;

  /**
   * Null until assigned; no getter is declared, so it is readable only from subclasses and this
   * package.
   */
  @Nullable
  protected String description;

  /**
   * The recycler view comes first and the text view second, the reverse of the field order.
   */
  protected NewlyBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.recyclerview.widget.RecyclerView newlyRecyclerView
      , android.widget.TextView descriptionText
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newlyRecyclerView = newlyRecyclerView;
    this.descriptionText = descriptionText;
  }

  public abstract void setDescription(@Nullable String description);

  @NonNull
  public static NewlyBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewlyBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewlyBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_home_search_tab_newly_item, root, attachToRoot, component);
  }

  /**
   * Detached inflate with a null parent and attachToRoot false.
   */
  @NonNull
  public static NewlyBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewlyBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NewlyBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_home_search_tab_newly_item, null, false, component);
  }

  public static NewlyBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The inherited bind result is cast, so the view must come from the same layout.
   */
  @Deprecated
  public static NewlyBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (NewlyBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.frag_home_search_tab_newly_item);
  }
}
