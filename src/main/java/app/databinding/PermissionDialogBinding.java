/*
 * Holds typed references to the views of the act_listen_home layout. These are a dialog with a
 * message and callout, a set of microphone images and an animation region, help and delete
 * buttons, and a nested permissionLayout binding. It has no bound variable, so a subclass only
 * forwards the views to the protected constructor. The static inflate and bind helpers all resolve
 * to act_listen_home, and the overloads without a component use the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PermissionDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout callout;

  @NonNull
  public final android.widget.TextView calloutText;

  @NonNull
  public final android.widget.ImageView deleteButton;

  @NonNull
  public final android.widget.LinearLayout dialog;

  @NonNull
  public final android.widget.ImageView helpButton;

  @NonNull
  public final android.widget.TextView message;

  @NonNull
  public final android.widget.ImageView mic;

  @NonNull
  public final android.widget.LinearLayout micAnimRegion;

  @NonNull
  public final android.widget.ImageView micDisabled;

  @NonNull
  public final android.widget.TextView micErrorText;

  @NonNull
  public final android.widget.ImageView micFill;

  /**
   * Nested binding object rather than a view; its own views are reached through it.
   */
  @NonNull
  public final app.databinding.PermissionLayoutBinding permissionLayout;

  @NonNull
  public final android.widget.LinearLayout pointHelp;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final android.view.View speaker;

  /**
   * rootLayout comes first here though it is declared late among the fields, and the rest keep
   * field order. Five ImageViews (deleteButton, helpButton, mic, micDisabled, micFill) and four
   * LinearLayouts share types, so a swap among them compiles and binds the wrong view.
   */
  protected PermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.constraintlayout.widget.ConstraintLayout rootLayout
      , android.widget.LinearLayout callout
      , android.widget.TextView calloutText
      , android.widget.ImageView deleteButton
      , android.widget.LinearLayout dialog
      , android.widget.ImageView helpButton
      , android.widget.TextView message
      , android.widget.ImageView mic
      , android.widget.LinearLayout micAnimRegion
      , android.widget.ImageView micDisabled
      , android.widget.TextView micErrorText
      , android.widget.ImageView micFill
      , app.databinding.PermissionLayoutBinding permissionLayout
      , android.widget.LinearLayout pointHelp
      , android.view.View speaker
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.callout = callout;
    this.calloutText = calloutText;
    this.deleteButton = deleteButton;
    this.dialog = dialog;
    this.helpButton = helpButton;
    this.message = message;
    this.mic = mic;
    this.micAnimRegion = micAnimRegion;
    this.micDisabled = micDisabled;
    this.micErrorText = micErrorText;
    this.micFill = micFill;
    this.permissionLayout = permissionLayout;
    this.pointHelp = pointHelp;
    this.speaker = speaker;
  }

  /**
   * Uses the default component; root supplies layout parameters and becomes the parent only when
   * attachToRoot is true.
   */
  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PermissionDialogBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.act_listen_home, root, attachToRoot, component);
  }

  /**
   * Inflates a detached root with no parent, attachToRoot false and the default component.
   */
  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PermissionDialogBinding>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.act_listen_home, null, false, component);
  }

  public static PermissionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the inherited bind result, so the view must have been inflated from act_listen_home.
   */
  @Deprecated
  public static PermissionDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (PermissionDialogBinding)bind(component, view, jp.lanlebex.jiriri.R.layout.act_listen_home);
  }
}
