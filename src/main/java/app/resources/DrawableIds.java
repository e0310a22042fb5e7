/*
 * Binds each name to a fixed int identifier. The names fall into prefix groups (abc_, ksad_,
 * notification_ and notify_, tooltip_, tt_), and the values rise in declaration order, so other
 * code can refer to an entry by a checked field name instead of a raw number. Every field is
 * public, static and final, and the class holds no other state and declares no methods. All fields
 * but the last are compile-time constants, which the Java compiler copies into each class that
 * reads them. The last field is assigned during class initialization instead, which changes how
 * callers see it.
 */
package app.resources;

/**
 * Declared final so no subclass can add or hide ids. Every member is static, so callers write
 * DrawableIds.name and never need an instance.
 */
public final class DrawableIds {
  /**
   * Each field holds a larger value than the one above it, all the way down the file, and that is
   * what shows no two names share an id. An entry inserted out of order would make a duplicate
   * hard to spot. Because this is a constant variable, a caller compiled against 0x7f080007 keeps
   * that number even after it is edited here, until the caller is recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080007;

  public static final int abc_action_bar_item_background_material=0x7f080008;

  public static final int abc_btn_borderless_material=0x7f080009;

  public static final int abc_btn_check_material=0x7f08000a;

  /**
   * Skips 0x7f08000b, since the entry above holds 0x7f08000a. The ids are not a dense sequence, so
   * deriving one id by adding an offset to another could land on a value no field here uses.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000d;

  public static final int abc_btn_colored_material=0x7f08000e;

  public static final int abc_btn_default_mtrl_shape=0x7f08000f;

  public static final int abc_btn_radio_material=0x7f080010;

  /**
   * Skips 0x7f080011, which lies between 0x7f080010 on the entry above and 0x7f080012 here.
   */
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080013;

  /**
   * The frames 00001 and 00012 hold neighbouring values, 0x7f080014 and 0x7f080015, so digits
   * inside a name tell nothing about the id.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080015;

  public static final int abc_cab_background_internal_bg=0x7f080016;

  public static final int abc_cab_background_top_material=0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha=0x7f080018;

  public static final int abc_control_background_material=0x7f080019;

  public static final int abc_dialog_material_background=0x7f08001a;

  public static final int abc_edit_text_material=0x7f08001b;

  public static final int abc_ic_ab_back_material=0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001d;

  public static final int abc_ic_clear_material=0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001f;

  public static final int abc_ic_go_search_api_material=0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080022;

  public static final int abc_ic_menu_overflow_material=0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080026;

  public static final int abc_ic_search_api_material=0x7f080027;

  public static final int abc_ic_voice_search_api_material=0x7f080028;

  public static final int abc_item_background_holo_dark=0x7f080029;

  public static final int abc_item_background_holo_light=0x7f08002a;

  public static final int abc_list_divider_material=0x7f08002b;

  public static final int abc_list_divider_mtrl_alpha=0x7f08002c;

  public static final int abc_list_focused_holo=0x7f08002d;

  public static final int abc_list_longpressed_holo=0x7f08002e;

  public static final int abc_list_pressed_holo_dark=0x7f08002f;

  public static final int abc_list_pressed_holo_light=0x7f080030;

  public static final int abc_list_selector_background_transition_holo_dark=0x7f080031;

  public static final int abc_list_selector_background_transition_holo_light=0x7f080032;

  public static final int abc_list_selector_disabled_holo_dark=0x7f080033;

  public static final int abc_list_selector_disabled_holo_light=0x7f080034;

  public static final int abc_list_selector_holo_dark=0x7f080035;

  public static final int abc_list_selector_holo_light=0x7f080036;

  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080037;

  public static final int abc_popup_background_mtrl_mult=0x7f080038;

  public static final int abc_ratingbar_indicator_material=0x7f080039;

  public static final int abc_ratingbar_material=0x7f08003a;

  public static final int abc_ratingbar_small_material=0x7f08003b;

  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f08003e;

  public static final int abc_scrubber_primary_mtrl_alpha=0x7f08003f;

  public static final int abc_scrubber_track_mtrl_alpha=0x7f080040;

  public static final int abc_seekbar_thumb_material=0x7f080041;

  public static final int abc_seekbar_tick_mark_material=0x7f080042;

  public static final int abc_seekbar_track_material=0x7f080043;

  public static final int abc_spinner_mtrl_am_alpha=0x7f080044;

  public static final int abc_spinner_textfield_background_material=0x7f080045;

  /**
   * Two values, 0x7f080046 and 0x7f080047, lie unused between the entry above (0x7f080045) and
   * this one (0x7f080048).
   */
  public static final int abc_switch_thumb_material=0x7f080048;

