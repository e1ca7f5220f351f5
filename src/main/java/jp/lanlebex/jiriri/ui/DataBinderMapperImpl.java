/*
 * Resolves a data-binding object for an inflated layout in two steps. INTERNAL_LAYOUT_ID_LOOKUP
 * turns a layout resource id into an internal number from 1 to 157, and that number picks one of
 * four switch methods by blocks of 50. Each case checks that the root view's tag equals
 * "layout/<name>_0" and builds the matching binding class, throwing IllegalArgumentException
 * otherwise. InnerLayoutIdLookup runs the other way, from tag string to layout resource id, and
 * InnerBrLookup turns binding variable ids 0 to 27 into names. The static tables are filled once
 * when their class is initialized and are only read afterwards.
 */
package jp.lanlebex.jiriri.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActMapBinding;
import app.databinding.ActSearchBinding;
import app.databinding.ActivityLotteryStampBinding;
import app.databinding.AdListBinding;
import app.databinding.NativeAdBinding;
import app.databinding.AdNativeFullBinding;
import app.databinding.ArrowButtonsBinding;
import app.databinding.AttributeDialogBinding;
import app.databinding.BadgeItemBinding;
import app.databinding.BannerAdBinding;
import app.databinding.BrandListBinding;
import app.databinding.ButtonTextBindingImpl;
import app.databinding.CameraPreviewBinding2;
import app.databinding.CardDetailBinding;
import app.databinding.CardItemBinding;
import app.databinding.CardItemBinding3;
import app.databinding.CardItemBindingImpl;
import app.databinding.CardLayoutBinding;
import app.databinding.CardListBinding;
import app.databinding.CardSettingsBindingImpl;
import app.databinding.CategoryGridBinding;
import app.databinding.CategoryItemBinding;
import app.databinding.CollapsingToolbarBinding2;
import app.databinding.ConstraintLayoutBinding;
import app.databinding.CouponCodeBinding;
import app.databinding.CouponContainerBinding;
import app.databinding.CouponDetailBinding;
import app.databinding.CouponDetailBinding2;
import app.databinding.CouponDetailBinding4;
import app.databinding.CouponHeaderBinding;
import app.databinding.CouponItemBinding;
import app.databinding.CouponListBinding;
import app.databinding.CouponListBinding2;
import app.databinding.CouponRateFormBinding;
import app.databinding.CouponRecyclerBinding;
import app.databinding.CouponStampBinding;
import app.databinding.CouponSummaryBinding;
import app.databinding.CouponSummaryBinding2;
import app.databinding.CouponSummaryBinding3;
import app.databinding.CouponSummaryContainerBinding;
import app.databinding.CouponUsedBinding;
import app.databinding.DeleteDialogBinding;
import app.databinding.DeleteListBinding;
import app.databinding.DetailPanelBinding;
import app.databinding.DiagfragHomeMessageOverflowMenuBinding;
import app.databinding.DialogRecyclerBinding;
import app.databinding.DrawerBinding;
import app.databinding.FragCardBinding;
import app.databinding.FragCardWebViewBinding;
import app.databinding.FragmentContainerBinding2;
import app.databinding.HeaderBindingImpl;
import app.databinding.HistoryItemBindingImpl;
import app.databinding.HistoryListBinding;
import app.databinding.HomeCardBinding;
import app.databinding.HomeFragmentBinding;
import app.databinding.HomeSearchTabCardItemBinding;
import app.databinding.ImageFrameBinding;
import app.databinding.ImageTextItemBinding;
import app.databinding.ImageUrlBinding;
import app.databinding.UrlClassifier;
import app.databinding.ItemCardBinding;
import app.databinding.ItemPointBinding;
import app.databinding.ItemTextBinding;
import app.databinding.LinearLayoutBindingImpl;
import app.databinding.ListImageGalleryBinding;
import app.databinding.ListItemSpaceBinding;
import app.databinding.ListRefreshBinding;
import app.databinding.ListScreenBinding2;
import app.databinding.ListSwipeCloseBinding;
import app.databinding.LoginBinding;
import app.databinding.LoginSelectBindingImpl;
import app.databinding.LotteryBinding;
import app.databinding.LotteryButtonsBindingImpl;
import app.databinding.LotteryListBinding;
import app.databinding.LotteryPagerBinding;
import app.databinding.LotteryResultBinding;
import app.databinding.LotteryResultBinding2;
import app.databinding.LotteryRewardDialogBindingImpl;
import app.databinding.MarkReadBinding;
import app.databinding.MessageDetailBinding;
import app.databinding.MessageDialogBinding;
import app.databinding.MessageListBinding2;
import app.databinding.MessageSummaryBinding;
import app.databinding.MicFabBinding;
import app.databinding.MicPermissionDialogBinding;
import app.databinding.MissionBinding;
import app.databinding.MissionPrevBinding;
import app.databinding.MissionStatusBinding;
import app.databinding.NameRowBinding;
import app.databinding.NativeAdBinding4;
import app.databinding.NativeAdBinding6;
import app.databinding.NativeAdBindingImpl;
import app.databinding.NativeAdCardBinding;
import app.databinding.NativeAdPlaceholderBinding;
import app.databinding.NavHeaderBindingImpl;
import app.databinding.NavScrimBinding;
import app.databinding.NavScrimBinding2;
import app.databinding.NavScrimListBinding;
import app.databinding.NewlyListBinding;
import app.databinding.NoBellLabelBinding;
import app.databinding.OnboardingBindingImpl;
import app.databinding.PageItemBinding;
import app.databinding.PagerAdBinding;
import app.databinding.PagerArrowsRecyclerAltBinding;
import app.databinding.PagerArrowsRecyclerBinding;
import app.databinding.PagerListBinding;
import app.databinding.PagerPrevNextListBinding;
import app.databinding.PagerTabsBinding;
import app.databinding.PermissionDialogBinding2;
import app.databinding.PermissionDialogBindingImpl;
import app.databinding.PointBadgeBinding;
import app.databinding.PointCardBindingImpl;
import app.databinding.PortalButtonBinding;
import app.databinding.ProgressLayoutBinding;
import app.databinding.ProgressListBinding;
import app.databinding.PromoCardBinding;
import app.databinding.RakutenPortalBinding;
import app.databinding.RakutenPortalBinding2;
import app.databinding.RecommendCategoryBinding2;
import app.databinding.RecommendListItemBinding;
import app.databinding.RecyclerRefreshBinding;
import app.databinding.RecyclerSwipeBinding;
import app.databinding.RewardsBinding;
import app.databinding.SearchHeaderItemBinding;
import app.databinding.SearchInputBinding;
import app.databinding.SearchNewlyCardItemBinding;
import app.databinding.SearchToolbarBinding;
import app.databinding.SettingsBinding;
import app.databinding.SettingsMenuBinding;
import app.databinding.ShareButtonsBinding;
import app.databinding.ShareLayoutBinding;
import app.databinding.ShopAnnounceBinding;
import app.databinding.ShopItemBinding;
import app.databinding.SimpleButtonBinding;
import app.databinding.SingleTextBinding;
import app.databinding.SocialLoginBinding;
import app.databinding.SpaceBinding;
import app.databinding.StampBonusBindingImpl;
import app.databinding.StampCardBinding;
import app.databinding.StampPageBinding;
import app.databinding.StampPageBinding2;
import app.databinding.StampValueHistoryItemBindingImpl;
import app.databinding.SurveyBinding;
import app.databinding.SwipeCardItemBindingImpl;
import app.databinding.SwipeRefreshListBinding2;
import app.databinding.SwitchShopBinding;
import app.databinding.TextItemBindingImpl;
import app.databinding.ToolbarContainerBindingImpl;
import app.databinding.TopBottomListBinding;
import app.databinding.UsedCouponBindingImpl;
import app.databinding.ViewCouponSummaryPushUsedBinding;
import app.databinding.ViewLotteryButtonBinding;
import app.databinding.ViewCouponBinding;
import app.databinding.ViewUsedCouponBinding;
import app.databinding.ViewMessageSummaryListItemBinding;
import app.databinding.ViewRankUpAndCouponStampNumberItemBinding;
import app.databinding.EmptyCardBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps app layout resource ids to the binding object for each layout. Every layout id listed here
 * gets a number from 1 to 157. Lookups go through that number, not the resource id, so the
 * dispatch stays a dense switch.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 157 matches the number of puts below. Adding a layout means adding a put, raising
   * this number, and adding a case in the matching block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(157);

  static {
    // The numbers must stay contiguous and start at 1. SparseIntArray.get returns 0 for an unknown
    // key, and getDataBinder treats 0 as "not this mapper's layout". A layout mapped to 0 would
    // therefore never bind. The numbers also pick the block method: 1–50, 51–100, 101–150 and
    // 151–157 each have their own switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_apple_sign_in, 1);
    // Keys are R.layout values, not positions, and SparseIntArray keeps its keys sorted whatever
    // the put order, so the order of these puts does not matter. What matters is that each number
    // here names the case that builds that layout's binding. For example, act_bell is 2, and case
    // 2 in internalGetViewDataBinding0 compares the tag with "layout/act_bell_0" and builds
    // FragmentContainerBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_bell, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_brands_and_categories, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_draw_lottery, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_listen_card, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_listen_home, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_lotteries, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_main_zeetle, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_map, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_mission, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_navigation_drawer, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_qr_scan, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_require_mic, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_search, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_service_fin, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_share_card, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_share_card_platinum, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.act_twitter_login, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.activity_lottery_stamp, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.ads_listitem, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.app_permission_layout, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.category_tab, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.colored_native_ad, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.coupon_history_list_item, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_add_card_menu, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_ads, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_all_message_read_overflow_menu, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_background_location, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_barcode, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_card_overflow_menu, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_coupon_duplicate_use_confirm, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_coupon_history_overflow_menu, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_home_coupon_overflow_menu, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_home_message_overflow_menu, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_mark_all_message_read_menu, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_shop_issued_coupon, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_shop_issued_stamp, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_shop_issued_visit_message, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_support_id, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_user_register, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.diagfrag_web_coupon_code, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.dialog_separator_ok, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_account_login_select, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_account_login_top, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_account_register, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_bell, 46);
    // frag_card gets 47, and a full round trip runs like this: getLayoutId("layout/frag_card_0")
    // gives R.layout.frag_card, this table turns that into 47, (47 - 1) / 50 = 0 picks
    // internalGetViewDataBinding0, and case 47 there builds FragCardBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_coupon_tab, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_detail_pager, 49);
    // frag_card_image_tab closes block 0, so its case is the last one in
    // internalGetViewDataBinding0. Giving it another number would also require moving that case
    // into whichever block method the new number selects.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_image_tab, 50);
    // frag_card_message_tab opens block 1. If a number is put here but its case sits in a
    // different block method, the method that getDataBinder chooses finds no matching label. That
    // method then returns null instead of building a binding or throwing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_message_tab, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_rakuten_tab, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_member_number, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_mission, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_point, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_rank, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_stamp, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_top, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_card_web_view, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_coupon_history, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_coupon_pager, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_coupon_use_done, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_general_list_and_ad, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_general_list_z, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_card_tab, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_card_tab_banner, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_card_tab_banner_admob, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_card_tab_no_card, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_card_tab_topbuttons, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_coupons, 71);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_message, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_navigation, 73);
    // frag_home_search_tab is 74, and the six layouts whose names extend it take 75 to 80. All
    // seven fall in block 1, since (80 - 1) / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_search_tab, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_search_tab_brands, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_search_tab_category, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_search_tab_nearby_item, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_search_tab_newly_item, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_search_tab_recommended_item, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_search_tab_recommended_no_category_item, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_send_tab, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_home_tab, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_lottery_stamp, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_message_pager, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_mission_current, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_point_use_done, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_rank_up_and_coupon_pager, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_rate, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_received_image_pager, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_shop_code_input, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_stamp_and_point_detail_pager, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_stamp_and_point_history_list, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_survey_coupon, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.frag_text_view, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.list_image_gallery, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.mission_current_descr_list_item, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.mission_gauge, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.mission_prev, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.mission_stage, 99);
    // mission_stage_list_item is the last number of block 1: (100 - 1) / 50 = 1, so
    // internalGetViewDataBinding1 still builds it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.mission_stage_list_item, 100);
    // newly_listitem opens block 2, so its case is the first label in internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.newly_listitem, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.pager_prev_next_arrows, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.recommend_listitem, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.stamp_page_header, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.stamp_value_history_listitem, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.tabcontent_image_multiple, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.user_attribute_dialog, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_ad_native_bell, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_ad_native_full, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_banner_admob_app, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_banner_admob_content, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_bell, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_bell_placeholder, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_brands_and_categories_list_item, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_card_detail, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_detail, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_history_shop_item, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_history_title_item, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_history_used_item, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_summary, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_summary_list, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_summary_list_header, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem_bottompad, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem_for_lottery, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem_for_mission, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem_for_survey, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_coupon_summary_push_used, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_floating_ad_card_placeholder, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_lotteries_ad, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_lotteries_button, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_lotteries_header, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_lottery_button, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_lottery_message, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_lottery_stamp_reward, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_lottery_stamp_reward_large, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_message_detail, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_message_summary, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_message_summary_list, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_message_summary_list_header, 140);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_message_summary_listitem, 141);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_rakuten_lottery_result, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_rakuten_portal_button, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_rakuten_portal_button_card_view, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_rakuten_portal_button_for_lottery_result, 145);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_rank_up_and_coupon_coupon_title_item, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_rank_up_and_coupon_detail, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_rank_up_and_coupon_rank_up_title_item, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_rank_up_and_coupon_stamp_number_item, 149);
    // view_search_list_item closes block 2: (150 - 1) / 50 = 2, which is why its case ends
    // internalGetViewDataBinding2 and does not sit in the tail method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_search_list_item, 150);
    // view_search_list_space starts the tail: (151 - 1) / 50 = 3 sends it to
    // internalGetViewDataBinding3, case 151.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_search_list_space, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_service_fin, 152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_stamp_and_point_detail, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_subimage_list_item, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_survey_button, 155);
    // view_push_message_coupon sorts before view_survey_button by name but comes after it here.
    // Only the pairing of number and case counts, so the listing order carries no meaning for
    // lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_push_message_coupon, 156);
    // This entry is 157, the last one. It lands in the fourth block because (157 - 1) / 50 = 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(jp.lanlebex.jiriri.R.layout.view_push_message_used_coupon, 157);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. The caller has already rejected a null tag,
   * so each case only compares the tag with its exact "layout/<name>_0" string. A number outside 1
   * to 50 matches no case and returns null, but getDataBinder never sends one here because it
   * picks the method by (number - 1) / 50.
   */
  private final ViewDataBinding internalGetViewDataBinding0(
      DataBindingComponent dataBindingComponent, View view, int internalId, Object tag) {
    // The switch runs on the internal number from INTERNAL_LAYOUT_ID_LOOKUP, not on the R.layout
    // id. These case labels must therefore match the puts in the static block one for one.
    switch(internalId) {
      // Case 1 is reached for act_apple_sign_in, whose put is the first in the static block. Here
      // 1 - 1 = 0 and 0 / 50 = 0, which selects this method.
      case  1:
        // act_apple_sign_in
        if ("layout/act_apple_sign_in_0".equals(tag)) {
          // The string literal is the receiver of equals. A tag of any other type, such as an
          // Integer, simply fails the test and reaches the throw rather than raising a
          // ClassCastException.
          return new ConstraintLayoutBinding(dataBindingComponent, view);
        }
        // The throw also ends the case. Without it, control would fall into case 2 and compare the
        // same tag with "layout/act_bell_0". A mismatch there would then report act_bell in the
        // message instead of act_apple_sign_in.
        throw new IllegalArgumentException("The tag for act_apple_sign_in is invalid. Received: " + tag);
      case  2:
        // act_bell
        if ("layout/act_bell_0".equals(tag)) {
          // Example: a root view tagged "layout/act_bell_0" yields a FragmentContainerBinding2. A
          // tag such as "layout/act_bell_1" fails equals and reaches the throw, whose message
          // names act_bell and appends the received tag.
          return new FragmentContainerBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_bell is invalid. Received: " + tag);
      // A switch finds its case by value, so the ascending order of these labels only aids
      // reading. Reordering the cases would not change which binding a number gets.
      case  3:
        // act_brands_and_categories
        if ("layout/act_brands_and_categories_0".equals(tag)) {
          return new CollapsingToolbarBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_brands_and_categories is invalid. Received: " + tag);
      case  4:
        // act_draw_lottery
        if ("layout/act_draw_lottery_0".equals(tag)) {
          return new LotteryResultBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_draw_lottery is invalid. Received: " + tag);
      case  5:
        // act_listen_card
        if ("layout/act_listen_card_0".equals(tag)) {
          return new MicPermissionDialogBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_listen_card is invalid. Received: " + tag);
      case  6:
        // act_listen_home
        if ("layout/act_listen_home_0".equals(tag)) {
          return new PermissionDialogBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_listen_home is invalid. Received: " + tag);
      case  7:
        // act_lotteries
        if ("layout/act_lotteries_0".equals(tag)) {
          return new LotteryPagerBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_lotteries is invalid. Received: " + tag);
      case  8:
        // act_main_zeetle
        if ("layout/act_main_zeetle_0".equals(tag)) {
          return new ToolbarContainerBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_main_zeetle is invalid. Received: " + tag);
      case  9:
        // act_map
        if ("layout/act_map_0".equals(tag)) {
          return new ActMapBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_map is invalid. Received: " + tag);
      case  10:
        // act_mission
        if ("layout/act_mission_0".equals(tag)) {
          return new PagerTabsBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_mission is invalid. Received: " + tag);
      case  11:
        // act_navigation_drawer
        if ("layout/act_navigation_drawer_0".equals(tag)) {
          return new DrawerBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_navigation_drawer is invalid. Received: " + tag);
      case  12:
        // act_qr_scan
        if ("layout/act_qr_scan_0".equals(tag)) {
          return new CameraPreviewBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_qr_scan is invalid. Received: " + tag);
      case  13:
        // act_require_mic
        if ("layout/act_require_mic_0".equals(tag)) {
          return new PermissionDialogBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_require_mic is invalid. Received: " + tag);
      case  14:
        // act_search
        if ("layout/act_search_0".equals(tag)) {
          return new ActSearchBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_search is invalid. Received: " + tag);
      case  15:
        // act_service_fin
        if ("layout/act_service_fin_0".equals(tag)) {
          return new ShopAnnounceBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_service_fin is invalid. Received: " + tag);
      case  16:
        // act_share_card
        if ("layout/act_share_card_0".equals(tag)) {
          return new ShareLayoutBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_share_card is invalid. Received: " + tag);
      case  17:
        // act_share_card_platinum
        if ("layout/act_share_card_platinum_0".equals(tag)) {
          return new CouponDetailBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_share_card_platinum is invalid. Received: " + tag);
      case  18:
        // act_twitter_login
        if ("layout/act_twitter_login_0".equals(tag)) {
          return new ProgressLayoutBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for act_twitter_login is invalid. Received: " + tag);
      case  19:
        // activity_lottery_stamp
        if ("layout/activity_lottery_stamp_0".equals(tag)) {
          // activity_lottery_stamp is the only layout in this block whose name starts with
          // activity_ rather than act_. The tag compared is still built from the full layout name
          // plus "_0".
          return new ActivityLotteryStampBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_lottery_stamp is invalid. Received: " + tag);
      case  20:
        // ads_listitem
        if ("layout/ads_listitem_0".equals(tag)) {
          return new HomeSearchTabCardItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ads_listitem is invalid. Received: " + tag);
      case  21:
        // app_permission_layout
        if ("layout/app_permission_layout_0".equals(tag)) {
          return new ButtonTextBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_permission_layout is invalid. Received: " + tag);
      case  22:
        // category_tab
        if ("layout/category_tab_0".equals(tag)) {
          return new NameRowBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for category_tab is invalid. Received: " + tag);
      case  23:
        // colored_native_ad
        if ("layout/colored_native_ad_0".equals(tag)) {
          return new NativeAdBinding6(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for colored_native_ad is invalid. Received: " + tag);
      case  24:
        // coupon_history_list_item
        if ("layout/coupon_history_list_item_0".equals(tag)) {
          return new SearchHeaderItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for coupon_history_list_item is invalid. Received: " + tag);
      case  25:
        // diagfrag_add_card_menu
        if ("layout/diagfrag_add_card_menu_0".equals(tag)) {
          return new NavScrimBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_add_card_menu is invalid. Received: " + tag);
      case  26:
        // diagfrag_ads
        if ("layout/diagfrag_ads_0".equals(tag)) {
          return new CardLayoutBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_ads is invalid. Received: " + tag);
      case  27:
        // diagfrag_all_message_read_overflow_menu
        if ("layout/diagfrag_all_message_read_overflow_menu_0".equals(tag)) {
          return new NavScrimBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_all_message_read_overflow_menu is invalid. Received: " + tag);
      case  28:
        // diagfrag_background_location
        if ("layout/diagfrag_background_location_0".equals(tag)) {
          return new DeleteDialogBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_background_location is invalid. Received: " + tag);
      case  29:
        // diagfrag_barcode
        if ("layout/diagfrag_barcode_0".equals(tag)) {
          return new CouponItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_barcode is invalid. Received: " + tag);
      case  30:
        // diagfrag_card_overflow_menu
        if ("layout/diagfrag_card_overflow_menu_0".equals(tag)) {
          return new CardSettingsBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_card_overflow_menu is invalid. Received: " + tag);
      case  31:
        // diagfrag_coupon_duplicate_use_confirm
        if ("layout/diagfrag_coupon_duplicate_use_confirm_0".equals(tag)) {
          return new UsedCouponBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_coupon_duplicate_use_confirm is invalid. Received: " + tag);
      case  32:
        // diagfrag_coupon_history_overflow_menu
        if ("layout/diagfrag_coupon_history_overflow_menu_0".equals(tag)) {
          return new NavScrimListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_coupon_history_overflow_menu is invalid. Received: " + tag);
      case  33:
        // diagfrag_home_coupon_overflow_menu
        if ("layout/diagfrag_home_coupon_overflow_menu_0".equals(tag)) {
          return new NavHeaderBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_home_coupon_overflow_menu is invalid. Received: " + tag);
      case  34:
        // diagfrag_home_message_overflow_menu
        if ("layout/diagfrag_home_message_overflow_menu_0".equals(tag)) {
          return new DiagfragHomeMessageOverflowMenuBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_home_message_overflow_menu is invalid. Received: " + tag);
      case  35:
        // diagfrag_mark_all_message_read_menu
        if ("layout/diagfrag_mark_all_message_read_menu_0".equals(tag)) {
          return new MarkReadBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_mark_all_message_read_menu is invalid. Received: " + tag);
      case  36:
        // diagfrag_shop_issued_coupon
        if ("layout/diagfrag_shop_issued_coupon_0".equals(tag)) {
          return new DialogRecyclerBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_shop_issued_coupon is invalid. Received: " + tag);
      case  37:
        // diagfrag_shop_issued_stamp
        if ("layout/diagfrag_shop_issued_stamp_0".equals(tag)) {
          return new StampPageBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_shop_issued_stamp is invalid. Received: " + tag);
      case  38:
        // diagfrag_shop_issued_visit_message
        if ("layout/diagfrag_shop_issued_visit_message_0".equals(tag)) {
          return new MessageDialogBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_shop_issued_visit_message is invalid. Received: " + tag);
      case  39:
        // diagfrag_support_id
        if ("layout/diagfrag_support_id_0".equals(tag)) {
          return new ShareButtonsBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_support_id is invalid. Received: " + tag);
      case  40:
        // diagfrag_user_register
        if ("layout/diagfrag_user_register_0".equals(tag)) {
          return new LoginBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_user_register is invalid. Received: " + tag);
      case  41:
        // diagfrag_web_coupon_code
        if ("layout/diagfrag_web_coupon_code_0".equals(tag)) {
          return new CouponCodeBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for diagfrag_web_coupon_code is invalid. Received: " + tag);
      case  42:
        // dialog_separator_ok
        if ("layout/dialog_separator_ok_0".equals(tag)) {
          return new SimpleButtonBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_separator_ok is invalid. Received: " + tag);
      case  43:
        // frag_account_login_select
        if ("layout/frag_account_login_select_0".equals(tag)) {
          return new LoginSelectBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_account_login_select is invalid. Received: " + tag);
      case  44:
        // frag_account_login_top
        if ("layout/frag_account_login_top_0".equals(tag)) {
          return new OnboardingBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_account_login_top is invalid. Received: " + tag);
      case  45:
        // frag_account_register
        if ("layout/frag_account_register_0".equals(tag)) {
          return new SocialLoginBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_account_register is invalid. Received: " + tag);
      case  46:
        // frag_bell
        if ("layout/frag_bell_0".equals(tag)) {
          return new ListScreenBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_bell is invalid. Received: " + tag);
      case  47:
        // frag_card
        if ("layout/frag_card_0".equals(tag)) {
          return new FragCardBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card is invalid. Received: " + tag);
      case  48:
        // frag_card_coupon_tab
        if ("layout/frag_card_coupon_tab_0".equals(tag)) {
          return new CouponListBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_coupon_tab is invalid. Received: " + tag);
      case  49:
        // frag_card_detail_pager
        if ("layout/frag_card_detail_pager_0".equals(tag)) {
          return new PagerArrowsRecyclerBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_detail_pager is invalid. Received: " + tag);
      // Case 50 is the last label this method handles. Number 51 never reaches it, because the
      // (number - 1) / 50 split sends 51 to internalGetViewDataBinding1.
      case  50:
        // frag_card_image_tab
        if ("layout/frag_card_image_tab_0".equals(tag)) {
          return new UrlClassifier(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_image_tab is invalid. Received: " + tag);
    }
    // Reached only when internalId is outside 1 to 50, because every case either returns a binding
    // or throws. A number from 1 to 50 that is put in the table but has no label here would also
    // end in null, and getDataBinder would return that null for the layout.
    return null;
  }

  /**
   * Builds bindings for internal numbers 51 to 100, reached when (number - 1) / 50 = 1. Each case
   * follows the same rule as block 0: an exact "layout/<name>_0" match returns a new binding over
   * the given component and root view, and any other tag throws IllegalArgumentException naming
   * the layout.
   */
  private final ViewDataBinding internalGetViewDataBinding1(
      DataBindingComponent dataBindingComponent, View view, int internalId, Object tag) {
    // The labels run from 51 to 100 with no gap. A missing label would make that layout's number
    // drop through the switch to the null at the end.
    switch(internalId) {
      // 51 is the lowest number this method accepts. getDataBinder reaches this method only for 51
      // to 100.
      case  51:
        // frag_card_message_tab
        if ("layout/frag_card_message_tab_0".equals(tag)) {
          return new MessageSummaryBinding(dataBindingComponent, view);
        }
        // The layout name in this message and in the tag literal must agree with the name put for
        // number 51 in the static block, or the error text would point to a different layout.
        throw new IllegalArgumentException("The tag for frag_card_message_tab is invalid. Received: " + tag);
      case  52:
        // frag_card_rakuten_tab
        if ("layout/frag_card_rakuten_tab_0".equals(tag)) {
          return new RakutenPortalBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_rakuten_tab is invalid. Received: " + tag);
      case  53:
        // frag_card_stamp_and_point_tab
        if ("layout/frag_card_stamp_and_point_tab_0".equals(tag)) {
          return new HistoryListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_stamp_and_point_tab is invalid. Received: " + tag);
      case  54:
        // frag_card_stamp_and_point_tab_member_number
        if ("layout/frag_card_stamp_and_point_tab_member_number_0".equals(tag)) {
          return new ItemPointBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_stamp_and_point_tab_member_number is invalid. Received: " + tag);
      case  55:
        // frag_card_stamp_and_point_tab_mission
        if ("layout/frag_card_stamp_and_point_tab_mission_0".equals(tag)) {
          return new HomeCardBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_stamp_and_point_tab_mission is invalid. Received: " + tag);
      case  56:
        // frag_card_stamp_and_point_tab_point
        if ("layout/frag_card_stamp_and_point_tab_point_0".equals(tag)) {
          return new PointCardBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_stamp_and_point_tab_point is invalid. Received: " + tag);
      case  57:
        // frag_card_stamp_and_point_tab_rank
        if ("layout/frag_card_stamp_and_point_tab_rank_0".equals(tag)) {
          return new CardItemBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_stamp_and_point_tab_rank is invalid. Received: " + tag);
      case  58:
        // frag_card_stamp_and_point_tab_stamp
        if ("layout/frag_card_stamp_and_point_tab_stamp_0".equals(tag)) {
          return new StampPageBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_stamp_and_point_tab_stamp is invalid. Received: " + tag);
      case  59:
        // frag_card_stamp_and_point_tab_top
        if ("layout/frag_card_stamp_and_point_tab_top_0".equals(tag)) {
          return new StampCardBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_stamp_and_point_tab_top is invalid. Received: " + tag);
      case  60:
        // frag_card_web_view
        if ("layout/frag_card_web_view_0".equals(tag)) {
          return new FragCardWebViewBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_card_web_view is invalid. Received: " + tag);
      case  61:
        // frag_coupon_history
        if ("layout/frag_coupon_history_0".equals(tag)) {
          return new RecyclerRefreshBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_coupon_history is invalid. Received: " + tag);
      case  62:
        // frag_coupon_pager
        if ("layout/frag_coupon_pager_0".equals(tag)) {
          return new PagerArrowsRecyclerAltBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_coupon_pager is invalid. Received: " + tag);
      case  63:
        // frag_coupon_use_done
        if ("layout/frag_coupon_use_done_0".equals(tag)) {
          return new CouponDetailBinding4(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_coupon_use_done is invalid. Received: " + tag);
      case  64:
        // frag_general_list_and_ad
        if ("layout/frag_general_list_and_ad_0".equals(tag)) {
          return new AdListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_general_list_and_ad is invalid. Received: " + tag);
      case  65:
        // frag_general_list_z
        if ("layout/frag_general_list_z_0".equals(tag)) {
          return new ProgressListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_general_list_z is invalid. Received: " + tag);
      case  66:
        // frag_home_card_tab
        if ("layout/frag_home_card_tab_0".equals(tag)) {
          // frag_home_card_tab shares its start with the layouts numbered 67 to 70. equals
          // compares the whole tag, so each of them is told apart by its full name and never by
          // prefix.
          return new HomeFragmentBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_card_tab is invalid. Received: " + tag);
      case  67:
        // frag_home_card_tab_banner
        if ("layout/frag_home_card_tab_banner_0".equals(tag)) {
          return new ImageUrlBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_card_tab_banner is invalid. Received: " + tag);
      case  68:
        // frag_home_card_tab_banner_admob
        if ("layout/frag_home_card_tab_banner_admob_0".equals(tag)) {
          return new NativeAdCardBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_card_tab_banner_admob is invalid. Received: " + tag);
      // frag_home_card_tab_no_card: 69 - 1 = 68 and 68 / 50 = 1, so this case is reached through
      // internalGetViewDataBinding1.
      case  69:
        // frag_home_card_tab_no_card
        if ("layout/frag_home_card_tab_no_card_0".equals(tag)) {
          // EmptyCardBindingImpl is created only when the tag is exactly
          // "layout/frag_home_card_tab_no_card_0". The shorter "layout/frag_home_card_tab_0"
          // belongs to case 66 and would throw here, because equals needs the whole string.
          return new EmptyCardBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_card_tab_no_card is invalid. Received: " + tag);
      case  70:
        // frag_home_card_tab_topbuttons
        if ("layout/frag_home_card_tab_topbuttons_0".equals(tag)) {
          return new LotteryButtonsBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_card_tab_topbuttons is invalid. Received: " + tag);
      case  71:
        // frag_home_coupons
        if ("layout/frag_home_coupons_0".equals(tag)) {
          return new SwipeRefreshListBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_coupons is invalid. Received: " + tag);
      case  72:
        // frag_home_message
        if ("layout/frag_home_message_0".equals(tag)) {
          return new TopBottomListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_message is invalid. Received: " + tag);
      case  73:
        // frag_home_navigation
        if ("layout/frag_home_navigation_0".equals(tag)) {
          return new SettingsMenuBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_navigation is invalid. Received: " + tag);
      case  74:
        // frag_home_search_tab
        if ("layout/frag_home_search_tab_0".equals(tag)) {
          return new SearchToolbarBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_search_tab is invalid. Received: " + tag);
      case  75:
        // frag_home_search_tab_brands
        if ("layout/frag_home_search_tab_brands_0".equals(tag)) {
          return new BrandListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_search_tab_brands is invalid. Received: " + tag);
      case  76:
        // frag_home_search_tab_category
        if ("layout/frag_home_search_tab_category_0".equals(tag)) {
          return new CategoryGridBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_search_tab_category is invalid. Received: " + tag);
      case  77:
        // frag_home_search_tab_nearby_item
        if ("layout/frag_home_search_tab_nearby_item_0".equals(tag)) {
          return new CardListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_search_tab_nearby_item is invalid. Received: " + tag);
      case  78:
        // frag_home_search_tab_newly_item
        if ("layout/frag_home_search_tab_newly_item_0".equals(tag)) {
          return new NewlyListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_search_tab_newly_item is invalid. Received: " + tag);
      case  79:
        // frag_home_search_tab_recommended_item
        if ("layout/frag_home_search_tab_recommended_item_0".equals(tag)) {
          return new RecommendCategoryBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_search_tab_recommended_item is invalid. Received: " + tag);
      case  80:
        // frag_home_search_tab_recommended_no_category_item
        if ("layout/frag_home_search_tab_recommended_no_category_item_0".equals(tag)) {
          return new CouponListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_search_tab_recommended_no_category_item is invalid. Received: " + tag);
      case  81:
        // frag_home_send_tab
        if ("layout/frag_home_send_tab_0".equals(tag)) {
          return new SettingsBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_send_tab is invalid. Received: " + tag);
      case  82:
        // frag_home_tab
        if ("layout/frag_home_tab_0".equals(tag)) {
          return new MicFabBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_home_tab is invalid. Received: " + tag);
      case  83:
        // frag_lottery_stamp
        if ("layout/frag_lottery_stamp_0".equals(tag)) {
          return new LotteryRewardDialogBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_lottery_stamp is invalid. Received: " + tag);
      case  84:
        // frag_message_pager
        if ("layout/frag_message_pager_0".equals(tag)) {
          return new PagerPrevNextListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_message_pager is invalid. Received: " + tag);
      case  85:
        // frag_mission_current
        if ("layout/frag_mission_current_0".equals(tag)) {
          return new RecyclerSwipeBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_mission_current is invalid. Received: " + tag);
      case  86:
        // frag_point_use_done
        if ("layout/frag_point_use_done_0".equals(tag)) {
          return new CouponUsedBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_point_use_done is invalid. Received: " + tag);
      case  87:
        // frag_rank_up_and_coupon_pager
        if ("layout/frag_rank_up_and_coupon_pager_0".equals(tag)) {
          return new PagerListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_rank_up_and_coupon_pager is invalid. Received: " + tag);
      case  88:
        // frag_rate
        if ("layout/frag_rate_0".equals(tag)) {
          return new CouponRateFormBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_rate is invalid. Received: " + tag);
      case  89:
        // frag_received_image_pager
        if ("layout/frag_received_image_pager_0".equals(tag)) {
          return new PagerAdBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_received_image_pager is invalid. Received: " + tag);
      case  90:
        // frag_shop_code_input
        if ("layout/frag_shop_code_input_0".equals(tag)) {
          return new SearchInputBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_shop_code_input is invalid. Received: " + tag);
      case  91:
        // frag_stamp_and_point_detail_pager
        if ("layout/frag_stamp_and_point_detail_pager_0".equals(tag)) {
          return new DeleteListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_stamp_and_point_detail_pager is invalid. Received: " + tag);
      case  92:
        // frag_stamp_and_point_history_list
        if ("layout/frag_stamp_and_point_history_list_0".equals(tag)) {
          return new ListRefreshBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_stamp_and_point_history_list is invalid. Received: " + tag);
      case  93:
        // frag_survey_coupon
        if ("layout/frag_survey_coupon_0".equals(tag)) {
          return new CouponRecyclerBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_survey_coupon is invalid. Received: " + tag);
      case  94:
        // frag_text_view
        if ("layout/frag_text_view_0".equals(tag)) {
          return new SingleTextBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for frag_text_view is invalid. Received: " + tag);
      case  95:
        // list_image_gallery
        if ("layout/list_image_gallery_0".equals(tag)) {
          return new ListImageGalleryBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_image_gallery is invalid. Received: " + tag);
      case  96:
        // mission_current_descr_list_item
        if ("layout/mission_current_descr_list_item_0".equals(tag)) {
          return new MissionStatusBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mission_current_descr_list_item is invalid. Received: " + tag);
      case  97:
        // mission_gauge
        if ("layout/mission_gauge_0".equals(tag)) {
          return new HeaderBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mission_gauge is invalid. Received: " + tag);
      case  98:
        // mission_prev
        if ("layout/mission_prev_0".equals(tag)) {
          return new MissionPrevBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mission_prev is invalid. Received: " + tag);
      case  99:
        // mission_stage
        if ("layout/mission_stage_0".equals(tag)) {
          return new PageItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for mission_stage is invalid. Received: " + tag);
      // 100 is the highest number here, and (100 - 1) / 50 = 1 keeps it out of block 2.
      case  100:
        // mission_stage_list_item
        if ("layout/mission_stage_list_item_0".equals(tag)) {
          return new MissionBinding(dataBindingComponent, view);
        }
        // As in every other case, the throw makes a wrong tag on a listed layout an error. The
        // only way out of this switch without a binding is the final null, reached for numbers
        // outside 51 to 100.
        throw new IllegalArgumentException("The tag for mission_stage_list_item is invalid. Received: " + tag);
    }
    // Reached only for numbers outside 51 to 100, since every case above ends in return or throw.
    return null;
  }

  /**
   * Builds bindings for internal numbers 101 to 150, the block that getDataBinder selects when
   * (number - 1) / 50 = 2. The tag rule and exception text follow the same pattern as the other
   * block methods, so a tag from another layout or with a suffix other than _0 throws.
   */
  private final ViewDataBinding internalGetViewDataBinding2(
      DataBindingComponent dataBindingComponent, View view, int internalId, Object tag) {
    // Fifty labels, 101 through 150, each returning a new binding or throwing.
    switch(internalId) {
      // newly_listitem is 101, the first number in this block, and its binding is
      // SearchNewlyCardItemBinding.
      case  101:
        // newly_listitem
        if ("layout/newly_listitem_0".equals(tag)) {
          return new SearchNewlyCardItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for newly_listitem is invalid. Received: " + tag);
      case  102:
        // pager_prev_next_arrows
        if ("layout/pager_prev_next_arrows_0".equals(tag)) {
          return new ArrowButtonsBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pager_prev_next_arrows is invalid. Received: " + tag);
      case  103:
        // recommend_listitem
        if ("layout/recommend_listitem_0".equals(tag)) {
          return new RecommendListItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for recommend_listitem is invalid. Received: " + tag);
      case  104:
        // stamp_page_header
        if ("layout/stamp_page_header_0".equals(tag)) {
          return new CouponStampBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for stamp_page_header is invalid. Received: " + tag);
      case  105:
        // stamp_value_history_listitem
        if ("layout/stamp_value_history_listitem_0".equals(tag)) {
          return new StampValueHistoryItemBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for stamp_value_history_listitem is invalid. Received: " + tag);
      case  106:
        // tabcontent_image_multiple
        if ("layout/tabcontent_image_multiple_0".equals(tag)) {
          return new LotteryListBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for tabcontent_image_multiple is invalid. Received: " + tag);
      case  107:
        // user_attribute_dialog
        if ("layout/user_attribute_dialog_0".equals(tag)) {
          return new AttributeDialogBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for user_attribute_dialog is invalid. Received: " + tag);
      case  108:
        // view_ad_native_bell
        if ("layout/view_ad_native_bell_0".equals(tag)) {
          return new AdNativeFullBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_ad_native_bell is invalid. Received: " + tag);
      case  109:
        // view_ad_native_full
        if ("layout/view_ad_native_full_0".equals(tag)) {
          return new NativeAdBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_ad_native_full is invalid. Received: " + tag);
      case  110:
        // view_banner_admob_app
        if ("layout/view_banner_admob_app_0".equals(tag)) {
          return new NativeAdBinding4(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_banner_admob_app is invalid. Received: " + tag);
      case  111:
        // view_banner_admob_content
        if ("layout/view_banner_admob_content_0".equals(tag)) {
          return new BannerAdBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_banner_admob_content is invalid. Received: " + tag);
      case  112:
        // view_bell
        if ("layout/view_bell_0".equals(tag)) {
          return new CategoryItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bell is invalid. Received: " + tag);
      case  113:
        // view_bell_placeholder
        if ("layout/view_bell_placeholder_0".equals(tag)) {
          return new NoBellLabelBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_bell_placeholder is invalid. Received: " + tag);
      case  114:
        // view_brands_and_categories_list_item
        if ("layout/view_brands_and_categories_list_item_0".equals(tag)) {
          return new ShopItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_brands_and_categories_list_item is invalid. Received: " + tag);
      case  115:
        // view_card_detail
        if ("layout/view_card_detail_0".equals(tag)) {
          return new CardDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_card_detail is invalid. Received: " + tag);
      case  116:
        // view_coupon_detail
        if ("layout/view_coupon_detail_0".equals(tag)) {
          return new CouponDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_detail is invalid. Received: " + tag);
      case  117:
        // view_coupon_history_shop_item
        if ("layout/view_coupon_history_shop_item_0".equals(tag)) {
          return new ImageTextItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_history_shop_item is invalid. Received: " + tag);
      case  118:
        // view_coupon_history_title_item
        if ("layout/view_coupon_history_title_item_0".equals(tag)) {
          return new SwitchShopBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_history_title_item is invalid. Received: " + tag);
      case  119:
        // view_coupon_history_used_item
        if ("layout/view_coupon_history_used_item_0".equals(tag)) {
          return new CardItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_history_used_item is invalid. Received: " + tag);
      case  120:
        // view_coupon_summary
        if ("layout/view_coupon_summary_0".equals(tag)) {
          return new ItemCardBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_summary is invalid. Received: " + tag);
      case  121:
        // view_coupon_summary_list
        if ("layout/view_coupon_summary_list_0".equals(tag)) {
          return new CouponSummaryBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_summary_list is invalid. Received: " + tag);
      case  122:
        // view_coupon_summary_list_header
        if ("layout/view_coupon_summary_list_header_0".equals(tag)) {
          return new HistoryItemBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_summary_list_header is invalid. Received: " + tag);
      case  123:
        // view_coupon_summary_listitem
        if ("layout/view_coupon_summary_listitem_0".equals(tag)) {
          return new CouponSummaryBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_summary_listitem is invalid. Received: " + tag);
      case  124:
        // view_coupon_summary_listitem_bottompad
        if ("layout/view_coupon_summary_listitem_bottompad_0".equals(tag)) {
          return new CouponSummaryContainerBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_summary_listitem_bottompad is invalid. Received: " + tag);
      case  125:
        // view_coupon_summary_listitem_for_lottery
        if ("layout/view_coupon_summary_listitem_for_lottery_0".equals(tag)) {
          return new CouponHeaderBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_summary_listitem_for_lottery is invalid. Received: " + tag);
      case  126:
        // view_coupon_summary_listitem_for_mission
        if ("layout/view_coupon_summary_listitem_for_mission_0".equals(tag)) {
          return new CouponSummaryBinding3(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_summary_listitem_for_mission is invalid. Received: " + tag);
      case  127:
        // view_coupon_summary_listitem_for_survey
        if ("layout/view_coupon_summary_listitem_for_survey_0".equals(tag)) {
          return new CouponContainerBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_summary_listitem_for_survey is invalid. Received: " + tag);
      // view_coupon_summary_push_used: 128 - 1 = 127 and 127 / 50 = 2, so this method handles it.
      case  128:
        // view_coupon_summary_push_used
        if ("layout/view_coupon_summary_push_used_0".equals(tag)) {
          return new ViewCouponSummaryPushUsedBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_coupon_summary_push_used is invalid. Received: " + tag);
      case  129:
        // view_floating_ad_card_placeholder
        if ("layout/view_floating_ad_card_placeholder_0".equals(tag)) {
          return new NativeAdPlaceholderBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_floating_ad_card_placeholder is invalid. Received: " + tag);
      case  130:
        // view_lotteries_ad
        if ("layout/view_lotteries_ad_0".equals(tag)) {
          return new NativeAdBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_lotteries_ad is invalid. Received: " + tag);
      case  131:
        // view_lotteries_button
        if ("layout/view_lotteries_button_0".equals(tag)) {
          return new PromoCardBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_lotteries_button is invalid. Received: " + tag);
      case  132:
        // view_lotteries_header
        if ("layout/view_lotteries_header_0".equals(tag)) {
          return new BadgeItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_lotteries_header is invalid. Received: " + tag);
      case  133:
        // view_lottery_button
        if ("layout/view_lottery_button_0".equals(tag)) {
          return new ViewLotteryButtonBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_lottery_button is invalid. Received: " + tag);
      case  134:
        // view_lottery_message
        if ("layout/view_lottery_message_0".equals(tag)) {
          return new LotteryBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_lottery_message is invalid. Received: " + tag);
      case  135:
        // view_lottery_stamp_reward
        if ("layout/view_lottery_stamp_reward_0".equals(tag)) {
          return new StampBonusBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_lottery_stamp_reward is invalid. Received: " + tag);
      case  136:
        // view_lottery_stamp_reward_large
        if ("layout/view_lottery_stamp_reward_large_0".equals(tag)) {
          return new RewardsBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_lottery_stamp_reward_large is invalid. Received: " + tag);
      case  137:
        // view_message_detail
        if ("layout/view_message_detail_0".equals(tag)) {
          return new MessageDetailBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_message_detail is invalid. Received: " + tag);
      case  138:
        // view_message_summary
        if ("layout/view_message_summary_0".equals(tag)) {
          return new CardItemBinding3(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_message_summary is invalid. Received: " + tag);
      case  139:
        // view_message_summary_list
        if ("layout/view_message_summary_list_0".equals(tag)) {
          return new MessageListBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_message_summary_list is invalid. Received: " + tag);
      case  140:
        // view_message_summary_list_header
        if ("layout/view_message_summary_list_header_0".equals(tag)) {
          return new ListItemSpaceBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_message_summary_list_header is invalid. Received: " + tag);
      case  141:
        // view_message_summary_listitem
        if ("layout/view_message_summary_listitem_0".equals(tag)) {
          return new ViewMessageSummaryListItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_message_summary_listitem is invalid. Received: " + tag);
      case  142:
        // view_rakuten_lottery_result
        if ("layout/view_rakuten_lottery_result_0".equals(tag)) {
          return new LotteryResultBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_rakuten_lottery_result is invalid. Received: " + tag);
      case  143:
        // view_rakuten_portal_button
        if ("layout/view_rakuten_portal_button_0".equals(tag)) {
          return new PointBadgeBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_rakuten_portal_button is invalid. Received: " + tag);
      case  144:
        // view_rakuten_portal_button_card_view
        if ("layout/view_rakuten_portal_button_card_view_0".equals(tag)) {
          return new PortalButtonBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_rakuten_portal_button_card_view is invalid. Received: " + tag);
      case  145:
        // view_rakuten_portal_button_for_lottery_result
        if ("layout/view_rakuten_portal_button_for_lottery_result_0".equals(tag)) {
          return new RakutenPortalBinding2(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_rakuten_portal_button_for_lottery_result is invalid. Received: " + tag);
      case  146:
        // view_rank_up_and_coupon_coupon_title_item
        if ("layout/view_rank_up_and_coupon_coupon_title_item_0".equals(tag)) {
          return new LinearLayoutBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_rank_up_and_coupon_coupon_title_item is invalid. Received: " + tag);
      case  147:
        // view_rank_up_and_coupon_detail
        if ("layout/view_rank_up_and_coupon_detail_0".equals(tag)) {
          return new ListSwipeCloseBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_rank_up_and_coupon_detail is invalid. Received: " + tag);
      case  148:
        // view_rank_up_and_coupon_rank_up_title_item
        if ("layout/view_rank_up_and_coupon_rank_up_title_item_0".equals(tag)) {
          return new TextItemBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_rank_up_and_coupon_rank_up_title_item is invalid. Received: " + tag);
      case  149:
        // view_rank_up_and_coupon_stamp_number_item
        if ("layout/view_rank_up_and_coupon_stamp_number_item_0".equals(tag)) {
          return new ViewRankUpAndCouponStampNumberItemBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_rank_up_and_coupon_stamp_number_item is invalid. Received: " + tag);
      // 150 is the last number this method handles. The tail method starts at 151.
      case  150:
        // view_search_list_item
        if ("layout/view_search_list_item_0".equals(tag)) {
          return new DetailPanelBinding(dataBindingComponent, view);
        }
        // A wrong tag for view_search_list_item throws here. It cannot slip on to a later case,
        // because this is the last label in the switch.
        throw new IllegalArgumentException("The tag for view_search_list_item is invalid. Received: " + tag);
    }
    // Reached only for numbers outside 101 to 150, since each case returns or throws.
    return null;
  }

  /**
   * Lists the other mappers this one depends on. getDataBinder returns null here for any layout id
   * not in INTERNAL_LAYOUT_ID_LOOKUP. Bindings for layouts owned by those modules therefore have
   * to come from the mappers in the returned list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds that follow, so the list never grows. A new list and new
    // mapper objects are built on every call; nothing is kept in a field.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters mapper from androidx.databinding.library.baseAdapters is added first. A
    // caller that walks the list in order meets it before the second mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second dependency is the mapper in the com.linecorp.linesdk package. Its layouts are in
    // neither table of this class, so this class cannot answer lookups for them itself.
    result.add(new com.linecorp.linesdk.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a layout resource id and its inflated root view into a binding, with three outcomes. It
   * returns null for a layout this class does not list, throws RuntimeException for a listed
   * layout whose root has no tag, and otherwise returns or throws whatever the chosen block method
   * does. Worked case: R.layout.view_bell maps to 112, (112 - 1) / 50 = 2, so
   * internalGetViewDataBinding2 builds CategoryItemBinding if the tag is "layout/view_bell_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray finds the key by binary search over its sorted keys. With 157 entries that is
    // at most eight comparisons, since 2^8 = 256.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any stored value from 1 to 157 passes this test, and the tag check and block choice then
    // apply to it.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in. Each case later compares it with its
      // "layout/<name>_0" string.
      final Object tag = view.getTag();
      // The null check comes before the block choice. A listed layout with an untagged root
      // therefore fails here with one message for all 157 layouts, rather than with a per-layout
      // IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Splits the 157 numbers into blocks of 50 so each switch stays small. Subtracting 1 keeps
      // 50 in block 0 and 51 in block 1. For example, (50 - 1) / 50 = 0, (51 - 1) / 50 = 1, (101 -
      // 1) / 50 = 2 and (157 - 1) / 50 = 3.
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers numbers 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers 51 to 100; for 75, (75 - 1) / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Block 2 covers 101 to 150; for 150, (150 - 1) / 50 = 2 keeps it here and out of the
        // tail.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          // The last block holds only 151 to 157. A number of 201 or more would match no case here
          // and end in null.
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for any layout id missing from INTERNAL_LAYOUT_ID_LOOKUP. For a listed layout,
    // control arrives here only if the block index is above 3, because each case in the switch
    // returns.
    return null;
  }

  /**
   * Variant for a layout given as several root views. It returns null for a null or empty array
   * and for a layout not in the table. For a listed layout it reads only the tag of views[0] and
   * throws RuntimeException if that tag is null. No branch builds a binding, so every path that
   * does not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] is never read from a null or empty array. That read would
    // throw NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view method: 0 means the layout id is not one of the 157 listed
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the tags of views[1] onward are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that gets here, for a listed layout or not, returns null.
    return null;
  }

  /**
   * Builds bindings for internal numbers 151 to 157, the tail that does not fill a block of 50. It
   * follows the same "layout/<name>_0" tag rule and throws IllegalArgumentException on a mismatch.
   */
  private final ViewDataBinding internalGetViewDataBinding3(
      DataBindingComponent dataBindingComponent, View view, int internalId, Object tag) {
    // The tail switch holds seven labels, 151 to 157. Each returns a new binding on an exact tag
    // match and throws otherwise.
    switch(internalId) {
      // 151 is the first tail number; with the split in getDataBinder, (151 - 1) / 50 = 3.
      case  151:
        // view_search_list_space
        if ("layout/view_search_list_space_0".equals(tag)) {
          return new SpaceBinding(dataBindingComponent, view);
        }
        // As with every case, a mismatch throws instead of falling through to case 152. A tag
        // meant for view_service_fin is therefore never accepted here.
        throw new IllegalArgumentException("The tag for view_search_list_space is invalid. Received: " + tag);
      case  152:
        // view_service_fin
        if ("layout/view_service_fin_0".equals(tag)) {
          return new ItemTextBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_service_fin is invalid. Received: " + tag);
      case  153:
        // view_stamp_and_point_detail
        if ("layout/view_stamp_and_point_detail_0".equals(tag)) {
          return new SwipeCardItemBindingImpl(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_stamp_and_point_detail is invalid. Received: " + tag);
      case  154:
        // view_subimage_list_item
        if ("layout/view_subimage_list_item_0".equals(tag)) {
          return new ImageFrameBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_subimage_list_item is invalid. Received: " + tag);
      case  155:
        // view_survey_button
        if ("layout/view_survey_button_0".equals(tag)) {
          return new SurveyBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_survey_button is invalid. Received: " + tag);
      case  156:
        // view_push_message_coupon
        if ("layout/view_push_message_coupon_0".equals(tag)) {
          return new ViewCouponBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_push_message_coupon is invalid. Received: " + tag);
      // Case 157 is the highest number in use. A layout added as 158 would still reach this
      // method, since (158 - 1) / 50 = 3, but it would need its own label here to get a binding.
      case  157:
        // view_push_message_used_coupon
        if ("layout/view_push_message_used_coupon_0".equals(tag)) {
          // ViewUsedCouponBinding is returned only for the exact tag
          // "layout/view_push_message_used_coupon_0". It is the last binding class in the
          // highest-numbered case of the mapper.
          return new ViewUsedCouponBinding(dataBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_push_message_used_coupon is invalid. Received: " + tag);
    }
    // Reached only for numbers outside 151 to 157, which the dispatcher does not send here.
    return null;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup.sKeys for the first time runs that class's static initializer, so the
    // 28 names are built only when a name is first asked for. SparseArray.get returns null for an
    // id it does not hold. Any id outside 0 to 27, such as 28 or -1, therefore gives null, while 3
    // gives "cardModel" and 0 gives "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Runs the tables in reverse, from a root tag string to a layout resource id. The result can be
   * passed to getDataBinder, which maps it on to the internal number.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value as an unknown tag, so callers get one not-found
    // value either way.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/frag_card_0" gives R.layout.frag_card. A tag whose suffix is not _0, such
    // as "layout/frag_card_1", is not a key and gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed because unboxing a null Integer straight into the int return would
    // throw NullPointerException. Unknown tags therefore give 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds binding variable names by id. As a static nested class it is initialized the first time
   * sKeys is read, not when DataBinderMapperImpl loads. The 28 puts therefore run only if
   * convertBrIdToString is called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 28 fits the ids 0 to 27 put below, so the array does not grow while the static
     * block fills it.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(28);

    static {
      // Id 0 is named "_all". Ids 1 to 27 follow in alphabetical order of their names, from
      // "arrows" to "viewModel".
      sKeys.put(0, "_all");
      sKeys.put(1, "arrows");
      sKeys.put(2, "bannerViewModel");
      sKeys.put(3, "cardModel");
      sKeys.put(4, "content");
      sKeys.put(5, "coupon");
      sKeys.put(6, "couponDetail");
      sKeys.put(7, "couponItem");
      sKeys.put(8, "description");
      sKeys.put(9, "detail");
      sKeys.put(10, "item");
      sKeys.put(11, "itemModel");
      sKeys.put(12, "itemViewModel");
      sKeys.put(13, "listModel");
      sKeys.put(14, "messageItem");
      sKeys.put(15, "model");
      sKeys.put(16, "nativeAd");
      sKeys.put(17, "permission");
      sKeys.put(18, "portalModel");
      sKeys.put(19, "reward");
      sKeys.put(20, "rewardData");
      sKeys.put(21, "stage");
      sKeys.put(22, "subtitle");
      sKeys.put(23, "tabTitle");
      sKeys.put(24, "title");
      sKeys.put(25, "titleSource");
      sKeys.put(26, "viewData");
      // 27 is the highest id: a lookup for 27 returns "viewModel", and any larger id returns null.
      sKeys.put(27, "viewModel");
    }
  }

  /**
   * Maps a root view tag to a layout resource id, the opposite direction from
   * INTERNAL_LAYOUT_ID_LOOKUP. Like InnerBrLookup, it is filled only when its sKeys is first read,
   * which getLayoutId does only for a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity 157 up to 256 buckets. At the default load factor of
     * 0.75 it resizes only past 192 entries, so the 157 puts below never trigger a resize.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(157);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same string the matching case
      // compares against. Each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP takes as
      // its key. For act_apple_sign_in the chain runs from this tag to R.layout.act_apple_sign_in,
      // then to 1.
      sKeys.put("layout/act_apple_sign_in_0", jp.lanlebex.jiriri.R.layout.act_apple_sign_in);
      sKeys.put("layout/act_bell_0", jp.lanlebex.jiriri.R.layout.act_bell);
      sKeys.put("layout/act_brands_and_categories_0", jp.lanlebex.jiriri.R.layout.act_brands_and_categories);
      sKeys.put("layout/act_draw_lottery_0", jp.lanlebex.jiriri.R.layout.act_draw_lottery);
      sKeys.put("layout/act_listen_card_0", jp.lanlebex.jiriri.R.layout.act_listen_card);
      sKeys.put("layout/act_listen_home_0", jp.lanlebex.jiriri.R.layout.act_listen_home);
      sKeys.put("layout/act_lotteries_0", jp.lanlebex.jiriri.R.layout.act_lotteries);
      sKeys.put("layout/act_main_zeetle_0", jp.lanlebex.jiriri.R.layout.act_main_zeetle);
      sKeys.put("layout/act_map_0", jp.lanlebex.jiriri.R.layout.act_map);
      sKeys.put("layout/act_mission_0", jp.lanlebex.jiriri.R.layout.act_mission);
      sKeys.put("layout/act_navigation_drawer_0", jp.lanlebex.jiriri.R.layout.act_navigation_drawer);
      sKeys.put("layout/act_qr_scan_0", jp.lanlebex.jiriri.R.layout.act_qr_scan);
      sKeys.put("layout/act_require_mic_0", jp.lanlebex.jiriri.R.layout.act_require_mic);
      sKeys.put("layout/act_search_0", jp.lanlebex.jiriri.R.layout.act_search);
      sKeys.put("layout/act_service_fin_0", jp.lanlebex.jiriri.R.layout.act_service_fin);
      sKeys.put("layout/act_share_card_0", jp.lanlebex.jiriri.R.layout.act_share_card);
      sKeys.put("layout/act_share_card_platinum_0", jp.lanlebex.jiriri.R.layout.act_share_card_platinum);
      sKeys.put("layout/act_twitter_login_0", jp.lanlebex.jiriri.R.layout.act_twitter_login);
      sKeys.put("layout/activity_lottery_stamp_0", jp.lanlebex.jiriri.R.layout.activity_lottery_stamp);
      sKeys.put("layout/ads_listitem_0", jp.lanlebex.jiriri.R.layout.ads_listitem);
      sKeys.put("layout/app_permission_layout_0", jp.lanlebex.jiriri.R.layout.app_permission_layout);
      sKeys.put("layout/category_tab_0", jp.lanlebex.jiriri.R.layout.category_tab);
      sKeys.put("layout/colored_native_ad_0", jp.lanlebex.jiriri.R.layout.colored_native_ad);
      sKeys.put("layout/coupon_history_list_item_0", jp.lanlebex.jiriri.R.layout.coupon_history_list_item);
      sKeys.put("layout/diagfrag_add_card_menu_0", jp.lanlebex.jiriri.R.layout.diagfrag_add_card_menu);
      sKeys.put("layout/diagfrag_ads_0", jp.lanlebex.jiriri.R.layout.diagfrag_ads);
      sKeys.put("layout/diagfrag_all_message_read_overflow_menu_0", jp.lanlebex.jiriri.R.layout.diagfrag_all_message_read_overflow_menu);
      sKeys.put("layout/diagfrag_background_location_0", jp.lanlebex.jiriri.R.layout.diagfrag_background_location);
      sKeys.put("layout/diagfrag_barcode_0", jp.lanlebex.jiriri.R.layout.diagfrag_barcode);
      sKeys.put("layout/diagfrag_card_overflow_menu_0", jp.lanlebex.jiriri.R.layout.diagfrag_card_overflow_menu);
      sKeys.put("layout/diagfrag_coupon_duplicate_use_confirm_0", jp.lanlebex.jiriri.R.layout.diagfrag_coupon_duplicate_use_confirm);
      sKeys.put("layout/diagfrag_coupon_history_overflow_menu_0", jp.lanlebex.jiriri.R.layout.diagfrag_coupon_history_overflow_menu);
      sKeys.put("layout/diagfrag_home_coupon_overflow_menu_0", jp.lanlebex.jiriri.R.layout.diagfrag_home_coupon_overflow_menu);
      sKeys.put("layout/diagfrag_home_message_overflow_menu_0", jp.lanlebex.jiriri.R.layout.diagfrag_home_message_overflow_menu);
      sKeys.put("layout/diagfrag_mark_all_message_read_menu_0", jp.lanlebex.jiriri.R.layout.diagfrag_mark_all_message_read_menu);
      sKeys.put("layout/diagfrag_shop_issued_coupon_0", jp.lanlebex.jiriri.R.layout.diagfrag_shop_issued_coupon);
      sKeys.put("layout/diagfrag_shop_issued_stamp_0", jp.lanlebex.jiriri.R.layout.diagfrag_shop_issued_stamp);
      sKeys.put("layout/diagfrag_shop_issued_visit_message_0", jp.lanlebex.jiriri.R.layout.diagfrag_shop_issued_visit_message);
      sKeys.put("layout/diagfrag_support_id_0", jp.lanlebex.jiriri.R.layout.diagfrag_support_id);
      sKeys.put("layout/diagfrag_user_register_0", jp.lanlebex.jiriri.R.layout.diagfrag_user_register);
      sKeys.put("layout/diagfrag_web_coupon_code_0", jp.lanlebex.jiriri.R.layout.diagfrag_web_coupon_code);
      sKeys.put("layout/dialog_separator_ok_0", jp.lanlebex.jiriri.R.layout.dialog_separator_ok);
      sKeys.put("layout/frag_account_login_select_0", jp.lanlebex.jiriri.R.layout.frag_account_login_select);
      sKeys.put("layout/frag_account_login_top_0", jp.lanlebex.jiriri.R.layout.frag_account_login_top);
      sKeys.put("layout/frag_account_register_0", jp.lanlebex.jiriri.R.layout.frag_account_register);
      sKeys.put("layout/frag_bell_0", jp.lanlebex.jiriri.R.layout.frag_bell);
      sKeys.put("layout/frag_card_0", jp.lanlebex.jiriri.R.layout.frag_card);
      sKeys.put("layout/frag_card_coupon_tab_0", jp.lanlebex.jiriri.R.layout.frag_card_coupon_tab);
      sKeys.put("layout/frag_card_detail_pager_0", jp.lanlebex.jiriri.R.layout.frag_card_detail_pager);
      sKeys.put("layout/frag_card_image_tab_0", jp.lanlebex.jiriri.R.layout.frag_card_image_tab);
      sKeys.put("layout/frag_card_message_tab_0", jp.lanlebex.jiriri.R.layout.frag_card_message_tab);
      sKeys.put("layout/frag_card_rakuten_tab_0", jp.lanlebex.jiriri.R.layout.frag_card_rakuten_tab);
      sKeys.put("layout/frag_card_stamp_and_point_tab_0", jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab);
      sKeys.put("layout/frag_card_stamp_and_point_tab_member_number_0", jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_member_number);
      sKeys.put("layout/frag_card_stamp_and_point_tab_mission_0", jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_mission);
      sKeys.put("layout/frag_card_stamp_and_point_tab_point_0", jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_point);
      sKeys.put("layout/frag_card_stamp_and_point_tab_rank_0", jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_rank);
      sKeys.put("layout/frag_card_stamp_and_point_tab_stamp_0", jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_stamp);
      sKeys.put("layout/frag_card_stamp_and_point_tab_top_0", jp.lanlebex.jiriri.R.layout.frag_card_stamp_and_point_tab_top);
      sKeys.put("layout/frag_card_web_view_0", jp.lanlebex.jiriri.R.layout.frag_card_web_view);
      sKeys.put("layout/frag_coupon_history_0", jp.lanlebex.jiriri.R.layout.frag_coupon_history);
      sKeys.put("layout/frag_coupon_pager_0", jp.lanlebex.jiriri.R.layout.frag_coupon_pager);
      sKeys.put("layout/frag_coupon_use_done_0", jp.lanlebex.jiriri.R.layout.frag_coupon_use_done);
      sKeys.put("layout/frag_general_list_and_ad_0", jp.lanlebex.jiriri.R.layout.frag_general_list_and_ad);
      sKeys.put("layout/frag_general_list_z_0", jp.lanlebex.jiriri.R.layout.frag_general_list_z);
      sKeys.put("layout/frag_home_card_tab_0", jp.lanlebex.jiriri.R.layout.frag_home_card_tab);
      sKeys.put("layout/frag_home_card_tab_banner_0", jp.lanlebex.jiriri.R.layout.frag_home_card_tab_banner);
      sKeys.put("layout/frag_home_card_tab_banner_admob_0", jp.lanlebex.jiriri.R.layout.frag_home_card_tab_banner_admob);
      sKeys.put("layout/frag_home_card_tab_no_card_0", jp.lanlebex.jiriri.R.layout.frag_home_card_tab_no_card);
      sKeys.put("layout/frag_home_card_tab_topbuttons_0", jp.lanlebex.jiriri.R.layout.frag_home_card_tab_topbuttons);
      sKeys.put("layout/frag_home_coupons_0", jp.lanlebex.jiriri.R.layout.frag_home_coupons);
      sKeys.put("layout/frag_home_message_0", jp.lanlebex.jiriri.R.layout.frag_home_message);
      sKeys.put("layout/frag_home_navigation_0", jp.lanlebex.jiriri.R.layout.frag_home_navigation);
      sKeys.put("layout/frag_home_search_tab_0", jp.lanlebex.jiriri.R.layout.frag_home_search_tab);
      sKeys.put("layout/frag_home_search_tab_brands_0", jp.lanlebex.jiriri.R.layout.frag_home_search_tab_brands);
      sKeys.put("layout/frag_home_search_tab_category_0", jp.lanlebex.jiriri.R.layout.frag_home_search_tab_category);
      sKeys.put("layout/frag_home_search_tab_nearby_item_0", jp.lanlebex.jiriri.R.layout.frag_home_search_tab_nearby_item);
      sKeys.put("layout/frag_home_search_tab_newly_item_0", jp.lanlebex.jiriri.R.layout.frag_home_search_tab_newly_item);
      sKeys.put("layout/frag_home_search_tab_recommended_item_0", jp.lanlebex.jiriri.R.layout.frag_home_search_tab_recommended_item);
      sKeys.put("layout/frag_home_search_tab_recommended_no_category_item_0", jp.lanlebex.jiriri.R.layout.frag_home_search_tab_recommended_no_category_item);
      sKeys.put("layout/frag_home_send_tab_0", jp.lanlebex.jiriri.R.layout.frag_home_send_tab);
      sKeys.put("layout/frag_home_tab_0", jp.lanlebex.jiriri.R.layout.frag_home_tab);
      sKeys.put("layout/frag_lottery_stamp_0", jp.lanlebex.jiriri.R.layout.frag_lottery_stamp);
      sKeys.put("layout/frag_message_pager_0", jp.lanlebex.jiriri.R.layout.frag_message_pager);
      sKeys.put("layout/frag_mission_current_0", jp.lanlebex.jiriri.R.layout.frag_mission_current);
      sKeys.put("layout/frag_point_use_done_0", jp.lanlebex.jiriri.R.layout.frag_point_use_done);
      sKeys.put("layout/frag_rank_up_and_coupon_pager_0", jp.lanlebex.jiriri.R.layout.frag_rank_up_and_coupon_pager);
      sKeys.put("layout/frag_rate_0", jp.lanlebex.jiriri.R.layout.frag_rate);
      sKeys.put("layout/frag_received_image_pager_0", jp.lanlebex.jiriri.R.layout.frag_received_image_pager);
      sKeys.put("layout/frag_shop_code_input_0", jp.lanlebex.jiriri.R.layout.frag_shop_code_input);
      sKeys.put("layout/frag_stamp_and_point_detail_pager_0", jp.lanlebex.jiriri.R.layout.frag_stamp_and_point_detail_pager);
      sKeys.put("layout/frag_stamp_and_point_history_list_0", jp.lanlebex.jiriri.R.layout.frag_stamp_and_point_history_list);
      sKeys.put("layout/frag_survey_coupon_0", jp.lanlebex.jiriri.R.layout.frag_survey_coupon);
      sKeys.put("layout/frag_text_view_0", jp.lanlebex.jiriri.R.layout.frag_text_view);
      sKeys.put("layout/list_image_gallery_0", jp.lanlebex.jiriri.R.layout.list_image_gallery);
      sKeys.put("layout/mission_current_descr_list_item_0", jp.lanlebex.jiriri.R.layout.mission_current_descr_list_item);
      sKeys.put("layout/mission_gauge_0", jp.lanlebex.jiriri.R.layout.mission_gauge);
      sKeys.put("layout/mission_prev_0", jp.lanlebex.jiriri.R.layout.mission_prev);
      sKeys.put("layout/mission_stage_0", jp.lanlebex.jiriri.R.layout.mission_stage);
      sKeys.put("layout/mission_stage_list_item_0", jp.lanlebex.jiriri.R.layout.mission_stage_list_item);
      sKeys.put("layout/newly_listitem_0", jp.lanlebex.jiriri.R.layout.newly_listitem);
      sKeys.put("layout/pager_prev_next_arrows_0", jp.lanlebex.jiriri.R.layout.pager_prev_next_arrows);
      sKeys.put("layout/recommend_listitem_0", jp.lanlebex.jiriri.R.layout.recommend_listitem);
      sKeys.put("layout/stamp_page_header_0", jp.lanlebex.jiriri.R.layout.stamp_page_header);
      sKeys.put("layout/stamp_value_history_listitem_0", jp.lanlebex.jiriri.R.layout.stamp_value_history_listitem);
      sKeys.put("layout/tabcontent_image_multiple_0", jp.lanlebex.jiriri.R.layout.tabcontent_image_multiple);
      sKeys.put("layout/user_attribute_dialog_0", jp.lanlebex.jiriri.R.layout.user_attribute_dialog);
      sKeys.put("layout/view_ad_native_bell_0", jp.lanlebex.jiriri.R.layout.view_ad_native_bell);
      sKeys.put("layout/view_ad_native_full_0", jp.lanlebex.jiriri.R.layout.view_ad_native_full);
      sKeys.put("layout/view_banner_admob_app_0", jp.lanlebex.jiriri.R.layout.view_banner_admob_app);
      sKeys.put("layout/view_banner_admob_content_0", jp.lanlebex.jiriri.R.layout.view_banner_admob_content);
      sKeys.put("layout/view_bell_0", jp.lanlebex.jiriri.R.layout.view_bell);
      sKeys.put("layout/view_bell_placeholder_0", jp.lanlebex.jiriri.R.layout.view_bell_placeholder);
      sKeys.put("layout/view_brands_and_categories_list_item_0", jp.lanlebex.jiriri.R.layout.view_brands_and_categories_list_item);
      sKeys.put("layout/view_card_detail_0", jp.lanlebex.jiriri.R.layout.view_card_detail);
      sKeys.put("layout/view_coupon_detail_0", jp.lanlebex.jiriri.R.layout.view_coupon_detail);
      sKeys.put("layout/view_coupon_history_shop_item_0", jp.lanlebex.jiriri.R.layout.view_coupon_history_shop_item);
      sKeys.put("layout/view_coupon_history_title_item_0", jp.lanlebex.jiriri.R.layout.view_coupon_history_title_item);
      sKeys.put("layout/view_coupon_history_used_item_0", jp.lanlebex.jiriri.R.layout.view_coupon_history_used_item);
      sKeys.put("layout/view_coupon_summary_0", jp.lanlebex.jiriri.R.layout.view_coupon_summary);
      sKeys.put("layout/view_coupon_summary_list_0", jp.lanlebex.jiriri.R.layout.view_coupon_summary_list);
      sKeys.put("layout/view_coupon_summary_list_header_0", jp.lanlebex.jiriri.R.layout.view_coupon_summary_list_header);
      sKeys.put("layout/view_coupon_summary_listitem_0", jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem);
      sKeys.put("layout/view_coupon_summary_listitem_bottompad_0", jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem_bottompad);
      sKeys.put("layout/view_coupon_summary_listitem_for_lottery_0", jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem_for_lottery);
      sKeys.put("layout/view_coupon_summary_listitem_for_mission_0", jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem_for_mission);
      sKeys.put("layout/view_coupon_summary_listitem_for_survey_0", jp.lanlebex.jiriri.R.layout.view_coupon_summary_listitem_for_survey);
      sKeys.put("layout/view_coupon_summary_push_used_0", jp.lanlebex.jiriri.R.layout.view_coupon_summary_push_used);
      sKeys.put("layout/view_floating_ad_card_placeholder_0", jp.lanlebex.jiriri.R.layout.view_floating_ad_card_placeholder);
      sKeys.put("layout/view_lotteries_ad_0", jp.lanlebex.jiriri.R.layout.view_lotteries_ad);
      sKeys.put("layout/view_lotteries_button_0", jp.lanlebex.jiriri.R.layout.view_lotteries_button);
      sKeys.put("layout/view_lotteries_header_0", jp.lanlebex.jiriri.R.layout.view_lotteries_header);
      sKeys.put("layout/view_lottery_button_0", jp.lanlebex.jiriri.R.layout.view_lottery_button);
      sKeys.put("layout/view_lottery_message_0", jp.lanlebex.jiriri.R.layout.view_lottery_message);
      sKeys.put("layout/view_lottery_stamp_reward_0", jp.lanlebex.jiriri.R.layout.view_lottery_stamp_reward);
      sKeys.put("layout/view_lottery_stamp_reward_large_0", jp.lanlebex.jiriri.R.layout.view_lottery_stamp_reward_large);
      sKeys.put("layout/view_message_detail_0", jp.lanlebex.jiriri.R.layout.view_message_detail);
      sKeys.put("layout/view_message_summary_0", jp.lanlebex.jiriri.R.layout.view_message_summary);
      sKeys.put("layout/view_message_summary_list_0", jp.lanlebex.jiriri.R.layout.view_message_summary_list);
      sKeys.put("layout/view_message_summary_list_header_0", jp.lanlebex.jiriri.R.layout.view_message_summary_list_header);
      sKeys.put("layout/view_message_summary_listitem_0", jp.lanlebex.jiriri.R.layout.view_message_summary_listitem);
      sKeys.put("layout/view_rakuten_lottery_result_0", jp.lanlebex.jiriri.R.layout.view_rakuten_lottery_result);
      sKeys.put("layout/view_rakuten_portal_button_0", jp.lanlebex.jiriri.R.layout.view_rakuten_portal_button);
      sKeys.put("layout/view_rakuten_portal_button_card_view_0", jp.lanlebex.jiriri.R.layout.view_rakuten_portal_button_card_view);
      sKeys.put("layout/view_rakuten_portal_button_for_lottery_result_0", jp.lanlebex.jiriri.R.layout.view_rakuten_portal_button_for_lottery_result);
      sKeys.put("layout/view_rank_up_and_coupon_coupon_title_item_0", jp.lanlebex.jiriri.R.layout.view_rank_up_and_coupon_coupon_title_item);
      sKeys.put("layout/view_rank_up_and_coupon_detail_0", jp.lanlebex.jiriri.R.layout.view_rank_up_and_coupon_detail);
      sKeys.put("layout/view_rank_up_and_coupon_rank_up_title_item_0", jp.lanlebex.jiriri.R.layout.view_rank_up_and_coupon_rank_up_title_item);
      sKeys.put("layout/view_rank_up_and_coupon_stamp_number_item_0", jp.lanlebex.jiriri.R.layout.view_rank_up_and_coupon_stamp_number_item);
      sKeys.put("layout/view_search_list_item_0", jp.lanlebex.jiriri.R.layout.view_search_list_item);
      sKeys.put("layout/view_search_list_space_0", jp.lanlebex.jiriri.R.layout.view_search_list_space);
      sKeys.put("layout/view_service_fin_0", jp.lanlebex.jiriri.R.layout.view_service_fin);
      sKeys.put("layout/view_stamp_and_point_detail_0", jp.lanlebex.jiriri.R.layout.view_stamp_and_point_detail);
      sKeys.put("layout/view_subimage_list_item_0", jp.lanlebex.jiriri.R.layout.view_subimage_list_item);
      sKeys.put("layout/view_survey_button_0", jp.lanlebex.jiriri.R.layout.view_survey_button);
      sKeys.put("layout/view_push_message_coupon_0", jp.lanlebex.jiriri.R.layout.view_push_message_coupon);
      // The last of the 157 entries, matching number 157 in INTERNAL_LAYOUT_ID_LOOKUP. A layout
      // added to one table but not the other breaks the round trip: getLayoutId would give 0 for
      // its tag, or getDataBinder would give null for its id.
      sKeys.put("layout/view_push_message_used_coupon_0", jp.lanlebex.jiriri.R.layout.view_push_message_used_coupon);
    }
  }
}
