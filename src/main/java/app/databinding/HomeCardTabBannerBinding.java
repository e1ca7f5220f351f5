/*
 * Binds a banner card layout that holds one image and a tab title variable. The static inflate
 * methods build the layout and return the concrete binding, and subclasses implement setTabTitle
 * to take the title.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.lanlebex.jiriri.R;

public abstract class HomeCardTabBannerBinding extends ViewDataBinding {
  // Views
  public final ImageView bannerImage;

  // Bindables
  protected String tabTitle;

  protected HomeCardTabBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
  }

  /**
   * Uses the component registered as DataBindingUtil's default, which is null when none has been
   * set.
   */
  public static HomeCardTabBannerBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent) {
    return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static HomeCardTabBannerBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent,
      Object _bindingComponent) {
    // The container supplies layout parameters, and the inflated layout is attached to it only
    // when attachToParent is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_home_card_tab_banner, container, attachToParent, _bindingComponent);
  }

  public abstract void setTabTitle(String tabTitle);

}
