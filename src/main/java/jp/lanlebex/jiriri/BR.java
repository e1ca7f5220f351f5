/*
 * Integer ids for the data-binding variables that the layouts bind, one constant per variable
 * name. Apart from _all, the names are in alphabetical order and numbered from 1 in that order.
 */
package jp.lanlebex.jiriri;

public class BR {
  /**
   * In data binding, the id 0 stands for every variable at once, so notifying a change on it
   * rebinds all of a binding's variables.
   */
  public static final int _all = 0;

  public static final int arrows = 1;

  public static final int bannerViewModel = 2;

  public static final int cardModel = 3;

  public static final int content = 4;

  public static final int coupon = 5;

  public static final int couponDetail = 6;

  public static final int couponItem = 7;

  public static final int description = 8;

  public static final int detail = 9;

  public static final int item = 10;

  public static final int itemModel = 11;

  public static final int itemViewModel = 12;

  public static final int listModel = 13;

  public static final int messageItem = 14;

  public static final int model = 15;

  public static final int nativeAd = 16;

  public static final int permission = 17;

  public static final int portalModel = 18;

  public static final int reward = 19;

  public static final int rewardData = 20;

  public static final int stage = 21;

  public static final int subtitle = 22;

  public static final int tabTitle = 23;

  public static final int title = 24;

  public static final int titleSource = 25;

  public static final int viewData = 26;

  public static final int viewModel = 27;
}
