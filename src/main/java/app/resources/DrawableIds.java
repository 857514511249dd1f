/*
 * Holds one int identifier per named drawable as static final fields, with no methods and no
 * mutable state. Some fields are initialized inline and are compile-time constants. The rest are
 * blank finals that the static block at the end fills in. Taken together, the two groups form one
 * ascending, gap-free run in field-name order from 2131165200 to 2131165285, followed by two
 * separate ascending runs starting at 2131165300 and 2131165410.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers read fields
 * through the class name.
 */
public final class DrawableIds {
  /**
   * Blank final: it has no initializer here, so the static block must assign it exactly once or
   * the class does not compile. Its value, 2131165200, is read at run time, and the first such
   * read initializes the class.
   */
  public final static int abc_ab_share_pack_mtrl_alpha;

  /**
   * Initialized with a constant expression, so the compiler copies 2131165201 into every class
   * that reads it. Changing this number only takes effect in callers once they are recompiled,
   * unlike the blank finals. It can also be used as a switch case label, which the blank finals
   * cannot.
   */
  public final static int abc_action_bar_item_background_material = 2131165201;

  public final static int abc_btn_borderless_material;

  public final static int abc_btn_check_material;

  public final static int abc_btn_check_material_anim;

  /**
   * Shows the two styles interleaving in one sequence. 2131165205 and 2131165206 sit between
   * abc_btn_check_material_anim (2131165204, set in the static block) and abc_btn_colored_material
   * (2131165207, also set there).
   */
  public final static int abc_btn_check_to_on_mtrl_000 = 2131165205;

  public final static int abc_btn_check_to_on_mtrl_015 = 2131165206;

  public final static int abc_btn_colored_material;

  public final static int abc_btn_default_mtrl_shape;

  public final static int abc_btn_radio_material;

  public final static int abc_btn_radio_material_anim;

  public final static int abc_btn_radio_to_on_mtrl_000 = 2131165211;

  public final static int abc_btn_radio_to_on_mtrl_015 = 2131165212;

  public final static int abc_btn_switch_to_on_mtrl_00001 = 2131165213;

  public final static int abc_btn_switch_to_on_mtrl_00012 = 2131165214;

  public final static int abc_cab_background_internal_bg;

  public final static int abc_cab_background_top_material;

  public final static int abc_cab_background_top_mtrl_alpha;

  /**
   * 2131165218 fills the slot between abc_cab_background_top_mtrl_alpha (2131165217) and
   * abc_dialog_material_background (2131165219). Every number in the first run therefore belongs
   * to exactly one field.
   */
  public final static int abc_control_background_material = 2131165218;

  public final static int abc_dialog_material_background;

  public final static int abc_edit_text_material;

  public final static int abc_ic_ab_back_material;

  public final static int abc_ic_arrow_drop_right_black_24dp = 2131165222;

  public final static int abc_ic_clear_material = 2131165223;

  public final static int abc_ic_commit_search_api_mtrl_alpha;

  public final static int abc_ic_go_search_api_material = 2131165225;

  public final static int abc_ic_menu_copy_mtrl_am_alpha;

  public final static int abc_ic_menu_cut_mtrl_alpha;

  public final static int abc_ic_menu_overflow_material = 2131165228;

  public final static int abc_ic_menu_paste_mtrl_am_alpha;

  public final static int abc_ic_menu_selectall_mtrl_alpha;

  public final static int abc_ic_menu_share_mtrl_alpha;

  public final static int abc_ic_search_api_material = 2131165232;

  public final static int abc_ic_star_black_16dp = 2131165233;

  public final static int abc_ic_star_black_36dp = 2131165234;

  public final static int abc_ic_star_black_48dp = 2131165235;

  public final static int abc_ic_star_half_black_16dp = 2131165236;

  public final static int abc_ic_star_half_black_36dp = 2131165237;

  public final static int abc_ic_star_half_black_48dp = 2131165238;

