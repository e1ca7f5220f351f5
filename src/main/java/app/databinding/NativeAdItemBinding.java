package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class NativeAdItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView appAdTitle;

  @NonNull
  public final android.widget.TextView appBody;

  @NonNull
  public final android.widget.TextView appCallToAction;

  @NonNull
  public final android.widget.TextView appHeadLine;

  @NonNull
  public final android.widget.ImageView appIcon;

  @NonNull
  public final android.widget.LinearLayout linearLayout1;

  @NonNull
  public final android.widget.LinearLayout linearLayout2;

  @NonNull
  public final android.widget.LinearLayout linearLayout3;

  @NonNull
  public final android.widget.Space space1;

  @NonNull
  public final android.widget.Space space2;

  @NonNull
  public final android.widget.Space space3;

  @NonNull
  public final android.widget.Space space4;

  protected NativeAdItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView appAdTitle
      , android.widget.TextView appBody
      , android.widget.TextView appCallToAction
      , android.widget.TextView appHeadLine
      , android.widget.ImageView appIcon
      , android.widget.LinearLayout linearLayout1
      , android.widget.LinearLayout linearLayout2
      , android.widget.LinearLayout linearLayout3
      , android.widget.Space space1
      , android.widget.Space space2
      , android.widget.Space space3
      , android.widget.Space space4
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appAdTitle = appAdTitle;
    this.appBody = appBody;
    this.appCallToAction = appCallToAction;
    this.appHeadLine = appHeadLine;
    this.appIcon = appIcon;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
  }

  @NonNull
  public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NativeAdItemBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_banner_admob_app, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NativeAdItemBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.view_banner_admob_app, null, false, component);
  }

  public static NativeAdItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (NativeAdItemBinding)bind(component, view, jp.lanlebex.jiriri.R.layout.view_banner_admob_app);
  }
}
