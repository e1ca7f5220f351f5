/*
 * Holds the views of a swipe-to-close panel: a SwipeCloseFrameLayout, a scroll view, body, content
 * and overlay layouts, an icon and title, subtitle and footer texts. It also holds a CodeInfo item
 * variable that subclasses take through setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.coupon3.CodeInfo;
import jp.lanlebex.card.ui.widgets.NotAutoScrollToFocusChildScrollView;
import jp.lanlebex.card.ui.widgets.SwipeCloseFrameLayout;

public abstract class SwipeClosePanelBinding extends ViewDataBinding {
  // Views
  public final LinearLayout bodyLayout;

  public final FrameLayout contentLayout;

  public final TextView footerText;

  public final ImageView iconImage;

  public final FrameLayout overlayLayout;

  public final LinearLayout rootLinearLayout;

  public final NotAutoScrollToFocusChildScrollView swipableContent;

  public final TextView subtitleText;

  public final SwipeCloseFrameLayout swipeCloseLayout;

  public final TextView titleText;

  // Bindables
  protected CodeInfo item;

  /**
   * Arguments are stored by name, not by position. Two are renamed on storage: rootLayout goes
   * into rootLinearLayout and scrollView into swipableContent, so a subclass must put the root and
   * scroll views in those parameter positions.
   */
  protected SwipeClosePanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bodyLayout, TextView footerText, TextView subtitleText, FrameLayout contentLayout,
      ImageView iconImage, FrameLayout overlayLayout, LinearLayout rootLayout,
      NotAutoScrollToFocusChildScrollView scrollView, SwipeCloseFrameLayout swipeCloseLayout,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyLayout = bodyLayout;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.overlayLayout = overlayLayout;
    this.rootLinearLayout = rootLayout;
    this.swipableContent = scrollView;
    this.swipeCloseLayout = swipeCloseLayout;
    this.titleText = titleText;
  }

  /**
   * Subclasses implement this to store the CodeInfo item for binding.
   */
  public abstract void setItem(CodeInfo item);

}
