/*
 * Holds one int field per drawable, with values rising down the list from 2131165221 to 2131165908
 * and jumping between some groups of names. Most fields are compile-time constants, which javac
 * copies into every class that reads them, so changing one means rebuilding those classes. Eleven
 * fields have no initializer and are filled by the static block, so reads of them go through this
 * class at run time and first trigger its initialization. The class holds only constants, and
 * being abstract keeps it from being instantiated directly.
 */
package app.resources;

// Drawable resource ids.
public abstract class DrawableResources {
    /**
     * The abc_ group starts here and runs without gaps to abc_vector_test: 79 entries from
     * 2131165221 to 2131165299, since 2131165299 - 2131165221 + 1 = 79.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165221;

    /**
     * abc_action_bar_item_background_material at 2131165222 follows straight on from 2131165221,
     * so the run continues unbroken.
     */
    public static final int abc_action_bar_item_background_material = 2131165222;
    public static final int abc_btn_borderless_material = 2131165223;
    public static final int abc_btn_check_material = 2131165224;
    public static final int abc_btn_check_material_anim = 2131165225;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165226;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165227;
    public static final int abc_btn_colored_material = 2131165228;
    public static final int abc_btn_default_mtrl_shape = 2131165229;
    public static final int abc_btn_radio_material = 2131165230;
    public static final int abc_btn_radio_material_anim = 2131165231;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165232;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165233;
    /**
     * The two switch entries differ by one even though their name suffixes differ by eleven, so
     * suffixes bear no arithmetic link to ids.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165234;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165235;
    public static final int abc_cab_background_internal_bg = 2131165236;
    public static final int abc_cab_background_top_material = 2131165237;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165238;
    public static final int abc_control_background_material = 2131165239;
    public static final int abc_dialog_material_background = 2131165240;
    public static final int abc_edit_text_material = 2131165241;
    public static final int abc_ic_ab_back_material = 2131165242;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165243;
    public static final int abc_ic_clear_material = 2131165244;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165245;
    public static final int abc_ic_go_search_api_material = 2131165246;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165247;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165248;
    public static final int abc_ic_menu_overflow_material = 2131165249;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165250;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165251;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165252;
    public static final int abc_ic_search_api_material = 2131165253;
    public static final int abc_ic_voice_search_api_material = 2131165254;
    public static final int abc_item_background_holo_dark = 2131165255;
    public static final int abc_item_background_holo_light = 2131165256;
    public static final int abc_list_divider_material = 2131165257;
    public static final int abc_list_divider_mtrl_alpha = 2131165258;
    public static final int abc_list_focused_holo = 2131165259;
    public static final int abc_list_longpressed_holo = 2131165260;
    public static final int abc_list_pressed_holo_dark = 2131165261;
    public static final int abc_list_pressed_holo_light = 2131165262;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165263;
    public static final int abc_list_selector_background_transition_holo_light = 2131165264;
    public static final int abc_list_selector_disabled_holo_dark = 2131165265;
    public static final int abc_list_selector_disabled_holo_light = 2131165266;
    public static final int abc_list_selector_holo_dark = 2131165267;
    public static final int abc_list_selector_holo_light = 2131165268;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165269;
    public static final int abc_popup_background_mtrl_mult = 2131165270;
    public static final int abc_ratingbar_indicator_material = 2131165271;
    public static final int abc_ratingbar_material = 2131165272;
    public static final int abc_ratingbar_small_material = 2131165273;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165274;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165275;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165276;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165277;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165278;
    public static final int abc_seekbar_thumb_material = 2131165279;
    public static final int abc_seekbar_tick_mark_material = 2131165280;
    public static final int abc_seekbar_track_material = 2131165281;
    public static final int abc_spinner_mtrl_am_alpha = 2131165282;
    public static final int abc_spinner_textfield_background_material = 2131165283;
    public static final int abc_star_black_48dp = 2131165284;
    public static final int abc_star_half_black_48dp = 2131165285;
    public static final int abc_switch_thumb_material = 2131165286;
    public static final int abc_switch_track_mtrl_alpha = 2131165287;
    public static final int abc_tab_indicator_material = 2131165288;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165289;
    public static final int abc_text_cursor_material = 2131165290;
    public static final int abc_text_select_handle_left_mtrl = 2131165291;
    public static final int abc_text_select_handle_middle_mtrl = 2131165292;
    public static final int abc_text_select_handle_right_mtrl = 2131165293;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165294;
    public static final int abc_textfield_default_mtrl_alpha = 2131165295;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165296;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165297;
    public static final int abc_textfield_search_material = 2131165298;
    public static final int abc_vector_test = 2131165299;
    /**
     * After abc_vector_test at 2131165299 the next value is 2131165333, a jump of 34, so ids
     * cannot be derived from one another by adding an offset across groups.
     */
    public static final int avd_hide_password = 2131165333;
    public static final int avd_show_password = 2131165334;
    /**
     * The btn_ entries form two runs, checkbox at 2131165359 to 2131165362 and radio at 2131165366
     * to 2131165369, four apart at the break.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165359;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165360;
    public static final int btn_checkbox_unchecked_mtrl = 2131165361;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165362;
    public static final int btn_radio_off_mtrl = 2131165366;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165367;
    public static final int btn_radio_on_mtrl = 2131165368;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165369;
    /**
     * design_password_eye's 2131165482 comes from the static block and completes the five-value
     * run from 2131165479 to 2131165483.
     */
    public static final int design_fab_background = 2131165479;
    public static final int design_ic_visibility = 2131165480;
    public static final int design_ic_visibility_off = 2131165481;
    /**
     * No initializer here: this final field must be assigned in the static block, and the compiler
     * rejects the class if that assignment is removed.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 2131165483;
    /**
     * The ic_ entries are spread out: 2131165611, 2131165630, then runs at 2131165640 to
     * 2131165642 and 2131165650 to 2131165653.
     */
    public static final int ic_clock_black_24dp = 2131165611;
    public static final int ic_keyboard_black_24dp = 2131165630;
    public static final int ic_m3_chip_check = 2131165640;
    public static final int ic_m3_chip_checked_circle = 2131165641;
    public static final int ic_m3_chip_close = 2131165642;
    public static final int ic_mtrl_checked_circle = 2131165650;
    public static final int ic_mtrl_chip_checked_black = 2131165651;
    public static final int ic_mtrl_chip_checked_circle = 2131165652;
    public static final int ic_mtrl_chip_close_circle = 2131165653;
    /**
     * The m3_ entries run without gaps, eight values from 2131165719 to 2131165726.
     */
    public static final int m3_appbar_background = 2131165719;
    public static final int m3_popupmenu_background_overlay = 2131165720;
    public static final int m3_radiobutton_ripple = 2131165721;
    public static final int m3_selection_control_ripple = 2131165722;
    public static final int m3_tabs_background = 2131165723;
    public static final int m3_tabs_line_indicator = 2131165724;
    public static final int m3_tabs_rounded_line_indicator = 2131165725;
    public static final int m3_tabs_transparent_background = 2131165726;
    /**
     * material_ entries cover 2131165729 to 2131165738 with no gaps; the calendar and edit icons
     * at 2131165730 and 2131165732 get theirs from the static block.
     */
    public static final int material_cursor_drawable = 2131165729;
    /**
     * Unlike its neighbours, this field cannot serve as a switch case label or an annotation
     * value, because it is not a constant expression.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 2131165731;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165733;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165734;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165735;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165736;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165737;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165738;
    /**
     * The mtrl_ group runs without gaps, 37 values from 2131165761 to 2131165797, seven of them
     * set in the static block.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131165761;
    /**
     * These three blank finals take 2131165762 to 2131165764 in the static block, filling the gap
     * between the drag handle and the checked-indeterminate icon.
     */
    public static final int mtrl_checkbox_button;
    public static final int mtrl_checkbox_button_checked_unchecked;
    public static final int mtrl_checkbox_button_icon;
    /**
     * From here to mtrl_checkbox_button_unchecked_checked the constants run 2131165765 to
     * 2131165771 without a break.
     */
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131165765;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131165766;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131165767;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131165768;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131165769;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131165770;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131165771;
    public static final int mtrl_dialog_background = 2131165772;
    /**
     * mtrl_dropdown_arrow and mtrl_ic_arrow_drop_down take 2131165773 and 2131165774 from the
     * static block, and mtrl_ic_cancel below takes 2131165776, keeping the sequence unbroken.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 2131165775;
    public static final int mtrl_ic_cancel;
    /**
     * mtrl_ic_check_mark through mtrl_ic_indeterminate run 2131165777 to 2131165781.
     */
    public static final int mtrl_ic_check_mark = 2131165777;
    public static final int mtrl_ic_checkbox_checked = 2131165778;
    public static final int mtrl_ic_checkbox_unchecked = 2131165779;
    public static final int mtrl_ic_error = 2131165780;
    public static final int mtrl_ic_indeterminate = 2131165781;
    /**
     * Its static-block value 2131165782 sits between mtrl_ic_indeterminate at 2131165781 and
     * mtrl_popupmenu_background at 2131165783.
     */
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 2131165783;
    public static final int mtrl_popupmenu_background_overlay = 2131165784;
    /**
     * The switch thumb variants run 2131165785 to 2131165794 in name order, with the track entries
     * following at 2131165795 and 2131165796.
     */
    public static final int mtrl_switch_thumb = 2131165785;
    public static final int mtrl_switch_thumb_checked = 2131165786;
    public static final int mtrl_switch_thumb_checked_pressed = 2131165787;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131165788;
    public static final int mtrl_switch_thumb_pressed = 2131165789;
    public static final int mtrl_switch_thumb_pressed_checked = 2131165790;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131165791;
    public static final int mtrl_switch_thumb_unchecked = 2131165792;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131165793;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131165794;
    public static final int mtrl_switch_track = 2131165795;
    public static final int mtrl_switch_track_decoration = 2131165796;
    public static final int mtrl_tabs_default_indicator = 2131165797;
    /**
     * navigation_empty_icon gets 2131165798 from the static block; the next listed value,
     * notification_action_background, is 2131165800, skipping one.
     */
    public static final int navigation_empty_icon;