  public static final int abc_switch_track_mtrl_alpha=0x7f080049;

  public static final int abc_tab_indicator_material=0x7f08004a;

  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004b;

  public static final int abc_text_cursor_material=0x7f08004c;

  /**
   * Three values, 0x7f08004d through 0x7f08004f, are skipped before this entry, the largest hole
   * inside the abc_ group.
   */
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080050;

  public static final int abc_textfield_default_mtrl_alpha=0x7f080051;

  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080052;

  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080053;

  public static final int abc_textfield_search_material=0x7f080054;

  /**
   * Ends the abc_ group. It has 72 fields spread over 0x7f080007 to 0x7f080055, a span of 79
   * values, and the 7 unused ones are the holes noted above (1 + 1 + 2 + 3 = 7).
   */
  public static final int abc_vector_test=0x7f080055;

  /**
   * Starts the ksad_ group at 0x7f0806d8, which is 0x683 (1667) above the last abc_ value. From
   * here down to ksad_web_tip_bar_close_button at 0x7f0807d5 there are 254 fields over exactly 254
   * values, so unlike the abc_ group this one has no holes. Adding a ksad_ entry with a fresh
   * value therefore means going past 0x7f0807d5 rather than filling a gap.
   */
  public static final int ksad_ad_dislike_bottom=0x7f0806d8;

  public static final int ksad_ad_dislike_gray=0x7f0806d9;

  public static final int ksad_ad_hand=0x7f0806da;

  public static final int ksad_ad_icon=0x7f0806db;

  public static final int ksad_ad_live_end=0x7f0806dc;

  public static final int ksad_api_default_app_icon=0x7f0806dd;

  public static final int ksad_arrow_left=0x7f0806de;

  public static final int ksad_author_circle=0x7f0806df;

  public static final int ksad_author_icon_bg=0x7f0806e0;

  public static final int ksad_button_bg=0x7f0806e1;

  public static final int ksad_click_wave_bg=0x7f0806e2;

  public static final int ksad_close_bg=0x7f0806e3;

  public static final int ksad_compliance_view_bg=0x7f0806e4;

  public static final int ksad_compliance_white_bg=0x7f0806e5;

  public static final int ksad_coupon_dialog_action_btn_bg=0x7f0806e6;

  public static final int ksad_coupon_dialog_bg=0x7f0806e7;

  public static final int ksad_default_app_icon=0x7f0806e8;

  public static final int ksad_download_progress_mask_bg=0x7f0806e9;

  public static final int ksad_draw_bottom_bg=0x7f0806ea;

  public static final int ksad_draw_card_close=0x7f0806eb;

  public static final int ksad_draw_card_white_bg=0x7f0806ec;

  public static final int ksad_draw_concert_light_bg=0x7f0806ed;

  public static final int ksad_draw_convert_light_press=0x7f0806ee;

  public static final int ksad_draw_convert_light_unpress=0x7f0806ef;

  public static final int ksad_draw_convert_normal_bg=0x7f0806f0;

  public static final int ksad_draw_download_progress=0x7f0806f1;

