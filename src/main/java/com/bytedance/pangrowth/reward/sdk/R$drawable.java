/*
 * Holds a fixed table of 315 named int constants and nothing else: no methods, no instances and no
 * state that changes after class initialization. Callers read the values statically by name. Each
 * field is a static final int set from a literal, so it is a compile-time constant that javac
 * copies into every class that reads it, and reading it does not load or initialize this class.
 * The values rise strictly from top to bottom, in the same order the names sort when compared
 * character by character. Runs of consecutive numbers alternate with gaps, and every value is
 * distinct. No call order applies, since nothing here needs setting up.
 */
package com.bytedance.pangrowth.reward.sdk;

/**
 * 图片
 */
public final class R$drawable {
    /**
     * The private constructor, together with the final modifier on the class, leaves the type with
     * no instances and no subclasses. Nothing inside the class calls the constructor either, so
     * the type is reachable only through its static fields. The dollar sign is a legal identifier
     * character in Java. A nested type drawable inside a type named R in this same package would
     * get the same binary name, so the two could not coexist.
     */
    private R$drawable() {
    }
    /**
     * The run of prefixed entries starting here is contiguous. It begins at 2131230728 and each
     * following field adds exactly one, so the last of its 79 entries, abc_vector_test, is
     * 2131230728 + 78 = 2131230806. Nothing in the language enforces this step-by-one pattern. A
     * field inserted mid-run must keep it by hand or choose a value outside every run.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_voice_search_api_material = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230762;
    public static final int abc_item_background_holo_light = 2131230763;
    public static final int abc_list_divider_material = 2131230764;
    public static final int abc_list_divider_mtrl_alpha = 2131230765;
    public static final int abc_list_focused_holo = 2131230766;
    public static final int abc_list_longpressed_holo = 2131230767;
    public static final int abc_list_pressed_holo_dark = 2131230768;
    public static final int abc_list_pressed_holo_light = 2131230769;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
    public static final int abc_list_selector_background_transition_holo_light = 2131230771;
    public static final int abc_list_selector_disabled_holo_dark = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230773;
    public static final int abc_list_selector_holo_dark = 2131230774;
    public static final int abc_list_selector_holo_light = 2131230775;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
    public static final int abc_popup_background_mtrl_mult = 2131230777;
    public static final int abc_ratingbar_indicator_material = 2131230778;
    public static final int abc_ratingbar_material = 2131230779;
    public static final int abc_ratingbar_small_material = 2131230780;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
    public static final int abc_seekbar_thumb_material = 2131230786;
    public static final int abc_seekbar_tick_mark_material = 2131230787;
    public static final int abc_seekbar_track_material = 2131230788;
    public static final int abc_spinner_mtrl_am_alpha = 2131230789;
    public static final int abc_spinner_textfield_background_material = 2131230790;
    public static final int abc_star_black_48dp = 2131230791;
    public static final int abc_star_half_black_48dp = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl = 2131230798;
    public static final int abc_text_select_handle_middle_mtrl = 2131230799;
    public static final int abc_text_select_handle_right_mtrl = 2131230800;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    public static final int abc_vector_test = 2131230806;
    /**
     * A gap opens here: the previous value is 2131230806 and this one is 2131230811, so the four
     * values 2131230807 to 2131230810 are declared nowhere in this class. Java accepts two int
     * constants with the same value without complaint. Any new field placed in such a gap must
     * therefore be checked by hand against every existing value.
     */
    public static final int avd_hide_password = 2131230811;
    public static final int avd_show_password = 2131230812;
    /**
     * Another gap comes before this group, from 2131230812 to 2131230838, leaving the 25 values in
     * between unused here. The four checkbox entries that follow are consecutive, running from
     * 2131230838 to 2131230841.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230838;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230839;
    public static final int btn_checkbox_unchecked_mtrl = 2131230840;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230841;
    /**
     * After 2131230841 the next value is 2131230847, which skips five values. The four radio
     * entries then run consecutively up to 2131230850.
     */
    public static final int btn_radio_off_mtrl = 2131230847;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230848;
    public static final int btn_radio_on_mtrl = 2131230849;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230850;
    /**
     * The jump from 2131230850 to 2131230872 leaves 21 values undeclared. The six entries that
     * start here are consecutive and end at 2131230877.
     */
    public static final int design_bottom_navigation_item_background = 2131230872;
    public static final int design_fab_background = 2131230873;
    public static final int design_ic_visibility = 2131230874;
    public static final int design_ic_visibility_off = 2131230875;
    public static final int design_password_eye = 2131230876;
    public static final int design_snackbar_background = 2131230877;
    /**
     * Between 2131230877 and this value, 2131230965, the 87 values in between are undeclared. The
     * three chip entries take 2131230965 through 2131230967.
     */
    public static final int ic_mtrl_chip_checked_black = 2131230965;
    public static final int ic_mtrl_chip_checked_circle = 2131230966;
    public static final int ic_mtrl_chip_close_circle = 2131230967;
    /**
     * From 2131230967 the table jumps to 2131231429, leaving 461 values undeclared, the widest gap
     * in the class. From here a run of 14 consecutive values continues through
     * notify_panel_notification_icon_bg at 2131231442.
     */
    public static final int mtrl_tabs_default_indicator = 2131231429;
    /**
     * Callers hold their own copies of these numbers. If a value here changes, classes compiled
     * before the change keep the old number until they are recompiled against this class.
     */
    public static final int navigation_empty_icon = 2131231430;
    /**
     * These fields are constant variables, so they can serve as case labels in a switch. Two
     * labels in one switch that share a value would fail to compile, which is one place where an
     * accidental duplicate would show up.
     */
    public static final int notification_action_background = 2131231431;
    public static final int notification_bg = 2131231432;
    public static final int notification_bg_low = 2131231433;
    public static final int notification_bg_low_normal = 2131231434;
    public static final int notification_bg_low_pressed = 2131231435;
    public static final int notification_bg_normal = 2131231436;
    public static final int notification_bg_normal_pressed = 2131231437;
    public static final int notification_icon_background = 2131231438;
    public static final int notification_template_icon_bg = 2131231439;
    public static final int notification_template_icon_low_bg = 2131231440;
    public static final int notification_tile_bg = 2131231441;
    public static final int notify_panel_notification_icon_bg = 2131231442;
    /**
     * After 2131231442, the 36 values from 2131231443 to 2131231478 are unused here. The two
     * tooltip entries take the next pair, 2131231479 and 2131231480.
     */
    public static final int tooltip_frame_dark = 2131231479;
    public static final int tooltip_frame_light = 2131231480;
    /**
     * A last gap of 21 values, 2131231481 to 2131231501, comes before this block. The block is one
     * unbroken run of 201 entries, from 2131231502 here to 2131231702 at the end of the class.
     * Each entry's value equals 2131231502 plus its zero-based position in the block. For example,
     * ttdp_back is the eighth entry, so its value is 2131231502 + 7 = 2131231509.
     */
    public static final int ttdp_ad_close = 2131231502;
    public static final int ttdp_ad_logo = 2131231503;
    public static final int ttdp_ad_play = 2131231504;
    public static final int ttdp_author_draw_mix_enter_icon = 2131231505;
    public static final int ttdp_author_header_bg = 2131231506;
    public static final int ttdp_author_like = 2131231507;
    public static final int ttdp_avatar_live_pendant = 2131231508;
    public static final int ttdp_back = 2131231509;
    public static final int ttdp_back1 = 2131231510;
    public static final int ttdp_back_author = 2131231511;
    public static final int ttdp_back_author_pack = 2131231512;
    public static final int ttdp_background_author_draw_mix_item = 2131231513;
    public static final int ttdp_background_banner_title = 2131231514;
    public static final int ttdp_background_bubble = 2131231515;
    public static final int ttdp_background_comment_count = 2131231516;
    public static final int ttdp_background_comment_view = 2131231517;
    public static final int ttdp_background_cps_grid_card = 2131231518;
    public static final int ttdp_background_empty_card = 2131231519;
    public static final int ttdp_background_enter_live_btn = 2131231520;
    public static final int ttdp_background_enter_live_btn_inner = 2131231521;
    public static final int ttdp_background_expand_text = 2131231522;
    public static final int ttdp_background_grid_card = 2131231523;
    public static final int ttdp_background_linear_gradient_white = 2131231524;
    public static final int ttdp_background_news_item_close = 2131231525;
    public static final int ttdp_background_privacy_dialog = 2131231526;
    public static final int ttdp_background_push = 2131231527;
    public static final int ttdp_background_search = 2131231528;
    public static final int ttdp_background_search_word = 2131231529;
    public static final int ttdp_background_survey_option = 2131231530;
    public static final int ttdp_background_survey_option_checked = 2131231531;
    public static final int ttdp_background_tab = 2131231532;
    public static final int ttdp_banner_default_indicator = 2131231533;
    public static final int ttdp_banner_select_indicator = 2131231534;
    public static final int ttdp_block_author = 2131231535;
    public static final int ttdp_block_icon_white = 2131231536;
    public static final int ttdp_browser_progress_style = 2131231537;
    /**
     * ttdp_close and ttdp_close1 are separate fields with adjacent values, 2131231538 and
     * 2131231539. The digit suffix only makes a distinct name, and the compiler treats the two as
     * unrelated ints. Code that means one of them must name it exactly, because using the other
     * still compiles.
     */
    public static final int ttdp_close = 2131231538;
    public static final int ttdp_close1 = 2131231539;
    public static final int ttdp_comment = 2131231540;
    public static final int ttdp_comment_icon = 2131231541;
    public static final int ttdp_comment_input_icon = 2131231542;
    public static final int ttdp_default_follow_item_avatar = 2131231543;
    public static final int ttdp_delete_comment_layout_bg = 2131231544;
    public static final int ttdp_detail_video_ad_text_bg = 2131231545;
    public static final int ttdp_dialog_close = 2131231546;
    public static final int ttdp_dislike_arrow_down_popup = 2131231547;
    public static final int ttdp_dislike_arrow_up_popup = 2131231548;
    public static final int ttdp_dislike_dialog_bg = 2131231549;
    public static final int ttdp_dislike_item_icon = 2131231550;
    public static final int ttdp_dislike_label_bg = 2131231551;
    public static final int ttdp_down = 2131231552;
    public static final int ttdp_draw_ad_coupon_bg = 2131231553;
    public static final int ttdp_draw_ad_coupon_divider = 2131231554;
    public static final int ttdp_draw_ad_coupon_rmb = 2131231555;
    public static final int ttdp_draw_follow_succ = 2131231556;
    public static final int ttdp_draw_follow_succ_arrow = 2131231557;
    public static final int ttdp_draw_item_ringtone_title_bg = 2131231558;
    public static final int ttdp_draw_item_video_ad_big_card_bg = 2131231559;
    public static final int ttdp_draw_item_video_ad_btn_bg = 2131231560;
    public static final int ttdp_draw_item_video_ad_btn_bg_blue = 2131231561;
    public static final int ttdp_draw_item_video_ad_small_card_bg = 2131231562;
    public static final int ttdp_draw_mix_dialog_bg = 2131231563;
    public static final int ttdp_draw_mix_enter_icon = 2131231564;
    public static final int ttdp_draw_mix_expand_icon = 2131231565;
    public static final int ttdp_draw_mix_icon = 2131231566;
    public static final int ttdp_draw_mix_inner_layout_bg = 2131231567;
    public static final int ttdp_draw_progress = 2131231568;
    public static final int ttdp_draw_progress_blue = 2131231569;
    public static final int ttdp_draw_progress_drag = 2131231570;
    public static final int ttdp_draw_progress_drag_blue = 2131231571;
    public static final int ttdp_draw_share_layout_bg = 2131231572;
    public static final int ttdp_draw_thumb_dragged = 2131231573;
    public static final int ttdp_draw_thumb_normal = 2131231574;
    public static final int ttdp_edit_cursor = 2131231575;
    /**
     * The emoji entries follow name order compared character by character, so ttdp_emoji_106 comes
     * before ttdp_emoji_28 and gets the smaller value, 2131231576 against 2131231577. The number
     * inside a name does not predict the field's value or its place in the list.
     */
    public static final int ttdp_emoji_106 = 2131231576;
    public static final int ttdp_emoji_28 = 2131231577;
    public static final int ttdp_emoji_52 = 2131231578;
    public static final int ttdp_emoji_65 = 2131231579;
    public static final int ttdp_emoji_96 = 2131231580;
    public static final int ttdp_enter_live = 2131231581;
    public static final int ttdp_fav_invalid_layout_bg = 2131231582;
    public static final int ttdp_feed_bg_follow_sky_live_tag = 2131231583;
    public static final int ttdp_feed_survey_check = 2131231584;
    public static final int ttdp_follow_no = 2131231585;
    public static final int ttdp_follow_nodata_arrow1 = 2131231586;
    public static final int ttdp_follow_nodata_arrow2 = 2131231587;
    public static final int ttdp_follow_yes = 2131231588;
    public static final int ttdp_gird_divider = 2131231589;
    public static final int ttdp_go_to_watch_video_background = 2131231590;
    public static final int ttdp_goto_watch_arrow_left = 2131231591;
    public static final int ttdp_goto_watch_arrow_right = 2131231592;
    public static final int ttdp_grid_dislike = 2131231593;
    public static final int ttdp_grid_item_bg = 2131231594;
    public static final int ttdp_guide_arrow = 2131231595;
    public static final int ttdp_guide_function_demo = 2131231596;
    public static final int ttdp_guide_hand = 2131231597;
    public static final int ttdp_head = 2131231598;
    public static final int ttdp_icon_empty_favourite_video = 2131231599;
    public static final int ttdp_icon_empty_follow_list = 2131231600;
    public static final int ttdp_icon_enter_live_room_arrow_right = 2131231601;
    public static final int ttdp_icon_enter_live_room_btn = 2131231602;
    public static final int ttdp_icon_like = 2131231603;
    public static final int ttdp_layer_bottom_progress = 2131231604;
    public static final int ttdp_left_quote = 2131231605;
    public static final int ttdp_like = 2131231606;
    public static final int ttdp_like_big = 2131231607;
    public static final int ttdp_like_finger = 2131231608;
    public static final int ttdp_like_gesture = 2131231609;
    public static final int ttdp_like_yes = 2131231610;
    public static final int ttdp_link_anchor_1 = 2131231611;
    public static final int ttdp_link_anchor_2 = 2131231612;
    public static final int ttdp_link_anchor_3 = 2131231613;
    public static final int ttdp_live_sale_tag = 2131231614;
    public static final int ttdp_loading_light = 2131231615;
    public static final int ttdp_logo_pangle = 2131231616;
    public static final int ttdp_menu_author = 2131231617;
    public static final int ttdp_menu_author_pack = 2131231618;
    public static final int ttdp_mix_like = 2131231619;
    public static final int ttdp_more_left = 2131231620;
    public static final int ttdp_music_avatar_default = 2131231621;
    public static final int ttdp_music_bk = 2131231622;
    public static final int ttdp_music_note1 = 2131231623;
    public static final int ttdp_music_note2 = 2131231624;
    public static final int ttdp_music_note3 = 2131231625;
    public static final int ttdp_news_detail_ic_more = 2131231626;
    public static final int ttdp_news_detail_video_ic_more = 2131231627;
    public static final int ttdp_news_dislike = 2131231628;
    public static final int ttdp_news_dislike_close_icon = 2131231629;
    public static final int ttdp_news_error_image = 2131231630;
    public static final int ttdp_news_favor = 2131231631;
    public static final int ttdp_news_item_bg = 2131231632;
    public static final int ttdp_news_item_close = 2131231633;
    public static final int ttdp_news_item_close_pressed = 2131231634;
    public static final int ttdp_news_like = 2131231635;
    public static final int ttdp_news_list_video_play = 2131231636;
    public static final int ttdp_news_related_video_duration_bg = 2131231637;
    public static final int ttdp_news_share = 2131231638;
    public static final int ttdp_news_toast_bg = 2131231639;
    public static final int ttdp_news_unfavor = 2131231640;
    public static final int ttdp_news_unlike = 2131231641;
    public static final int ttdp_news_video_duration_bg = 2131231642;
    public static final int ttdp_news_video_pause = 2131231643;
    public static final int ttdp_news_video_play = 2131231644;
    public static final int ttdp_note = 2131231645;
    public static final int ttdp_play = 2131231646;
    public static final int ttdp_progress = 2131231647;
    public static final int ttdp_red_back = 2131231648;
    public static final int ttdp_report_btn_background_selector = 2131231649;
    public static final int ttdp_report_item_radio_btn = 2131231650;
    public static final int ttdp_report_link_guide_bg = 2131231651;
    public static final int ttdp_report_link_guide_icons = 2131231652;
    public static final int ttdp_report_radio = 2131231653;
    public static final int ttdp_report_radio_select = 2131231654;
    public static final int ttdp_right_quote = 2131231655;
    public static final int ttdp_ringtone = 2131231656;
    public static final int ttdp_ringtone_shop = 2131231657;
    public static final int ttdp_search = 2131231658;
    public static final int ttdp_search2 = 2131231659;
    /**
     * The shape entries from here through ttdp_shape_video_card_bottom_bg are 23 consecutive
     * values, 2131231660 to 2131231682. Pairs such as ttdp_shape_author2_follow and
     * ttdp_shape_author2_follow_yes differ only by a name suffix and by one in value.
     */
    public static final int ttdp_shape_author2_follow = 2131231660;
    public static final int ttdp_shape_author2_follow_yes = 2131231661;
    public static final int ttdp_shape_author2_item_bottom_bg = 2131231662;
    public static final int ttdp_shape_author2_item_video_bg = 2131231663;
    public static final int ttdp_shape_draw_bottom_bg = 2131231664;
    public static final int ttdp_shape_draw_box_tab_bg = 2131231665;
    public static final int ttdp_shape_draw_comment_bg = 2131231666;
    public static final int ttdp_shape_draw_error_btn = 2131231667;
    public static final int ttdp_shape_draw_error_btn_white_bg = 2131231668;
    public static final int ttdp_shape_enter_live_room_btn = 2131231669;
    public static final int ttdp_shape_follow_nodata_btn1 = 2131231670;
    public static final int ttdp_shape_follow_nodata_btn2 = 2131231671;
    public static final int ttdp_shape_guide_step = 2131231672;
    public static final int ttdp_shape_item_follow_no = 2131231673;
    public static final int ttdp_shape_item_follow_yes = 2131231674;
    public static final int ttdp_shape_layer_bottom_bg = 2131231675;
    public static final int ttdp_shape_layer_error_bg = 2131231676;
    public static final int ttdp_shape_meiyou_bg = 2131231677;
    public static final int ttdp_shape_radius_4_solid_80000000 = 2131231678;
    public static final int ttdp_shape_ringtone_shop = 2131231679;
    public static final int ttdp_shape_toast = 2131231680;
    public static final int ttdp_shape_toast_draw = 2131231681;
    public static final int ttdp_shape_video_card_bottom_bg = 2131231682;
    /**
     * The seven share entries continue the run directly from 2131231683 to 2131231689. A new share
     * field inserted between them would have to shift every later value in the block, or else
     * break the sorted, step-by-one order.
     */
    public static final int ttdp_share = 2131231683;
    public static final int ttdp_share_copylink = 2131231684;
    public static final int ttdp_share_dislike = 2131231685;
    public static final int ttdp_share_mine = 2131231686;
    public static final int ttdp_share_privacy_setting = 2131231687;
    public static final int ttdp_share_report = 2131231688;
    public static final int ttdp_share_to_others = 2131231689;
    public static final int ttdp_swipe_shadow_bottom = 2131231690;
    public static final int ttdp_swipe_shadow_left = 2131231691;
    public static final int ttdp_swipe_shadow_right = 2131231692;
    public static final int ttdp_text_chain_hot = 2131231693;
    public static final int ttdp_user_avatar = 2131231694;
    public static final int ttdp_video_card_empty = 2131231695;
    public static final int ttdp_video_card_item_ad_bg = 2131231696;
    public static final int ttdp_video_fullscreen = 2131231697;
    public static final int ttdp_video_fullscreen_no = 2131231698;
    public static final int ttdp_video_progress = 2131231699;
    public static final int ttdp_video_replay = 2131231700;
    public static final int ttdp_watch_video_icon = 2131231701;
    /**
     * This is the last and largest value, 2131231702. Integer.MAX_VALUE is 2147483647, so 16251945
     * more values fit above it; a larger int literal would not compile.
     */
    public static final int ttdp_write_icon = 2131231702;
}
