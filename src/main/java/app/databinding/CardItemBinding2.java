/*
 * Binds a list item layout that shows an image, title, subtitle and status icon for one
 * PlatinumShareCard. A subclass passes the four views to the protected constructor and implements
 * setItem. The protected item field is available to that subclass and starts null. inflate and
 * bind create or wrap frag_card_stamp_and_point_tab_rank, using DataBindingUtil's default
 * component when none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding2 extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.widget.ImageView statusIcon;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Nothing in this class assigns this field and there is no getter, so only subclasses read or
   * write it.
   */
  @Nullable
  protected app.coupon3.PlatinumShareCard item;

  /**
   * The argument order is image, title, subtitle, statusIcon, which differs from the field
   * declaration order.
   */
  protected CardItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView image
      , android.widget.TextView title
      , android.widget.TextView subtitle
      , android.widget.ImageView statusIcon
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.statusIcon = statusIcon;
  }

  /**
   * Abstract, so the concrete binding decides how the item's values reach the views.
   */
  public abstract void setItem(@Nullable app.coupon3.PlatinumShareCard item);

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardItemBinding2>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_rank, root, attachToRoot, component);
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CardItemBinding2>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_rank, null, false, component);
  }

  public static CardItemBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardItemBinding2 bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view; a binding of another class throws ClassCastException.
    return (CardItemBinding2)bind(component, view, jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_rank);
  }
}