    /**
     * notification_ entries form two runs, 2131165800 to 2131165807 and 2131165810 to 2131165812,
     * with notify_panel_notification_icon_bg continuing at 2131165813.
     */
    public static final int notification_action_background = 2131165800;
    public static final int notification_bg = 2131165801;
    public static final int notification_bg_low = 2131165802;
    public static final int notification_bg_low_normal = 2131165803;
    public static final int notification_bg_low_pressed = 2131165804;
    public static final int notification_bg_normal = 2131165805;
    public static final int notification_bg_normal_pressed = 2131165806;
    public static final int notification_icon_background = 2131165807;
    public static final int notification_template_icon_bg = 2131165810;
    public static final int notification_template_icon_low_bg = 2131165811;
    public static final int notification_tile_bg = 2131165812;
    public static final int notify_panel_notification_icon_bg = 2131165813;
    /**
     * The list ends with isolated values: 2131165901, then the two tooltip frames at 2131165907
     * and 2131165908, the highest id here.
     */
    public static final int test_level_drawable = 2131165901;
    public static final int tooltip_frame_dark = 2131165907;
    public static final int tooltip_frame_light = 2131165908;

    // Assigned at class initialization rather than as compile-time constants.
    static {
        // Eleven assignments, one per blank final field above; each value slots into the gap its
        // name leaves in the sequence, for example 2131165482 between 2131165481 and 2131165483.
        design_password_eye = 2131165482;
        material_ic_calendar_black_24dp = 2131165730;
        material_ic_edit_black_24dp = 2131165732;
        mtrl_checkbox_button = 2131165762;
        mtrl_checkbox_button_checked_unchecked = 2131165763;
        mtrl_checkbox_button_icon = 2131165764;
        // These values must stay distinct from every constant above; a duplicate would still
        // compile, since the compiler does not check uniqueness.
        mtrl_dropdown_arrow = 2131165773;
        mtrl_ic_arrow_drop_down = 2131165774;
        mtrl_ic_cancel = 2131165776;
        mtrl_navigation_bar_item_background = 2131165782;
        navigation_empty_icon = 2131165798;
    }
}
