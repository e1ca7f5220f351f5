/*
 * Binding type for a tab layout holding an ad banner view, a scroll container, an info image
 * button and a nested binding for an included button group. Each field is public and final, and is
 * assigned once by the protected constructor. All inflate and bind overloads target one layout
 * resource. The overloads without a component argument pass DataBindingUtil's default component to
 * the deprecated overloads, which call ViewDataBinding.inflateInternal or bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class RakutenPortalBindingBase extends ViewDataBinding {
  @NonNull
  public final jp.co.valvilio.reward.rewardsdk.ui.ads.layout.RakutenADBannerView adbanner;

  @NonNull
  public final android.widget.ScrollView contentBackground;

  @NonNull
  public final android.widget.ImageView infoButton;

  /**
   * This field holds a child binding rather than a view, so the included group's views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final app.databinding.PortalButtonsBindingBase portalButtonBinding;

  protected RakutenPortalBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , jp.co.valvilio.reward.rewardsdk.ui.ads.layout.RakutenADBannerView adbanner
      , android.widget.ScrollView contentBackground
      , android.widget.ImageView infoButton
      , app.databinding.PortalButtonsBindingBase portalButtonBinding
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adbanner = adbanner;
    this.contentBackground = contentBackground;
    this.infoButton = infoButton;
    this.portalButtonBinding = portalButtonBinding;
  }

  @NonNull
  public static RakutenPortalBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RakutenPortalBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When root is null, the
    // layout is inflated without parent layout parameters.
    return ViewDataBinding.<RakutenPortalBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_card_rakuten_tab, root, attachToRoot, component);
  }

  @NonNull
  public static RakutenPortalBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RakutenPortalBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RakutenPortalBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_card_rakuten_tab, null, false, component);
  }

  /**
   * Binds to an already inflated view instead of inflating one; the view is expected to come from
   * the same layout resource.
   */
  public static RakutenPortalBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RakutenPortalBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (RakutenPortalBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.frag_card_rakuten_tab);
  }
}
