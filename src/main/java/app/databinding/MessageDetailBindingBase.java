/*
 * Holds typed references to the views of the view_message_detail layout, plus a nullable
 * messageItem. The views include a web view inside two frame layouts, three view stub proxies for
 * coupon, lottery and survey content, and a nested status binding. Subclasses pass all views
 * through the protected constructor and implement setMessageItem. The static inflate and bind
 * helpers all resolve to view_message_detail, and the overloads without a component use the
 * default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class MessageDetailBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView actionText;

  @NonNull
  public final android.widget.ImageView adIcon;

  @NonNull
  public final android.widget.TextView body;

  @NonNull
  public final android.widget.TextView captionText;

  @NonNull
  public final androidx.cardview.widget.CardView card;

  /**
   * Wraps a ViewStub whose content does not exist until the stub is inflated, so views or bindings
   * inside it must be read through the proxy only after that; the same holds for lotteryStub and
   * surveyStub.
   */
  @NonNull
  public final androidx.databinding.ViewStubProxy couponStub;

  @NonNull
  public final android.widget.TextView headlineText;

  @NonNull
  public final android.widget.ImageView iconImage;

  @NonNull
  public final androidx.databinding.ViewStubProxy lotteryStub;

  @NonNull
  public final jp.lanlebex.card.ui.widgets.MaxHeightFixedAdjustViewBoundsImageView mediaImage;

  @NonNull
  public final android.widget.Button primaryButton;

  @NonNull
  public final com.google.android.material.progressindicator.CircularProgressIndicator progress;

  @NonNull
  public final jp.co.valvilio.reward.rewardsdk.ui.ads.layout.RakutenADBannerView progressIndicator;

  @NonNull
  public final android.widget.Button secondaryButton;

  @NonNull
  public final android.view.View space;

  /**
   * Nested binding object; its views are reached through it, not through fields here.
   */
  @NonNull
  public final app.databinding.LottieStatusBinding statusBinding;

  @NonNull
  public final androidx.databinding.ViewStubProxy surveyStub;

  @NonNull
  public final jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView swipableContent;

  @NonNull
  public final jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout swipeCloseLayout;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat toggleSwitch;

  @NonNull
  public final jp.lanlebex.card.ui.widgets.GetScrollEventWebView webView;

  @NonNull
  public final android.widget.FrameLayout webViewContainer;

  @NonNull
  public final android.widget.FrameLayout webViewField;

  /**
   * Null until assigned; no getter is declared, so only subclasses and package code can read it.
   */
  @Nullable
  protected app.coupon3.MessageItem messageItem;

  /**
   * Arguments are positional in an order that differs from the fields, and several share a type
   * (four TextViews, three stub proxies, and two each of Buttons, ImageViews and FrameLayouts), so
   * two swapped arguments compile yet cross-wire views.
   */
  protected MessageDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.Button primaryButton
      , android.widget.TextView body
      , androidx.cardview.widget.CardView card
      , androidx.databinding.ViewStubProxy couponStub
      , android.widget.TextView captionText
      , android.widget.ImageView iconImage
      , android.widget.ImageView adIcon
      , android.widget.TextView headlineText
      , jp.lanlebex.card.ui.widgets.MaxHeightFixedAdjustViewBoundsImageView mediaImage
      , app.databinding.LottieStatusBinding statusBinding
      , androidx.databinding.ViewStubProxy lotteryStub
      , androidx.appcompat.widget.SwitchCompat toggleSwitch
      , com.google.android.material.progressindicator.CircularProgressIndicator progress
      , jp.co.valvilio.reward.rewardsdk.ui.ads.layout.RakutenADBannerView progressIndicator
      , android.view.View space
      , androidx.databinding.ViewStubProxy surveyStub
      , jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView swipableContent
      , jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout swipeCloseLayout
      , android.widget.TextView actionText
      , android.widget.Button secondaryButton
      , jp.lanlebex.card.ui.widgets.GetScrollEventWebView webView
      , android.widget.FrameLayout webViewContainer
      , android.widget.FrameLayout webViewField
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.body = body;
    this.card = card;
    this.couponStub = couponStub;
    this.captionText = captionText;
    this.iconImage = iconImage;
    this.adIcon = adIcon;
    this.headlineText = headlineText;
    this.mediaImage = mediaImage;
    this.statusBinding = statusBinding;
    this.lotteryStub = lotteryStub;
    this.toggleSwitch = toggleSwitch;
    this.progress = progress;
    this.progressIndicator = progressIndicator;
    this.space = space;
    this.surveyStub = surveyStub;
    this.swipableContent = swipableContent;
    this.swipeCloseLayout = swipeCloseLayout;
    this.actionText = actionText;
    this.secondaryButton = secondaryButton;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
    this.webViewField = webViewField;
  }

  /**
   * messageItem stays null until an implementation assigns it.
   */
  public abstract void setMessageItem(@Nullable app.coupon3.MessageItem messageItem);

  /**
   * Uses the default component; when attachToRoot is false the parent only supplies layout
   * parameters.
   */
  @NonNull
  public static MessageDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageDetailBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_message_detail, root, attachToRoot, component);
  }

  /**
   * Detached inflate with a null parent, attachToRoot false and the default component.
   */
  @NonNull
  public static MessageDetailBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageDetailBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MessageDetailBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_message_detail, null, false, component);
  }

  public static MessageDetailBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the inherited bind result, so the view must come from view_message_detail.
   */
  @Deprecated
  public static MessageDetailBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (MessageDetailBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.view_message_detail);
  }
}
