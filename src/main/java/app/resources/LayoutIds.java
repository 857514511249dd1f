/*
 * Holds int identifiers for named layouts, following the same split as the drawable identifiers:
 * inline constants plus blank finals assigned in the static block. Together they fill 2131492864
 * to 2131492891 in name order with no gaps. The values after that run are ascending but not
 * contiguous.
 */
package app.resources;

public final class LayoutIds {
  /**
   * Blank final, so reading it yields 2131492864 only after class initialization. For the same
   * reason it cannot serve as a switch case label.
   */
  public final static int abc_action_bar_title_item;

  public final static int abc_action_bar_up_container = 2131492865;

  public final static int abc_action_menu_item_layout;

  public final static int abc_action_menu_layout;

  public final static int abc_action_mode_bar = 2131492868;

  public final static int abc_action_mode_close_item_material;

  public final static int abc_activity_chooser_view = 2131492870;

  public final static int abc_activity_chooser_view_list_item = 2131492871;

  public final static int abc_alert_dialog_button_bar_material = 2131492872;

  public final static int abc_alert_dialog_material = 2131492873;

  public final static int abc_alert_dialog_title_material = 2131492874;

  public final static int abc_cascading_menu_item_layout;

  public final static int abc_dialog_title_material;

  public final static int abc_expanded_menu_layout;

  public final static int abc_list_menu_item_checkbox;

  public final static int abc_list_menu_item_icon;

  public final static int abc_list_menu_item_layout;

  public final static int abc_list_menu_item_radio;

  public final static int abc_popup_menu_header_item_layout;

  public final static int abc_popup_menu_item_layout;

  public final static int abc_screen_content_include = 2131492884;

  public final static int abc_screen_simple;

  public final static int abc_screen_simple_overlay_action_mode;

  public final static int abc_screen_toolbar;

  public final static int abc_search_dropdown_item_icons_2line;

  public final static int abc_search_view;

  public final static int abc_select_dialog_material = 2131492890;

  public final static int abc_tooltip;

  /**
   * The first run ends at abc_tooltip (2131492891), and numbering resumes at 2131492896. The
   * notification fields then take 2131492931 and 2131492932, 2131492939 and 2131492940, and
   * 2131492944 and 2131492945.
   */
  public final static int custom_dialog = 2131492896;

  public final static int notification_action = 2131492931;

  public final static int notification_action_tombstone = 2131492932;

  public final static int notification_template_custom_big = 2131492939;

  public final static int notification_template_icon_group = 2131492940;

  public final static int notification_template_part_chronometer = 2131492944;

  public final static int notification_template_part_time = 2131492945;

  /**
   * 2131492946 through 2131492948 are consecutive and continue straight from
   * notification_template_part_time (2131492945).
   */
  public final static int select_dialog_item_material = 2131492946;

  public final static int select_dialog_multichoice_material = 2131492947;

  public final static int select_dialog_singlechoice_material = 2131492948;

  /**
   * The only non-abc blank final, assigned 2131492949 in the static block, one past
   * select_dialog_singlechoice_material.
   */
  public final static int support_simple_spinner_dropdown_item;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // Each line assigns a field left blank above, exactly once. Code outside the class cannot
    // observe these fields before the block has run, because its first read of any of them
    // completes class initialization first.
    abc_action_bar_title_item = 2131492864;
    abc_action_menu_item_layout = 2131492866;
    abc_action_menu_layout = 2131492867;
    abc_action_mode_close_item_material = 2131492869;
    abc_cascading_menu_item_layout = 2131492875;
    abc_dialog_title_material = 2131492876;
    abc_expanded_menu_layout = 2131492877;
    abc_list_menu_item_checkbox = 2131492878;
    abc_list_menu_item_icon = 2131492879;
    abc_list_menu_item_layout = 2131492880;
    abc_list_menu_item_radio = 2131492881;
    abc_popup_menu_header_item_layout = 2131492882;
    abc_popup_menu_item_layout = 2131492883;
    abc_screen_simple = 2131492885;
    abc_screen_simple_overlay_action_mode = 2131492886;
    abc_screen_toolbar = 2131492887;
    abc_search_dropdown_item_icons_2line = 2131492888;
    abc_search_view = 2131492889;
    abc_tooltip = 2131492891;
    support_simple_spinner_dropdown_item = 2131492949;
  }
}