  public static final int ksad_draw_follow_arrow_down=0x7f0806f2;

  public static final int ksad_draw_follow_btn_bg=0x7f0806f3;

  public static final int ksad_draw_live_actionbar_shop_bg=0x7f0806f4;

  public static final int ksad_draw_live_bottom_base_bg=0x7f0806f5;

  public static final int ksad_draw_live_button_bg=0x7f0806f6;

  public static final int ksad_feed_actionbar_before_bg=0x7f0806f7;

  public static final int ksad_feed_actionbar_cover_bg=0x7f0806f8;

  public static final int ksad_feed_actionbar_cover_normal=0x7f0806f9;

  public static final int ksad_feed_actionbar_cover_pressed=0x7f0806fa;

  public static final int ksad_feed_actionbar_h5_cover=0x7f0806fb;

  public static final int ksad_feed_app_download_before_bg=0x7f0806fc;

  public static final int ksad_feed_app_h5_before_bg=0x7f0806fd;

  public static final int ksad_feed_biserial_bg=0x7f0806fe;

  public static final int ksad_feed_download_progress=0x7f0806ff;

  public static final int ksad_feed_download_progress_novel=0x7f080700;

  public static final int ksad_feed_immerse_image_bg=0x7f080701;

  public static final int ksad_feed_immerse_video_bg=0x7f080702;

  public static final int ksad_feed_novel_bg=0x7f080703;

  public static final int ksad_feed_novel_bottom_bg=0x7f080704;

  public static final int ksad_feed_shake_bg=0x7f080705;

  public static final int ksad_feed_webview_bg=0x7f080706;

  public static final int ksad_ic_arrow_right=0x7f080707;

  public static final int ksad_ic_arrow_right_main_color=0x7f080708;

  public static final int ksad_ic_clock=0x7f080709;

  public static final int ksad_ic_clock_grey=0x7f08070a;

  public static final int ksad_ic_default_user_avatar=0x7f08070b;

  public static final int ksad_ic_fire=0x7f08070c;

  public static final int ksad_ic_reflux_recommend=0x7f08070d;

  public static final int ksad_ic_rotate_line=0x7f08070e;

  public static final int ksad_ic_rotate_phone=0x7f08070f;

  public static final int ksad_ic_shake_combo_hand=0x7f080710;

  public static final int ksad_ic_shake_hand=0x7f080711;

  public static final int ksad_ic_shake_phone=0x7f080712;

  public static final int ksad_icon_auto_close=0x7f080713;

  public static final int ksad_image_player_sweep1=0x7f080714;

  public static final int ksad_image_player_sweep2=0x7f080715;

  public static final int ksad_install_dialog_bg=0x7f080716;

  public static final int ksad_install_tips_bg=0x7f080717;

  public static final int ksad_install_tips_bottom_bg=0x7f080718;

  public static final int ksad_install_tips_btn_install_bg=0x7f080719;

  public static final int ksad_install_tips_btn_install_bottom_bg=0x7f08071a;

  public static final int ksad_install_tips_ic_close=0x7f08071b;

  public static final int ksad_interstitial_actionbar_app_progress=0x7f08071c;

  public static final int ksad_interstitial_btn_bg=0x7f08071d;

  public static final int ksad_interstitial_btn_voice=0x7f08071e;

  public static final int ksad_interstitial_btn_watch_continue_bg=0x7f08071f;

  public static final int ksad_interstitial_close=0x7f080720;

  public static final int ksad_interstitial_intercept_dialog_bg=0x7f080721;

  public static final int ksad_interstitial_left_arrow=0x7f080722;

  public static final int ksad_interstitial_left_slide_bg=0x7f080723;

  public static final int ksad_interstitial_mute=0x7f080724;

  public static final int ksad_interstitial_playable_timer_bg=0x7f080725;

  public static final int ksad_interstitial_right_arrow=0x7f080726;

