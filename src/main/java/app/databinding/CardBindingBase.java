/*
 * Holds the views of the diagfrag_ads layout as public final fields, including a nested
 * HomeSearchTabBinding for an included layout. A subclass passes the views to the protected
 * constructor in its parameter order, and each is stored once. The static inflate overloads create
 * the layout with or without a parent, and the bind overloads wrap an existing instance. Where no
 * component is given, they use DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CardBindingBase extends ViewDataBinding {
  /**
   * This field holds another binding rather than a view, so the included layout's own views are
   * reached through it.
   */
  @NonNull
  public final app.databinding.HomeSearchTabBinding adsListItem;

  @NonNull
  public final android.widget.LinearLayout allowLocationPermButton;

  @NonNull
  public final android.widget.ImageView banner;

  @NonNull
  public final android.widget.TextView cardHelpButton;

  @NonNull
  public final android.widget.RelativeLayout cardLayout;

  @NonNull
  public final android.widget.TextView cardLayoutLabel;

  @NonNull
  public final android.widget.TextView desc1;

  @NonNull
  public final android.widget.TextView desc2;

  @NonNull
  public final android.widget.TextView desc3;

  @NonNull
  public final android.widget.LinearLayout findCardBigButton;

  @NonNull
  public final android.widget.TextView findCardSmallButton;

  @NonNull
  public final android.widget.TextView label1;

  @NonNull
  public final android.widget.TextView label2;

  @NonNull
  public final android.widget.RelativeLayout label3;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView title;

  /**
   * The nested binding comes fourteenth, between label3 and recyclerView, not in field order. A
   * subclass that passed arguments in field order would mix up views of the same type, such as the
   * TextViews.
   */
  protected CardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.LinearLayout allowLocationPermButton
      , android.widget.ImageView banner
      , android.widget.TextView cardHelpButton
      , android.widget.RelativeLayout cardLayout
      , android.widget.TextView cardLayoutLabel
      , android.widget.TextView desc1
      , android.widget.TextView desc2
      , android.widget.TextView desc3
      , android.widget.LinearLayout findCardBigButton
      , android.widget.TextView findCardSmallButton
      , android.widget.TextView label1
      , android.widget.TextView label2
      , android.widget.RelativeLayout label3
      , app.databinding.HomeSearchTabBinding adsListItem
      , androidx.recyclerview.widget.RecyclerView recyclerView
      , android.widget.TextView title
      ) {
    // The base class receives the binding component and root before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.allowLocationPermButton = allowLocationPermButton;
    this.banner = banner;
    this.cardHelpButton = cardHelpButton;
    this.cardLayout = cardLayout;
    this.cardLayoutLabel = cardLayoutLabel;
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.desc3 = desc3;
    this.findCardBigButton = findCardBigButton;
    this.findCardSmallButton = findCardSmallButton;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.adsListItem = adsListItem;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @NonNull
  public static CardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the component overload with the default component, so every inflate path uses
    // diagfrag_ads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return ViewDataBinding.<CardBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.diagfrag_ads, root, attachToRoot, component);
  }

  @NonNull
  public static CardBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: no parent and no parent layout parameters.
    return ViewDataBinding.<CardBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.diagfrag_ads, null, false, component);
  }

  public static CardBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the view's binding belongs to another type.
    return (CardBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.diagfrag_ads);
  }
}
