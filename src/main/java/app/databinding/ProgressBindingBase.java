/*
 * Binding type for a list screen layout that exposes its list, progress bar and text view as
 * public final fields, each set once in the protected constructor. Every static inflate and bind
 * overload uses the same layout resource. The short forms fill in DataBindingUtil's default
 * component and delegate to the deprecated forms. Those forms call ViewDataBinding's
 * inflateInternal or bind with that layout id. Because the class is abstract, a concrete subclass
 * must locate the three views and pass them to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.ListView list;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final android.widget.TextView text;

  /**
   * The local field count goes straight to ViewDataBinding as the number of observable fields it
   * tracks. The three view arguments must be non-null to match the NonNull fields.
   */
  protected ProgressBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ListView list
      , android.widget.ProgressBar progress
      , android.widget.TextView text
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.progress = progress;
    this.text = text;
  }

  @NonNull
  public static ProgressBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProgressBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_general_list_z, root, attachToRoot, component);
  }

  @NonNull
  public static ProgressBindingBase inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached, so the caller must
    // add it to a hierarchy itself.
    return ViewDataBinding.<ProgressBindingBase>inflateInternal(inflater, jp.lanlebex.jiriri.R.layout.frag_general_list_z, null, false, component);
  }

  public static ProgressBindingBase bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressBindingBase bind(@NonNull View view, @Nullable Object component) {
    return (ProgressBindingBase)bind(component, view, jp.lanlebex.jiriri.R.layout.frag_general_list_z);
  }
}
