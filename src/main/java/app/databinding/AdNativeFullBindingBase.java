/*
 * Holds the views of a native ad layout as public final fields, so calling code can fill the ad
 * views directly. A subclass constructor passes each view to the protected constructor, which
 * stores them in its parameter order. The static inflate overloads create the view_ad_native_bell
 * layout, and the bind overloads wrap a view that already exists. Overloads without a component
 * pass DataBindingUtil's default component; the others take one explicitly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so every object that inflate and bind return is a concrete subclass that supplies the
 * binding logic.
 */
public abstract class AdNativeFullBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout adContainer;

  @NonNull
  public final com.google.android.gms.ads.nativead.NativeAdView adNative;

  @NonNull
  public final android.widget.TextView adTitle;

  @NonNull
  public final android.widget.TextView advertiser;

  @NonNull
  public final android.widget.TextView body;

  @NonNull
  public final jp.lanlebex.card.ui.ads.customview.AdCallToActionTextView callToAction;

  @NonNull
  public final android.widget.TextView headLine;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.FrameLayout iconFrame;

  @NonNull
  public final com.google.android.gms.ads.nativead.MediaView mediaContent;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mediaContentFrame;

  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final android.widget.FrameLayout viewAdNativeFull;

  /**
   * _localFieldCount goes unchanged to the base class, which sizes its table of observed fields
   * from it.
   */
  protected AdNativeFullBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.FrameLayout adContainer
      , com.google.android.gms.ads.nativead.NativeAdView adNative
      , android.widget.TextView adTitle
      , android.widget.TextView advertiser
      , android.widget.TextView body
      , jp.lanlebex.card.ui.ads.customview.AdCallToActionTextView callToAction
      , android.widget.TextView headLine
      , android.widget.ImageView icon
      , android.widget.FrameLayout iconFrame
      , com.google.android.gms.ads.nativead.MediaView mediaContent
      , androidx.constraintlayout.widget.ConstraintLayout mediaContentFrame
      , android.widget.FrameLayout rootLayout
      , android.widget.FrameLayout viewAdNativeFull
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.adNative = adNative;
    this.adTitle = adTitle;
    this.advertiser = advertiser;
    this.body = body;
    this.callToAction = callToAction;
    this.headLine = headLine;
    this.icon = icon;
    this.iconFrame = iconFrame;
    this.mediaContent = mediaContent;
    this.mediaContentFrame = mediaContentFrame;
    this.rootLayout = rootLayout;
    this.viewAdNativeFull = viewAdNativeFull;
  }

  @NonNull
  public static AdNativeFullBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdNativeFullBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every binding returned is for view_ad_native_bell.
    return ViewDataBinding.<AdNativeFullBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_ad_native_bell, root, attachToRoot, component);
  }

  @NonNull
  public static AdNativeFullBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdNativeFullBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the view is created detached and the caller must add it to a
    // hierarchy.
    return ViewDataBinding.<AdNativeFullBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_ad_native_bell, null, false, component);
  }

  public static AdNativeFullBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdNativeFullBindingBase bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type throws ClassCastException if the binding found for the view belongs to
    // another type.
    return (AdNativeFullBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.view_ad_native_bell);
  }
}