  public static final int ksad_interstitial_right_slide_bg=0x7f080727;

  public static final int ksad_interstitial_toast_bg=0x7f080728;

  public static final int ksad_interstitial_toast_logo=0x7f080729;

  public static final int ksad_interstitial_unmute=0x7f08072a;

  public static final int ksad_interstitial_video_play=0x7f08072b;

  public static final int ksad_jinniu_light_sweep=0x7f08072c;

  /**
   * The doubled ksad_ksad_ prefix is the declared name and must be used as written. Callers bind
   * to the field name, so renaming it breaks the compilation of each caller that mentions it.
   */
  public static final int ksad_ksad_reward_btn_blue_bg=0x7f08072d;

  public static final int ksad_ksad_reward_follow_btn_follow_bg=0x7f08072e;

  public static final int ksad_ksad_reward_follow_btn_follow_unchecked_bg=0x7f08072f;

  public static final int ksad_live_comment_bg=0x7f080730;

  public static final int ksad_live_comment_cursor=0x7f080731;

  public static final int ksad_live_comment_double_line_bg=0x7f080732;

  public static final int ksad_live_comment_edit_bg=0x7f080733;

  public static final int ksad_live_comment_edit_send_btn_bg=0x7f080734;

  public static final int ksad_live_comment_single_line_bg=0x7f080735;

  public static final int ksad_live_detail_danmu_cursor=0x7f080736;

  public static final int ksad_live_icon_corner_badge_bg=0x7f080737;

  public static final int ksad_live_top_back=0x7f080738;

  public static final int ksad_logo_bg_big_radius=0x7f080739;

  public static final int ksad_logo_gray=0x7f08073a;

  public static final int ksad_logo_white=0x7f08073b;

  public static final int ksad_main_color_card_bg=0x7f08073c;

  public static final int ksad_message_toast_2_bg=0x7f08073d;

  public static final int ksad_message_toast_bg=0x7f08073e;

  public static final int ksad_native_rotate_alpha_phone=0x7f08073f;

  public static final int ksad_native_rotate_circle=0x7f080740;

  public static final int ksad_native_rotate_line=0x7f080741;

  public static final int ksad_native_rotate_phone=0x7f080742;

  public static final int ksad_native_video_duration_bg=0x7f080743;

  public static final int ksad_navi_back_selector=0x7f080744;

  public static final int ksad_navi_close_selector=0x7f080745;

  public static final int ksad_navigation_back=0x7f080746;

  public static final int ksad_navigation_back_pressed=0x7f080747;

  public static final int ksad_navigation_close=0x7f080748;

  public static final int ksad_navigation_close_pressed=0x7f080749;

  public static final int ksad_notification_control_btn_bg_checked=0x7f08074a;

  public static final int ksad_notification_control_btn_bg_unchecked=0x7f08074b;

  public static final int ksad_notification_default_icon=0x7f08074c;

  public static final int ksad_notification_install_bg=0x7f08074d;

  public static final int ksad_notification_progress=0x7f08074e;

  public static final int ksad_notification_small_icon=0x7f08074f;

  public static final int ksad_page_close=0x7f080750;

  public static final int ksad_photo_detail_top_mask_bg=0x7f080751;

  public static final int ksad_photo_video_play_icon_2=0x7f080752;

  public static final int ksad_play_again_dialog_img=0x7f080753;

  public static final int ksad_play_again_dialog_img_bg=0x7f080754;

  public static final int ksad_playable_pre_tips_bg=0x7f080755;

  public static final int ksad_reward_apk_stars_divider=0x7f080756;

  public static final int ksad_reward_apk_tags_divider=0x7f080757;

  public static final int ksad_reward_call_bg=0x7f080758;

  public static final int ksad_reward_card_bg=0x7f080759;

  public static final int ksad_reward_card_close=0x7f08075a;

  public static final int ksad_reward_card_tag_bg=0x7f08075b;

