/*
 * Maps a device model string to a fixed triple of audio settings: sample rate, channel value and
 * format value. It also caches the triple for the running device. getInstance reads Build.MODEL
 * once, passes it to forModel and keeps the result in a static field, so every later caller shares
 * that one immutable profile. forModel asks ModelLookup for the model's category and starts from
 * defaults of 48000, 0 and 1. A switch then overwrites some or all of those defaults for each
 * category group. Any category not named in a case takes the default branch, where all three
 * settings become -1.
 */
package jp.co.evvofen.sstaudio;

import android.os.Build;

public class DeviceAudioProfile {
    /**
     * Cached profile for this device. It is null until the first getInstance call, then set once
     * and never cleared.
     */
    private static DeviceAudioProfile instance=null;

    /**
     * Sample rate chosen by forModel: 48000 or 44100, or -1 for most listed groups and for
     * unlisted categories.
     */
    final int sampleRate;
    /**
     * Channel value chosen by forModel: one of 0, 1, 5, 6 or -1, depending on the category group.
     */
    final int channels;
    /**
     * Format value chosen by forModel. It stays 1 only for the MO01K category and is -1 for every
     * other category.
     */
    final int format;

    /**
     * Private, so instances come only from forModel; the three fields are final, so a profile
     * never changes after construction.
     */
    private DeviceAudioProfile(int sampleRate, int channels, int format) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.format = format;
    }

    /**
     * Synchronized so that concurrent first calls cannot both see null and each build their own
     * profile. Every caller therefore receives the same object.
     */
    static synchronized DeviceAudioProfile getInstance() {
        // True only on the first call; later calls skip the lookup and return the stored profile.
        if (instance == null) {
            // Build.MODEL is read only here, so the profile reflects the model string as it was at
            // the first call.
            instance = forModel(Build.MODEL);
        }
        return instance;
    }

    /**
     * Builds a new profile for the given model string on every call, without reading or setting
     * the cached instance. The result depends only on the category that ModelLookup.categoryOf
     * returns, so two model strings in the same category get equal settings.
     */
    static DeviceAudioProfile forModel(String model) {
        // The switch works on this category, not on the raw string, so the rules that match model
        // strings to categories live in ModelLookup.
        ModelLookup.ModelCategory category = ModelLookup.categoryOf(model);
        // These are the values kept by any case that leaves a setting unassigned. For example,
        // MODEL_F10D_ARROWS_X sets channels to 6 and format to -1 but keeps sampleRate at 48000.
        int channels = 0;
        int format = 1;
        int sampleRate = 48000;
        // Each case group assigns the settings it overrides and then breaks. The only groups that
        // share assignments are the fall-through chain starting at MODEL_F06E_ARROWS_NX.
        switch (category) {
            // Largest group, whose result is sample rate -1, channels 6 and format -1.
            case MODEL_SC02B_GALAXYS:
            case MODEL_F12C:
            case MODEL_SO03C_XPERIA_RAY:
            case MODEL_SC02C_GALAXY_SII:
            case MODEL_DM009SH:
            case MODEL_INFOBAR_A01:
            case MODEL_IS11CA_GzOne:
            case MODEL_IS11T_REGZA_PHONE:
            case MODEL_007HW_VISION:
            case MODEL_IS11PT_MIRACH:
            case MODEL_007SH_AQUOS_PHONE:
            case MODEL_003P_SWEETY:
            case MODEL_007SH_KT:
            case MODEL_ISW11M_MOTOROLA_PHOTON:
            case MODEL_ISW12HT_HTC_EVO_3D:
            case MODEL_DM010SH:
            case MODEL_P_01D:
            case MODEL_T_01D_REGZA_PHONE:
            case MODEL_SMB101SH_AQUOS_PHONE_HYBRID:
            case MODEL_SC_03D_GALAXY_SII_LTE:
            case MODEL_F_03D_ARROWS_KISS:
            case MODEL_ISW11K_DINGO:
            case MODEL_SC04D_GALAXY_NEXUS:
            case MODEL_SO01D_XPERIA_PLAY:
            case MODEL_SH02D_AQUOS_PHONE:
            case MODEL_N01D:
            case MODEL_L01D_OPTIMUS_LTE:
            case MODEL_ISW1F_ARROWS_Z:
            case MODEL_F05D_ARROWS_X_LTE:
            case MODEL_IS11N_MEDIAS_BR:
            case MODEL_IS12F_ARROWS_ES:
            case MODEL_IS14SH_AQUOS_PHONE:
            case MODEL_101P_LUMIX_PHONE:
            case MODEL_103SH_ARROWS_u:
            case MODEL_101N_MEDIAS_CH:
            case MODEL_ISW11SC_GALAXY_SII_WIMAX:
            case MODEL_IS11LG_OPTIMUS_X:
            case MODEL_DM011SH:
            case MODEL_101K_HONEY_BEE:
            case MODEL_INFOBAR_C01:
            case MODEL_SH04D_Q_POT_PHONE:
            case MODEL_DM012SH:
            case MODEL_F08D:
            case MODEL_104SH_AQUOS_PHONE:
            case MODEL_N05D_MEDIAS_ES:
            case MODEL_IS12M_MOTOROLA_RAZER:
            case MODEL_101DL_DELL_STREAK_PRO:
            case MODEL_IS12S_XPERIA_ACRO_HD:
            case MODEL_SO03D_XPERIA_ACRO_HD:
            case MODEL_P05D:
            case MODEL_SH06D_AQUOS_PHONE:
            case MODEL_102P:
            case MODEL_P04D:
            case MODEL_SC05D_GALAXY_NOTE:
            case MODEL_ISW13HT_HTC_J:
            case MODEL_URBANO_PROGRESSO:
            case MODEL_SH07D_AQUOS_PHONE_ST:
            case MODEL_F09D_ANTEPRIMA:
            case MODEL_SC06D_GALAXY_SIII:
            case MODEL_ISW16SH:
            case MODEL_SH06D_NERV:
            case MODEL_L05D_OPTIMUS_IT:
            case MODEL_SH09D_AQUOS_PHONE_ZETA:
            case MODEL_IS15SH_AQUOS_PHONE_SL:
            case MODEL_P06D_ELUGA_V:
            case MODEL_N07D_MEDIAS_X:
            case MODEL_102SH2_AQUOS_PHONE:
            case MODEL_107SH_PANTONE5:
            case MODEL_ISW13F_ARROWS_Z:
            case MODEL_IS17SH_AQUOS_PHONE_CL:
            case MODEL_T02D_REGZA_PHONE:
            case MODEL_101F_ARROWS_A:
            case MODEL_L06D_OPTIMUS_VU:
            case MODEL_SO04D_Xperia_GX:
            case MODEL_SO05D_XPERIA_SX:
            case MODEL_F11D_ARROWS_ME:
            case MODEL_L06DJOJO:
            case MODEL_SH01E_AQUOS_PHONE_si:
            case MODEL_201HW_STREAM:
            case MODEL_L01E_Optimus_G:
            case MODEL_201M_MOTOROLA_RAZR_M:
            case MODEL_LGL21_Optimus_G:
            case MODEL_PTL21_VEGA:
            case MODEL_SOL21_Xperia_VL:
            case MODEL_SHL21_AQUOS_PHONE:
            case MODEL_CAL21_GzOne_TYPEL:
            case MODEL_FJL21_ARROWS_ef:
            case MODEL_GALAXY_SIII_Progre:
            case MODEL_KYL21_DIGNO_S:
            case MODEL_SO01E_Xperia_AX:
            case MODEL_SC02E_GALAXY_Note_II:
            case MODEL_HW01E_Ascend:
            case MODEL_F04E_ARROWS_V:
            case MODEL_SH02E_AQUOS_PHONE_ZETA:
            case MODEL_N02E_MEDIAS_U:
            case MODEL_SC03E_GALAXY_S_III_a:
            case MODEL_SH01EVW:
            case MODEL_DM013SH:
            case MODEL_F03E:
            case MODEL_SBM200SH:
            case MODEL_PadFone2:
            case MODEL_SH04E_AQUOS_PHONE_EX:
            case MODEL_201K_HONEY_BEE:
            case MODEL_P02E_ELUGA_X:
            case MODEL_SO02E_XPERIA_Z:
            case MODEL_HTX21_INFOBAR_A02:
            case MODEL_201F_ARROWS_A:
            case MODEL_F02E_ARROWS_X:
            case MODEL_N04E_MEDIAS_X:
            case MODEL_DM014SH:
            case MODEL_L04E_OptimusGPro:
            case MODEL_N05E_MEDIAS_W:
            case MODEL_SO04E_XPERIA_A:
            case MODEL_SC04E_GALAXY_S4:
            case MODEL_SH06E_AQUOS_PHONE_ZETA:
            case MODEL_SOL22_Xperia_UL:
            case MODEL_HTL22_HTC_J_One:
            case MODEL_N06E_MEDIAS_X:
            case MODEL_SH07E_AQUOS_PHONE_si:
            case MODEL_L05E_Optimus_it:
            case MODEL_SBM205SH_AQUOS_PHONE_ss:
            case MODEL_SBM206SH_AQUOS_PHONE_Xx:
            case MODEL_202F_ARROWS_A:
            case MODEL_202K_DINGO_R:
            case MODEL_SHL22_AQUOS_PHONE_SERIE:
            case MODEL_F07E:
            case MODEL_DM015K:
            case MODEL_F09E:
            case MODEL_G2_L01F:
            case MODEL_SC01F_GALAXY_Note_3:
            case MODEL_SCL22_GALAXY_Note_3:
            case MODEL_SOL23_Xperia_Z1:
            case MODEL_SO01F_Xperia_Z1:
            case MODEL_F01F_ARROWS_NX:
            case MODEL_SH01F_AQUOS_PHONE_ZETA:
            case MODEL_SHL23_AQUOS_PHONE:
            case MODEL_FJL22_ARROWS_Z:
            case MODEL_KYL22_DIGNO_M:
            case MODEL_LGL22_isai:
            case MODEL_SBM302SH_AQUOS_PHONE_Xx:
            case MODEL_301F_ARROWS_A:
            case MODEL_SH01FDQ_DRAGON_QUEST:
            case MODEL_F03F:
            case MODEL_SO02F_XperiaZ1f:
            case MODEL_SH02F_AQUOS_PHONE_EX:
            case MODEL_DM016SH:
            case MODEL_LGL23_G_Flex:
            case MODEL_SOL24_Xperia_Z_Ultra:
            case MODEL_SBM303SH_AQUOS_PHONE_Xx_mini:
            case MODEL_SHL24_AQUOS_PHONE_SERIE_mini:
            case MODEL_SC01E_GALAXY_Tab_7_7_Plus:
            case MODEL_GALAXY_S5_SC04F:
            case MODEL_GALAXY_S5_SCL23:
            case MODEL_Xperia_Z2_SO03F:
            case MODEL_SH04F_AQUOS_ZETA:
            case MODEL_SOL25_Xperia_ZL2:
            case MODEL_304SH_AQUOS_Xx:
            case MODEL_SH05F:
            case MODEL_F05F_ARROWS_NX:
            case MODEL_SHL25_AQUOS_SERIE:
            case MODEL_SO04F_Xperia_A2:
            case MODEL_KYY23_URBANO_L03:
            case MODEL_LGL24_isai_FL_LGL24:
            case MODEL_KYY24_TORQUE_G01:
            case MODEL_HTL23_HTC_J_butterfly:
            case MODEL_305SH_AQUOS_CRYSTA:
            case MODEL_SC02G_GALAXY_S5_ACTIVE:
            case MODEL_302HW_STREAM_S:
            case MODEL_SO01G_Xperia_Z3:
            case MODEL_SC01G_GALAXY_Note_Edge:
            case MODEL_SOL26_Xperia_Z3:
            case MODEL_SCL24_GALAXY_Note_Edge:
            case MODEL_302KC_DIGNO_T:
            case MODEL_WX05SH_AQUOS_PHONE_ef:
            case MODEL_WX10K_DIGNO_DUAL2:
            case MODEL_WX04SH_AQUOS_PHONE_es:
            case MODEL_EM01F_ARROWS_S:
            case MODEL_GL07S_STREAM_X:
            case MODEL_SO02G_Xperia_Z3_Compact:
            case MODEL_SH01G_AQUOS_ZETA:
            case MODEL_F02G_ARROWS_NX:
            case MODEL_SH02G:
            case MODEL_Nexus6:
            case MODEL_LGV31_isai_VL:
            case MODEL_402SH_AQUOS_CRYSTAL_X:
            case MODEL_SHV31_AQUOS_SERIE_mini:
            case MODEL_KYL23_miraie:
            case MODEL_KYV32_BASIO:
            case MODEL_402LG_Spray:
            case MODEL_KYV33_INFOBAR_A03:
            case MODEL_404KC_DIGNO_U_C:
            case MODEL_GalaxyS6Edge_SC04G:
            case MODEL_GalaxyS6_SC05G:
            case MODEL_GalaxyS6Edge_SCV31:
            case MODEL_F04G_ARROWS_NX:
            case MODEL_SH03G_AQUOS_ZETA:
            case MODEL_DM01G:
            case MODEL_LGV32_isai_vivid:
            case MODEL_404SC_Galaxy_S6_edge:
            case MODEL_HTV31_HTC_J_butterfly:
            case MODEL_SHV32_AQUOS_SERIE:
            case MODEL_SO03G_Xperia_Z4:
            case MODEL_SOV31_Xperia_Z4:
            case MODEL_402SO_Xperia_Z4:
            case MODEL_SH04G_AQUOS_EVER:
            case MODEL_SO04G_Xperia_A4:
            case MODEL_404SH_AQUOS_Xx:
            case MODEL_KYV35_TORQUE_G02:
            case MODEL_403SH_AQUOS_CRYSTAL_2:
            case MODEL_KYV34_URBANO_V02:
            case MODEL_NEXUS_5X:
            case MODEL_SH01H_AQUOS_ZETA:
            case MODEL_SO01H_Xperia_Z5:
            case MODEL_SC01H_Galaxy_Active_neo:
            case MODEL_502SH_AQUOS_Xx2:
            case MODEL_SH02H_AQUOS_Compact:
            case MODEL_F02H_arrows:
            case MODEL_KYV36_DIGNO_rafre:
            case MODEL_DM01H:
            case MODEL_KYV37_Qua_phone:
            case MODEL_SC02H_Galaxy_S7_edge:
            case MODEL_SCV33_Galaxy_S7_edge:
            case MODEL_SH04H_AQUOS_ZETA:
            case MODEL_SHV34_AQUOS_SERIE:
            case MODEL_506SH_AQUOS_Xx3:
            case MODEL_SO04H_Xperia_X_Performance:
            case MODEL_SOV33_Xperia_X_Performance:
            case MODEL_502SO_Xperia_X_Performance:
            case MODEL_SHV35_AQUOS_U:
            case MODEL_LGV33_Qua_phone_PX:
            case MODEL_F03H_arrows_SV:
            case MODEL_DM02H_DM02H:
            case MODEL_507SH_507SH:
            case MODEL_SHV36_BASIO2:
            case MODEL_509SH:
            case MODEL_601SO_Xperia_XZ:
            case MODEL_SOV34_Xperia_XZ:
            case MODEL_SO01J_Xperia_XZ:
            case MODEL_SO02J_Xperia_X_Compact:
            case MODEL_SH02J_AQUOS_EVER:
                // These three assignments together are the result for every case listed from
                // MODEL_SC02B_GALAXYS down to here.
                sampleRate = -1;
                channels = 6;
                format = -1;
                break;
            // Same result as the group above except that channels is 1 instead of 6.
            case MODEL_SC01C_GalaxyTab:
            case MODEL_SH13C_AQUOS_PHONE_f:
            case MODEL_P07C:
            case MODEL_102SH_AQUOS_PHONE:
            case MODEL_HTL21_HTC_J_butterfly:
            case MODEL_HW03E_Ascend_D2:
            case MODEL_P03E_ELUGA_P:
            case MODEL_SC02F_GALAXY_J:
            case MODEL_KYY22_URBANO_L02:
            case MODEL_Nexus6P:
            case MODEL_SCV32_Galaxy_A8:
                sampleRate = -1;
                channels = 1;
                format = -1;
                break;
            // Result for these two is rate 48000, channels -1 and format -1. This is the only
            // group that writes -1 for channels while keeping the 48000 rate.
            case MODEL_SH03C_LYNX3D:
            case MODEL_001DL_DELL_STREAK:
                // sample rate keeps its default
                format = -1;
                channels = -1;
                break;
            // Fall-through chain, traced by entry point: these three get 44100, 6, -1;
            // MODEL_F10D_ARROWS_X and MODEL_L02E get 48000, 6, -1; the last three get 48000, 0,
            // -1. Reordering these cases or inserting a break would change the results of the
            // lower groups.
            case MODEL_F06E_ARROWS_NX:
            case MODEL_HTV32_HTC_10:
            case MODEL_503KC_DIGNO_E:
                // The only assignment of 44100 in the switch; every other path keeps 48000 or
                // writes -1.
                sampleRate = 44100;
                // falls through
            case MODEL_F10D_ARROWS_X:
            case MODEL_L02E:
                channels = 6;
                // falls through
            case MODEL_T01C_REGZA_PHONE:
            case MODEL_IS06_SIRIUS_ALPHA:
            case MODEL_IS04_REGZA_PHONE:
                format = -1;
                break;
            // Result for this group is sample rate -1, channels 0 and format -1.
            case MODEL_SO01C_XPERIA_ARC:
            case MODEL_SBM009SH_AQUOS_PHONE:
            case MODEL_N06C_MEDIAS_WP:
            case MODEL_SH12C_AQUOS_PHONE:
            case MODEL_SO02C_EXPERIA_Acro:
            case MODEL_IS11S_EXPERIA_Acro:
            case MODEL_IS12SH_AQUOS_PHONE:
            case MODEL_IS11SH_AQUOS_PHONE:
            case MODEL_006SH_AQUOS_PHONE:
            case MODEL_008Z:
            case MODEL_009SH_Y:
            case MODEL_IS13SH_AQUOS_PHONE:
            case MODEL_P_02D_LUMIX_PHONE:
            case MODEL_L02D_PRADA_PHONE:
            case MODEL_SO02D_XPERIA_NX:
            case MODEL_106SH_AQUOS_PHONE_Xx:
            case MODEL_P07D_ELUGA_POWER:
            case MODEL_SH10D_AQUOS_PHONE_SV:
            case MODEL_SBM107SHB:
            case MODEL_N03E:
            case MODEL_SBM203SH_AQUOS_PHONEXx:
            case MODEL_KYY21_URBANO_L01:
            case MODEL_401SO_Xperia_Z3:
            case MODEL_KYV31_URBANO_V01:
            case MODEL_ALEL02:
            case MODEL_F01H_ARROWS_FIT:
            case MODEL_503HW_LUMIERE:
            case MODEL_SOV32_Xperia_Z5:
            case MODEL_501SO_Xperia_Z5:
            case MODEL_SO02H_Xperia_Z5_Compact:
            case MODEL_SO03H_Xperia_Z5_Premium:
            case MODEL_503SH_AQUOS_Xx2_mini:
            case MODEL_SHV33_AQUOS_SERIE_mini:
                // channels keeps its default
                sampleRate = -1;
                format = -1;
                break;
            // The only group that sets channels to 5; rate and format both become -1.
            case MODEL_SH01D_AQUOS_PHONE:
            case MODEL_009Z_STAR7:
            case MODEL_N04D_MEDIAS_LTE:
                sampleRate = -1;
                channels = 5;
                format = -1;
                break;
            // The only category whose format stays 1, while rate and channels both become -1.
            case MODEL_MO01K_MONO:
                // format keeps its default
                sampleRate = -1;
                channels = -1;
                break;
            // Any category not named above gets -1 for all three settings, including a category
            // that exists in ModelLookup but has no case here.
            default:
                sampleRate = -1;
                channels = -1;
                format = -1;
                break;
        }
        // The chosen local values go into a fresh immutable profile; nothing is cached at this
        // point.
        return new DeviceAudioProfile(sampleRate, channels, format);
    }
}