  public final static int abc_ic_voice_search_api_material = 2131165239;

  public final static int abc_item_background_holo_dark = 2131165240;

  public final static int abc_item_background_holo_light = 2131165241;

  public final static int abc_list_divider_material = 2131165242;

  public final static int abc_list_divider_mtrl_alpha;

  public final static int abc_list_focused_holo = 2131165244;

  public final static int abc_list_longpressed_holo = 2131165245;

  public final static int abc_list_pressed_holo_dark = 2131165246;

  public final static int abc_list_pressed_holo_light = 2131165247;

  public final static int abc_list_selector_background_transition_holo_dark = 2131165248;

  public final static int abc_list_selector_background_transition_holo_light = 2131165249;

  public final static int abc_list_selector_disabled_holo_dark = 2131165250;

  public final static int abc_list_selector_disabled_holo_light = 2131165251;

  public final static int abc_list_selector_holo_dark = 2131165252;

  public final static int abc_list_selector_holo_light = 2131165253;

  /**
   * The two mult fields take 2131165254 and 2131165255, right after abc_list_selector_holo_light
   * (2131165253). The name-ordered numbering runs straight through the static-block fields.
   */
  public final static int abc_menu_hardkey_panel_mtrl_mult;

  public final static int abc_popup_background_mtrl_mult;

  public final static int abc_ratingbar_indicator_material;

  public final static int abc_ratingbar_material;

  public final static int abc_ratingbar_small_material;

  public final static int abc_scrubber_control_off_mtrl_alpha = 2131165259;

  public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165260;

  public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165261;

  public final static int abc_scrubber_primary_mtrl_alpha = 2131165262;

  public final static int abc_scrubber_track_mtrl_alpha = 2131165263;

  public final static int abc_seekbar_thumb_material;

  public final static int abc_seekbar_tick_mark_material;

  public final static int abc_seekbar_track_material;

  public final static int abc_spinner_mtrl_am_alpha;

  public final static int abc_spinner_textfield_background_material;

  public final static int abc_switch_thumb_material;

  public final static int abc_switch_track_mtrl_alpha;

  public final static int abc_tab_indicator_material;

  /**
   * The only inline constant among the tab, text and textfield fields, at 2131165272; its
   * neighbours 2131165271 and 2131165273 are assigned in the static block.
   */
  public final static int abc_tab_indicator_mtrl_alpha = 2131165272;

  public final static int abc_text_cursor_material;

  public final static int abc_text_select_handle_left_mtrl_dark;

  public final static int abc_text_select_handle_left_mtrl_light;

  public final static int abc_text_select_handle_middle_mtrl_dark;

  public final static int abc_text_select_handle_middle_mtrl_light;

  public final static int abc_text_select_handle_right_mtrl_dark;

  public final static int abc_text_select_handle_right_mtrl_light;

  public final static int abc_textfield_activated_mtrl_alpha;

  public final static int abc_textfield_default_mtrl_alpha;

  public final static int abc_textfield_search_activated_mtrl_alpha;

  public final static int abc_textfield_search_default_mtrl_alpha;

  public final static int abc_textfield_search_material;

  /**
   * Ends the first run at 2131165285. The next field jumps to 2131165300, so values stay unique
   * but are not contiguous across name groups.
   */
  public final static int abc_vector_test = 2131165285;

  /**
   * Starts a run of eight inline constants, 2131165300 through 2131165307; none of them is
   * assigned in the static block.
   */
  public final static int btn_checkbox_checked_mtrl = 2131165300;

  public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165301;

  public final static int btn_checkbox_unchecked_mtrl = 2131165302;

  public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165303;

  public final static int btn_radio_off_mtrl = 2131165304;

  public final static int btn_radio_off_to_on_mtrl_animation = 2131165305;

  public final static int btn_radio_on_mtrl = 2131165306;

  public final static int btn_radio_on_to_off_mtrl_animation = 2131165307;