  public static final int ksad_reward_card_tag_white_bg=0x7f08075c;

  public static final int ksad_reward_deep_task_icon_bg=0x7f08075d;

  public static final int ksad_reward_deep_task_view_bg=0x7f08075e;

  public static final int ksad_reward_follow_add=0x7f08075f;

  public static final int ksad_reward_follow_arrow_down=0x7f080760;

  public static final int ksad_reward_gift=0x7f080761;

  public static final int ksad_reward_install_btn_bg=0x7f080762;

  public static final int ksad_reward_jinniu_close=0x7f080763;

  public static final int ksad_reward_live_action_bottom_bg=0x7f080764;

  public static final int ksad_reward_live_app_download_bg=0x7f080765;

  public static final int ksad_reward_live_download_progress=0x7f080766;

  public static final int ksad_reward_live_end_bottom_action_btn_bg=0x7f080767;

  public static final int ksad_reward_live_end_bottom_bg=0x7f080768;

  public static final int ksad_reward_live_end_bottom_des_btn_bg=0x7f080769;

  public static final int ksad_reward_open_land_page_time_bg=0x7f08076a;

  public static final int ksad_reward_order_card_coupon_divider=0x7f08076b;

  public static final int ksad_reward_origrin_live_actionbar_bg=0x7f08076c;

  public static final int ksad_reward_origrin_live_button_bg=0x7f08076d;

  public static final int ksad_reward_preview_bottom_bg=0x7f08076e;

  public static final int ksad_reward_preview_close=0x7f08076f;

  public static final int ksad_reward_preview_top_gift=0x7f080770;

  public static final int ksad_reward_preview_topbar_progress=0x7f080771;

  public static final int ksad_reward_red_right_arrow=0x7f080772;

  public static final int ksad_reward_reflux_recommand=0x7f080773;

  public static final int ksad_reward_reflux_title_close=0x7f080774;

  public static final int ksad_reward_step_big_icon_forground=0x7f080775;

  public static final int ksad_reward_step_icon_bg_unchecked=0x7f080776;

  public static final int ksad_reward_step_icon_checked=0x7f080777;

  public static final int ksad_reward_task_dialog_bg=0x7f080778;

  public static final int ksad_sdk_logo=0x7f080779;

  public static final int ksad_seconed_confirm_bg=0x7f08077a;

  public static final int ksad_seekbar_btn_slider=0x7f08077b;

  public static final int ksad_seekbar_btn_slider_gray=0x7f08077c;

  public static final int ksad_shake_center_bg=0x7f08077d;

  public static final int ksad_shake_layout_bg=0x7f08077e;

  public static final int ksad_shake_tips_bg=0x7f08077f;

  public static final int ksad_shake_tips_icon_bg=0x7f080780;

  public static final int ksad_skip_view_bg=0x7f080781;

  public static final int ksad_slide_hand=0x7f080782;

  public static final int ksad_slide_hand_bg=0x7f080783;

  public static final int ksad_slide_square_bg_shape=0x7f080784;

  public static final int ksad_splash_actionbar_bg=0x7f080785;

  public static final int ksad_splash_base_arrows=0x7f080786;

  public static final int ksad_splash_bg_slide=0x7f080787;

  public static final int ksad_splash_default_bgimg=0x7f080788;

  public static final int ksad_splash_default_icon=0x7f080789;

  public static final int ksad_splash_down_highlight_arrow=0x7f08078a;

  public static final int ksad_splash_endcard_btn_bg=0x7f08078b;

  public static final int ksad_splash_endcard_close=0x7f08078c;

  public static final int ksad_splash_endcard_close_bg=0x7f08078d;

  public static final int ksad_splash_endcard_giftbox=0x7f08078e;

  public static final int ksad_splash_endcard_title=0x7f08078f;

  public static final int ksad_splash_float_white_bg=0x7f080790;

  public static final int ksad_splash_hand=0x7f080791;

