/*
 * Holds one int field per animator, with values rising by one down the list from 2130837504 to
 * 2130837534. Twenty-three are compile-time constants that javac copies into any class using them,
 * so changing one means rebuilding those classes; the other eight get their values in the static
 * block and are read from this class at run time.
 */
package app.resources;

// Animator resource ids.
public abstract class AnimatorResources {

    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    public static final int fragment_close_enter = 2130837507;
    public static final int fragment_close_exit = 2130837508;
    public static final int fragment_fade_enter = 2130837509;
    public static final int fragment_fade_exit = 2130837510;
    public static final int fragment_open_enter = 2130837511;
    public static final int fragment_open_exit = 2130837512;
    /**
     * The m3_ block runs from 2130837513 to 2130837521 with no gaps, nine entries.
     */
    public static final int m3_btn_elevated_btn_state_list_anim = 2130837513;
    public static final int m3_btn_state_list_anim = 2130837514;
    public static final int m3_card_elevated_state_list_anim = 2130837515;
    public static final int m3_card_state_list_anim = 2130837516;
    public static final int m3_chip_state_list_anim = 2130837517;
    public static final int m3_elevated_chip_state_list_anim = 2130837518;
    public static final int m3_extended_fab_hide_motion_spec = 2130837519;
    public static final int m3_extended_fab_show_motion_spec = 2130837520;
    public static final int m3_extended_fab_state_list_animator = 2130837521;
    public static final int mtrl_btn_state_list_anim = 2130837522;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837523;
    public static final int mtrl_card_state_list_anim = 2130837524;
    public static final int mtrl_chip_state_list_anim = 2130837525;
    /**
     * These four, and the four after the 2130837530 entry, cannot be switch case labels or
     * annotation values, since they are not constant expressions.
     */
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec;
    public static final int mtrl_extended_fab_hide_motion_spec;
    public static final int mtrl_extended_fab_show_motion_spec;
    public static final int mtrl_extended_fab_state_list_animator = 2130837530;
    public static final int mtrl_fab_hide_motion_spec;
    public static final int mtrl_fab_show_motion_spec;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    // Assigned at class initialization rather than as compile-time constants.
    static {
        // Each value continues the sequence: 2130837526 to 2130837529 before
        // mtrl_extended_fab_state_list_animator at 2130837530, then 2130837531 to 2130837534, so
        // no two ids collide.
        mtrl_extended_fab_change_size_collapse_motion_spec = 2130837526;
        mtrl_extended_fab_change_size_expand_motion_spec = 2130837527;
        mtrl_extended_fab_hide_motion_spec = 2130837528;
        mtrl_extended_fab_show_motion_spec = 2130837529;
        mtrl_fab_hide_motion_spec = 2130837531;
        mtrl_fab_show_motion_spec = 2130837532;
        mtrl_fab_transformation_sheet_collapse_spec = 2130837533;
        mtrl_fab_transformation_sheet_expand_spec = 2130837534;
    }
}