  /**
   * Starts the last run, 2131165410 through 2131165423, covering the fourteen fields down to
   * tooltip_frame_light. All of them are compile-time constants.
   */
  public final static int notification_action_background = 2131165410;

  public final static int notification_bg = 2131165411;

  public final static int notification_bg_low = 2131165412;

  public final static int notification_bg_low_normal = 2131165413;

  public final static int notification_bg_low_pressed = 2131165414;

  public final static int notification_bg_normal = 2131165415;

  public final static int notification_bg_normal_pressed = 2131165416;

  public final static int notification_icon_background = 2131165417;

  public final static int notification_template_icon_bg = 2131165418;

  public final static int notification_template_icon_low_bg = 2131165419;

  public final static int notification_tile_bg = 2131165420;

  public final static int notify_panel_notification_icon_bg = 2131165421;

  public final static int tooltip_frame_dark = 2131165422;

  public final static int tooltip_frame_light = 2131165423;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // No assignment here reads another field, so their order does not affect the result. Each
    // blank final must appear exactly once, because a second assignment or a missing one is a
    // compile error.
    abc_ab_share_pack_mtrl_alpha = 2131165200;
    abc_btn_borderless_material = 2131165202;
    abc_btn_check_material = 2131165203;
    abc_btn_check_material_anim = 2131165204;
    abc_btn_colored_material = 2131165207;
    abc_btn_default_mtrl_shape = 2131165208;
    abc_btn_radio_material = 2131165209;
    abc_btn_radio_material_anim = 2131165210;
    abc_cab_background_internal_bg = 2131165215;
    abc_cab_background_top_material = 2131165216;
    abc_cab_background_top_mtrl_alpha = 2131165217;
    abc_dialog_material_background = 2131165219;
    abc_edit_text_material = 2131165220;
    abc_ic_ab_back_material = 2131165221;
    abc_ic_commit_search_api_mtrl_alpha = 2131165224;
    abc_ic_menu_copy_mtrl_am_alpha = 2131165226;
    abc_ic_menu_cut_mtrl_alpha = 2131165227;
    abc_ic_menu_paste_mtrl_am_alpha = 2131165229;
    abc_ic_menu_selectall_mtrl_alpha = 2131165230;
    abc_ic_menu_share_mtrl_alpha = 2131165231;
    abc_list_divider_mtrl_alpha = 2131165243;
    abc_menu_hardkey_panel_mtrl_mult = 2131165254;
    abc_popup_background_mtrl_mult = 2131165255;
    abc_ratingbar_indicator_material = 2131165256;
    abc_ratingbar_material = 2131165257;
    abc_ratingbar_small_material = 2131165258;
    abc_seekbar_thumb_material = 2131165264;
    abc_seekbar_tick_mark_material = 2131165265;
    abc_seekbar_track_material = 2131165266;
    abc_spinner_mtrl_am_alpha = 2131165267;
    abc_spinner_textfield_background_material = 2131165268;
    abc_switch_thumb_material = 2131165269;
    abc_switch_track_mtrl_alpha = 2131165270;
    abc_tab_indicator_material = 2131165271;
    abc_text_cursor_material = 2131165273;
    abc_text_select_handle_left_mtrl_dark = 2131165274;
    abc_text_select_handle_left_mtrl_light = 2131165275;
    abc_text_select_handle_middle_mtrl_dark = 2131165276;
    abc_text_select_handle_middle_mtrl_light = 2131165277;
    abc_text_select_handle_right_mtrl_dark = 2131165278;
    abc_text_select_handle_right_mtrl_light = 2131165279;
    abc_textfield_activated_mtrl_alpha = 2131165280;
    abc_textfield_default_mtrl_alpha = 2131165281;
    abc_textfield_search_activated_mtrl_alpha = 2131165282;
    abc_textfield_search_default_mtrl_alpha = 2131165283;
    // Last assignment in the block. Any field added above without an initializer needs its own
    // line in this block.
    abc_textfield_search_material = 2131165284;
  }
}