  /**
   * The corner variants lb, lt, rb and rt take four consecutive values, 0x7f080792 to 0x7f080795,
   * between ksad_splash_hand and ksad_splash_left_highlight_arrow.
   */
  public static final int ksad_splash_hand_lb=0x7f080792;

  public static final int ksad_splash_hand_lt=0x7f080793;

  public static final int ksad_splash_hand_rb=0x7f080794;

  public static final int ksad_splash_hand_rt=0x7f080795;

  public static final int ksad_splash_left_highlight_arrow=0x7f080796;

  public static final int ksad_splash_logo=0x7f080797;

  public static final int ksad_splash_logo_bg=0x7f080798;

  public static final int ksad_splash_mute=0x7f080799;

  public static final int ksad_splash_mute_pressed=0x7f08079a;

  public static final int ksad_splash_right_highlight_arrow=0x7f08079b;

  public static final int ksad_splash_rotate_combo_left_arrow=0x7f08079c;

  public static final int ksad_splash_rotate_combo_phone=0x7f08079d;

  public static final int ksad_splash_rotate_combo_right_arrow=0x7f08079e;

  public static final int ksad_splash_rotate_type_two=0x7f08079f;

  public static final int ksad_splash_shake_combo_border=0x7f0807a0;

  public static final int ksad_splash_shake_combo_button=0x7f0807a1;

  public static final int ksad_splash_side_bg=0x7f0807a2;

  public static final int ksad_splash_slide_animation_hand=0x7f0807a3;

  public static final int ksad_splash_slide_round_bg=0x7f0807a4;

  public static final int ksad_splash_slide_round_white_bg=0x7f0807a5;

  public static final int ksad_splash_slide_square_bg=0x7f0807a6;

  public static final int ksad_splash_slide_tag=0x7f0807a7;

  public static final int ksad_splash_sound_selector=0x7f0807a8;

  public static final int ksad_splash_unmute=0x7f0807a9;

  public static final int ksad_splash_unmute_pressed=0x7f0807aa;

  public static final int ksad_splash_up_highlight_arrow=0x7f0807ab;

  public static final int ksad_splash_vplus_close=0x7f0807ac;

  public static final int ksad_split_mini_video_close_btn=0x7f0807ad;

  public static final int ksad_star_checked=0x7f0807ae;

  public static final int ksad_star_half=0x7f0807af;

  public static final int ksad_star_unchecked=0x7f0807b0;

  public static final int ksad_tips_card_bg=0x7f0807b1;

  public static final int ksad_toast_corner_bg=0x7f0807b2;

  public static final int ksad_toast_success=0x7f0807b3;

  public static final int ksad_toast_text=0x7f0807b4;

  public static final int ksad_video_actionbar_app_progress=0x7f0807b5;

  public static final int ksad_video_actionbar_cover_bg=0x7f0807b6;

  public static final int ksad_video_actionbar_cover_normal=0x7f0807b7;

  public static final int ksad_video_actionbar_cover_pressed=0x7f0807b8;

  public static final int ksad_video_actionbar_h5_bg=0x7f0807b9;

  /**
   * The numbers 12, 16 and 20 in these names are not the ids. Their values are 0x7f0807ba,
   * 0x7f0807bb and 0x7f0807bc, one apart.
   */
  public static final int ksad_video_app_12_bg=0x7f0807ba;

  public static final int ksad_video_app_16_bg=0x7f0807bb;

  public static final int ksad_video_app_20_bg=0x7f0807bc;

  public static final int ksad_video_btn_bg=0x7f0807bd;

  public static final int ksad_video_closedialog_bg=0x7f0807be;

  public static final int ksad_video_install_bg=0x7f0807bf;

  /**
   * As with the video_app entries, 165 and 176 are parts of the names. The values are the adjacent
   * 0x7f0807c0 and 0x7f0807c1.
   */
  public static final int ksad_video_play_165=0x7f0807c0;

  public static final int ksad_video_play_176=0x7f0807c1;

  public static final int ksad_video_player_back_btn=0x7f0807c2;

  public static final int ksad_video_player_exit_fullscreen_btn=0x7f0807c3;

  public static final int ksad_video_player_fullscreen_btn=0x7f0807c4;

  public static final int ksad_video_player_pause_btn=0x7f0807c5;

  public static final int ksad_video_player_pause_center=0x7f0807c6;

  public static final int ksad_video_player_play_btn=0x7f0807c7;

  public static final int ksad_video_progress=0x7f0807c8;

  public static final int ksad_video_progress_normal=0x7f0807c9;

  public static final int ksad_video_reward_deep_task_icon=0x7f0807ca;

  public static final int ksad_video_reward_icon=0x7f0807cb;

  public static final int ksad_video_skip_icon=0x7f0807cc;

  public static final int ksad_video_sound_close=0x7f0807cd;

  public static final int ksad_video_sound_open=0x7f0807ce;

  public static final int ksad_video_sound_selector=0x7f0807cf;

  public static final int ksad_web_exit_intercept_dialog_bg=0x7f0807d0;

  public static final int ksad_web_exit_intercept_negative_btn_bg=0x7f0807d1;

  public static final int ksad_web_exit_intercept_positive_btn_bg=0x7f0807d2;

  public static final int ksad_web_reward_task_img=0x7f0807d3;

  public static final int ksad_web_reward_task_text_bg=0x7f0807d4;

  /**
   * Ends the ksad_ group at 0x7f0807d5. The next entry, notification_action_background at
   * 0x7f0808b3, is 0xde (222) higher.
   */
  public static final int ksad_web_tip_bar_close_button=0x7f0807d5;

  /**
   * Twelve notification_ and notify_ fields fill 0x7f0808b3 to 0x7f0808be with no holes.
   * notify_panel_notification_icon_bg comes last because its value is the highest, which keeps the
   * ascending order intact.
   */
  public static final int notification_action_background=0x7f0808b3;

  public static final int notification_bg=0x7f0808b4;

  public static final int notification_bg_low=0x7f0808b5;

  public static final int notification_bg_low_normal=0x7f0808b6;

  public static final int notification_bg_low_pressed=0x7f0808b7;

  public static final int notification_bg_normal=0x7f0808b8;

  public static final int notification_bg_normal_pressed=0x7f0808b9;

  public static final int notification_icon_background=0x7f0808ba;

  public static final int notification_template_icon_bg=0x7f0808bb;

  public static final int notification_template_icon_low_bg=0x7f0808bc;

  public static final int notification_tile_bg=0x7f0808bd;

  public static final int notify_panel_notification_icon_bg=0x7f0808be;

  /**
   * The tooltip pair holds 0x7f0809eb and 0x7f0809ec. That is 0x12d (301) above
   * notify_panel_notification_icon_bg at 0x7f0808be.
   */
  public static final int tooltip_frame_dark=0x7f0809eb;

  public static final int tooltip_frame_light=0x7f0809ec;

  /**
   * With no initializer on this line, the field is a blank final rather than a constant variable.
   * Readers fetch it at run time instead of having the number copied in, and it cannot be a case
   * label in a switch. For example, case DrawableIds.tooltip_frame_light compiles, but case
   * DrawableIds.tt_ks_logo does not.
   */
  public static final int tt_ks_logo;

  static {
    // The static initializer gives the blank final the one assignment Java requires; the class
    // fails to compile if it is assigned zero times or twice. Reading this field triggers
    // initialization of DrawableIds, while reading any constant field above does not. A change to
    // this value reaches callers without recompiling them. At 0x7f0809f9 it sits 0xd (13) above
    // tooltip_frame_light, which continues the ascending order.
    tt_ks_logo=0x7f0809f9;
  }
}
