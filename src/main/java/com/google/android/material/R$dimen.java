/*
 * Maps resource names to integer ids for dimension resources, one public static int field per
 * name, so code can pass a field such as design_fab_elevation to a lookup instead of writing the
 * raw number. No method here reads the resources: callers hand a field's value to the platform's
 * Resources lookups (getDimension, getDimensionPixelSize, getDimensionPixelOffset), which resolve
 * it against the current configuration and return the stored value, not the id. The fields are not
 * final, so javac does not inline them into other classes; each read goes through the field at run
 * time. There is no state beyond the fields themselves and no order of calls.
 */
package com.google.android.material;

/**
 * Final with a private constructor, so the class is used only through its static fields. The 994
 * fields each hold a distinct value; all share the high bits 0x7f07 and differ in the low bits.
 * Because none is final, none counts as a compile-time constant: a field cannot appear as a case
 * label in a switch or inside an annotation, and any assignment to one changes what every reader
 * in the process sees next.
 */
public final class R$dimen {
  /**
   * The value is an id, not a size: passing 0x7f070059 to getDimensionPixelSize returns a pixel
   * count for the current display, not 0x59 (89). Printing or comparing the field itself only
   * shows the id.
   */
  public static int appcompat_dialog_background_inset = 0x7f070059;              // appcompat_dialog_background_inset
  public static int clock_face_margin_start = 0x7f070067;              // clock_face_margin_start
  /**
   * Two near-identical names carry different ids (0x7f070075 and 0x7f070076), so choosing the
   * wrong one reads a different resource without any error at compile time or run time.
   */
  public static int default_navigation_active_text_size = 0x7f070075;              // default_navigation_active_text_size
  public static int default_navigation_text_size = 0x7f070076;              // default_navigation_text_size
  /**
   * Fields from here through design_textinput_caption_translate_y share the design_ prefix and
   * their values rise one by one from 0x7f07007f to 0x7f0700ae. Code must still name each field
   * rather than derive one id by adding an offset to a neighbour, since the sequence is not
   * continuous past this group.
   */
  public static int design_appbar_elevation = 0x7f07007f;              // design_appbar_elevation
  public static int design_bottom_navigation_active_item_max_width = 0x7f070080;              // design_bottom_navigation_active_item_max_width
  public static int design_bottom_navigation_active_item_min_width = 0x7f070081;              // design_bottom_navigation_active_item_min_width
  public static int design_bottom_navigation_active_text_size = 0x7f070082;              // design_bottom_navigation_active_text_size
  public static int design_bottom_navigation_elevation = 0x7f070083;              // design_bottom_navigation_elevation
  public static int design_bottom_navigation_height = 0x7f070084;              // design_bottom_navigation_height
  public static int design_bottom_navigation_icon_size = 0x7f070085;              // design_bottom_navigation_icon_size
  public static int design_bottom_navigation_item_max_width = 0x7f070086;              // design_bottom_navigation_item_max_width
  public static int design_bottom_navigation_item_min_width = 0x7f070087;              // design_bottom_navigation_item_min_width
  public static int design_bottom_navigation_label_padding = 0x7f070088;              // design_bottom_navigation_label_padding
  public static int design_bottom_navigation_margin = 0x7f070089;              // design_bottom_navigation_margin
  public static int design_bottom_navigation_shadow_height = 0x7f07008a;              // design_bottom_navigation_shadow_height
  public static int design_bottom_navigation_text_size = 0x7f07008b;              // design_bottom_navigation_text_size
  public static int design_bottom_sheet_elevation = 0x7f07008c;              // design_bottom_sheet_elevation
  public static int design_bottom_sheet_modal_elevation = 0x7f07008d;              // design_bottom_sheet_modal_elevation
  public static int design_bottom_sheet_peek_height_min = 0x7f07008e;              // design_bottom_sheet_peek_height_min
  public static int design_fab_border_width = 0x7f07008f;              // design_fab_border_width
  public static int design_fab_elevation = 0x7f070090;              // design_fab_elevation
  public static int design_fab_image_size = 0x7f070091;              // design_fab_image_size
  public static int design_fab_size_mini = 0x7f070092;              // design_fab_size_mini
  public static int design_fab_size_normal = 0x7f070093;              // design_fab_size_normal
  public static int design_fab_translation_z_hovered_focused = 0x7f070094;              // design_fab_translation_z_hovered_focused
  public static int design_fab_translation_z_pressed = 0x7f070095;              // design_fab_translation_z_pressed
  public static int design_navigation_elevation = 0x7f070096;              // design_navigation_elevation
  public static int design_navigation_icon_padding = 0x7f070097;              // design_navigation_icon_padding
  public static int design_navigation_icon_size = 0x7f070098;              // design_navigation_icon_size
  public static int design_navigation_item_horizontal_padding = 0x7f070099;              // design_navigation_item_horizontal_padding
  public static int design_navigation_item_icon_padding = 0x7f07009a;              // design_navigation_item_icon_padding
  public static int design_navigation_item_vertical_padding = 0x7f07009b;              // design_navigation_item_vertical_padding
  public static int design_navigation_max_width = 0x7f07009c;              // design_navigation_max_width
  public static int design_navigation_padding_bottom = 0x7f07009d;              // design_navigation_padding_bottom
  public static int design_navigation_separator_vertical_padding = 0x7f07009e;              // design_navigation_separator_vertical_padding
  public static int design_snackbar_action_inline_max_width = 0x7f07009f;              // design_snackbar_action_inline_max_width
  public static int design_snackbar_action_text_color_alpha = 0x7f0700a0;              // design_snackbar_action_text_color_alpha
  public static int design_snackbar_background_corner_radius = 0x7f0700a1;              // design_snackbar_background_corner_radius
  public static int design_snackbar_elevation = 0x7f0700a2;              // design_snackbar_elevation
  public static int design_snackbar_extra_spacing_horizontal = 0x7f0700a3;              // design_snackbar_extra_spacing_horizontal
  public static int design_snackbar_max_width = 0x7f0700a4;              // design_snackbar_max_width
  public static int design_snackbar_min_width = 0x7f0700a5;              // design_snackbar_min_width
  public static int design_snackbar_padding_horizontal = 0x7f0700a6;              // design_snackbar_padding_horizontal
  public static int design_snackbar_padding_vertical = 0x7f0700a7;              // design_snackbar_padding_vertical
  public static int design_snackbar_padding_vertical_2lines = 0x7f0700a8;              // design_snackbar_padding_vertical_2lines
  public static int design_snackbar_text_size = 0x7f0700a9;              // design_snackbar_text_size
  public static int design_tab_max_width = 0x7f0700aa;              // design_tab_max_width
  public static int design_tab_scrollable_min_width = 0x7f0700ab;              // design_tab_scrollable_min_width
  public static int design_tab_text_size = 0x7f0700ac;              // design_tab_text_size
  public static int design_tab_text_size_2line = 0x7f0700ad;              // design_tab_text_size_2line
  public static int design_textinput_caption_translate_y = 0x7f0700ae;              // design_textinput_caption_translate_y
  /**
   * The value jumps here from 0x7f0700ae to 0x7f0700c8; ids in that interval belong to no field of
   * this class, so arithmetic across the boundary lands on an id this class does not name.
   */
  public static int m3_alert_dialog_action_bottom_padding = 0x7f0700c8;              // m3_alert_dialog_action_bottom_padding
  public static int m3_alert_dialog_action_top_padding = 0x7f0700c9;              // m3_alert_dialog_action_top_padding
  public static int m3_alert_dialog_corner_size = 0x7f0700ca;              // m3_alert_dialog_corner_size
  public static int m3_alert_dialog_elevation = 0x7f0700cb;              // m3_alert_dialog_elevation
  public static int m3_alert_dialog_icon_margin = 0x7f0700cc;              // m3_alert_dialog_icon_margin
  public static int m3_alert_dialog_icon_size = 0x7f0700cd;              // m3_alert_dialog_icon_size
  public static int m3_alert_dialog_title_bottom_margin = 0x7f0700ce;              // m3_alert_dialog_title_bottom_margin
  public static int m3_appbar_expanded_title_margin_bottom = 0x7f0700cf;              // m3_appbar_expanded_title_margin_bottom
  public static int m3_appbar_expanded_title_margin_horizontal = 0x7f0700d0;              // m3_appbar_expanded_title_margin_horizontal
  public static int m3_appbar_scrim_height_trigger = 0x7f0700d1;              // m3_appbar_scrim_height_trigger
  public static int m3_appbar_scrim_height_trigger_large = 0x7f0700d2;              // m3_appbar_scrim_height_trigger_large
  public static int m3_appbar_scrim_height_trigger_medium = 0x7f0700d3;              // m3_appbar_scrim_height_trigger_medium
  public static int m3_appbar_size_compact = 0x7f0700d4;              // m3_appbar_size_compact
  public static int m3_appbar_size_large = 0x7f0700d5;              // m3_appbar_size_large
  public static int m3_appbar_size_large_with_subtitle = 0x7f0700d6;              // m3_appbar_size_large_with_subtitle
  public static int m3_appbar_size_medium = 0x7f0700d7;              // m3_appbar_size_medium
  public static int m3_appbar_size_medium_with_subtitle = 0x7f0700d8;              // m3_appbar_size_medium_with_subtitle
  public static int m3_back_progress_bottom_container_max_scale_x_distance = 0x7f0700d9;              // m3_back_progress_bottom_container_max_scale_x_distance
  public static int m3_back_progress_bottom_container_max_scale_y_distance = 0x7f0700da;              // m3_back_progress_bottom_container_max_scale_y_distance
  public static int m3_back_progress_main_container_max_translation_y = 0x7f0700db;              // m3_back_progress_main_container_max_translation_y
  public static int m3_back_progress_main_container_min_edge_gap = 0x7f0700dc;              // m3_back_progress_main_container_min_edge_gap
  public static int m3_back_progress_side_container_max_scale_x_distance_grow = 0x7f0700dd;              // m3_back_progress_side_container_max_scale_x_distance_grow
  public static int m3_back_progress_side_container_max_scale_x_distance_shrink = 0x7f0700de;              // m3_back_progress_side_container_max_scale_x_distance_shrink
  public static int m3_back_progress_side_container_max_scale_y_distance = 0x7f0700df;              // m3_back_progress_side_container_max_scale_y_distance
  public static int m3_badge_horizontal_offset = 0x7f0700e0;              // m3_badge_horizontal_offset
  public static int m3_badge_offset = 0x7f0700e1;              // m3_badge_offset
  public static int m3_badge_size = 0x7f0700e2;              // m3_badge_size
  public static int m3_badge_vertical_offset = 0x7f0700e3;              // m3_badge_vertical_offset
  public static int m3_badge_with_text_horizontal_offset = 0x7f0700e4;              // m3_badge_with_text_horizontal_offset
  public static int m3_badge_with_text_offset = 0x7f0700e5;              // m3_badge_with_text_offset
  public static int m3_badge_with_text_size = 0x7f0700e6;              // m3_badge_with_text_size
  public static int m3_badge_with_text_vertical_offset = 0x7f0700e7;              // m3_badge_with_text_vertical_offset
  public static int m3_badge_with_text_vertical_padding = 0x7f0700e8;              // m3_badge_with_text_vertical_padding
  public static int m3_bottom_nav_item_active_indicator_height = 0x7f0700e9;              // m3_bottom_nav_item_active_indicator_height
  public static int m3_bottom_nav_item_active_indicator_margin_horizontal = 0x7f0700ea;              // m3_bottom_nav_item_active_indicator_margin_horizontal
  public static int m3_bottom_nav_item_active_indicator_width = 0x7f0700eb;              // m3_bottom_nav_item_active_indicator_width
  public static int m3_bottom_nav_item_expanded_active_indicator_height = 0x7f0700ec;              // m3_bottom_nav_item_expanded_active_indicator_height
  public static int m3_bottom_nav_item_padding_bottom = 0x7f0700ed;              // m3_bottom_nav_item_padding_bottom
  public static int m3_bottom_nav_item_padding_top = 0x7f0700ee;              // m3_bottom_nav_item_padding_top
  public static int m3_bottom_nav_min_height = 0x7f0700ef;              // m3_bottom_nav_min_height
  public static int m3_bottom_sheet_drag_handle_bottom_padding = 0x7f0700f0;              // m3_bottom_sheet_drag_handle_bottom_padding
  public static int m3_bottom_sheet_elevation = 0x7f0700f1;              // m3_bottom_sheet_elevation
  public static int m3_bottom_sheet_modal_elevation = 0x7f0700f2;              // m3_bottom_sheet_modal_elevation
  /**
   * Several names appear again under other prefixes with different ids, for example this field is
   * 0x7f0700f3 while mtrl_bottomappbar_fab_cradle_margin is 0x7f070410. Swapping one for the other
   * compiles and runs but reads a different resource.
   */
  public static int m3_bottomappbar_fab_cradle_margin = 0x7f0700f3;              // m3_bottomappbar_fab_cradle_margin
  public static int m3_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0700f4;              // m3_bottomappbar_fab_cradle_rounded_corner_radius
  public static int m3_bottomappbar_fab_cradle_vertical_offset = 0x7f0700f5;              // m3_bottomappbar_fab_cradle_vertical_offset
  public static int m3_bottomappbar_fab_end_margin = 0x7f0700f6;              // m3_bottomappbar_fab_end_margin
  public static int m3_bottomappbar_height = 0x7f0700f7;              // m3_bottomappbar_height
  public static int m3_bottomappbar_horizontal_padding = 0x7f0700f8;              // m3_bottomappbar_horizontal_padding
  public static int m3_btn_dialog_btn_min_width = 0x7f0700f9;              // m3_btn_dialog_btn_min_width
  public static int m3_btn_dialog_btn_spacing = 0x7f0700fa;              // m3_btn_dialog_btn_spacing
  public static int m3_btn_disabled_elevation = 0x7f0700fb;              // m3_btn_disabled_elevation
  public static int m3_btn_disabled_translation_z = 0x7f0700fc;              // m3_btn_disabled_translation_z
  public static int m3_btn_elevated_translation_z_hovered = 0x7f0700fd;              // m3_btn_elevated_translation_z_hovered
  public static int m3_btn_elevation = 0x7f0700fe;              // m3_btn_elevation
  public static int m3_btn_group_overflow_item_icon_horizontal_padding = 0x7f0700ff;              // m3_btn_group_overflow_item_icon_horizontal_padding
  public static int m3_btn_icon_btn_padding_left = 0x7f070100;              // m3_btn_icon_btn_padding_left
  public static int m3_btn_icon_btn_padding_right = 0x7f070101;              // m3_btn_icon_btn_padding_right
  public static int m3_btn_icon_only_default_padding = 0x7f070102;              // m3_btn_icon_only_default_padding
  public static int m3_btn_icon_only_default_size = 0x7f070103;              // m3_btn_icon_only_default_size
  public static int m3_btn_icon_only_icon_padding = 0x7f070104;              // m3_btn_icon_only_icon_padding
  public static int m3_btn_icon_only_min_width = 0x7f070105;              // m3_btn_icon_only_min_width
  public static int m3_btn_inset = 0x7f070106;              // m3_btn_inset
  public static int m3_btn_max_width = 0x7f070107;              // m3_btn_max_width
  public static int m3_btn_padding_bottom = 0x7f070108;              // m3_btn_padding_bottom
  public static int m3_btn_padding_left = 0x7f070109;              // m3_btn_padding_left
  public static int m3_btn_padding_right = 0x7f07010a;              // m3_btn_padding_right
  public static int m3_btn_padding_top = 0x7f07010b;              // m3_btn_padding_top
  public static int m3_btn_stroke_size = 0x7f07010c;              // m3_btn_stroke_size
  public static int m3_btn_text_btn_icon_padding_left = 0x7f07010d;              // m3_btn_text_btn_icon_padding_left
  public static int m3_btn_text_btn_icon_padding_right = 0x7f07010e;              // m3_btn_text_btn_icon_padding_right
  public static int m3_btn_text_btn_padding_left = 0x7f07010f;              // m3_btn_text_btn_padding_left
  public static int m3_btn_text_btn_padding_right = 0x7f070110;              // m3_btn_text_btn_padding_right
  public static int m3_btn_translation_z_base = 0x7f070111;              // m3_btn_translation_z_base
  public static int m3_btn_translation_z_hovered = 0x7f070112;              // m3_btn_translation_z_hovered
  public static int m3_card_disabled_z = 0x7f070113;              // m3_card_disabled_z
  public static int m3_card_dragged_z = 0x7f070114;              // m3_card_dragged_z
  public static int m3_card_elevated_disabled_z = 0x7f070115;              // m3_card_elevated_disabled_z
  public static int m3_card_elevated_dragged_z = 0x7f070116;              // m3_card_elevated_dragged_z
  public static int m3_card_elevated_elevation = 0x7f070117;              // m3_card_elevated_elevation
  public static int m3_card_elevated_hovered_z = 0x7f070118;              // m3_card_elevated_hovered_z
  public static int m3_card_elevation = 0x7f070119;              // m3_card_elevation
  public static int m3_card_hovered_z = 0x7f07011a;              // m3_card_hovered_z
  public static int m3_card_stroke_width = 0x7f07011b;              // m3_card_stroke_width
  public static int m3_carousel_debug_keyline_width = 0x7f07011c;              // m3_carousel_debug_keyline_width
  public static int m3_carousel_extra_small_item_size = 0x7f07011d;              // m3_carousel_extra_small_item_size
  public static int m3_carousel_gone_size = 0x7f07011e;              // m3_carousel_gone_size
  public static int m3_carousel_small_item_default_corner_size = 0x7f07011f;              // m3_carousel_small_item_default_corner_size
  public static int m3_carousel_small_item_size_max = 0x7f070120;              // m3_carousel_small_item_size_max
  public static int m3_carousel_small_item_size_min = 0x7f070121;              // m3_carousel_small_item_size_min
  public static int m3_chip_checked_hovered_translation_z = 0x7f070122;              // m3_chip_checked_hovered_translation_z
  public static int m3_chip_corner_size = 0x7f070123;              // m3_chip_corner_size
  public static int m3_chip_disabled_translation_z = 0x7f070124;              // m3_chip_disabled_translation_z
  public static int m3_chip_dragged_translation_z = 0x7f070125;              // m3_chip_dragged_translation_z
  public static int m3_chip_elevated_elevation = 0x7f070126;              // m3_chip_elevated_elevation
  public static int m3_chip_hovered_translation_z = 0x7f070127;              // m3_chip_hovered_translation_z
  public static int m3_chip_icon_size = 0x7f070128;              // m3_chip_icon_size
  /**
   * Fields from here through m3_comp_toolbar_vibrant_disabled_label_text_opacity share the
   * m3_comp_ prefix and are numbered one after another in name order.
   */
  public static int m3_comp_app_bar_container_elevation = 0x7f070129;              // m3_comp_app_bar_container_elevation
  public static int m3_comp_app_bar_large_container_height = 0x7f07012a;              // m3_comp_app_bar_large_container_height
  public static int m3_comp_app_bar_large_flexible_container_height = 0x7f07012b;              // m3_comp_app_bar_large_flexible_container_height
  public static int m3_comp_app_bar_medium_container_height = 0x7f07012c;              // m3_comp_app_bar_medium_container_height
  public static int m3_comp_app_bar_medium_flexible_container_height = 0x7f07012d;              // m3_comp_app_bar_medium_flexible_container_height
  public static int m3_comp_app_bar_on_scroll_container_elevation = 0x7f07012e;              // m3_comp_app_bar_on_scroll_container_elevation
  public static int m3_comp_app_bar_search_leading_space = 0x7f07012f;              // m3_comp_app_bar_search_leading_space
  public static int m3_comp_app_bar_search_trailing_space = 0x7f070130;              // m3_comp_app_bar_search_trailing_space
  public static int m3_comp_app_bar_small_container_height = 0x7f070131;              // m3_comp_app_bar_small_container_height
  public static int m3_comp_app_bar_small_search_container_height = 0x7f070132;              // m3_comp_app_bar_small_search_container_height
  public static int m3_comp_assist_chip_container_height = 0x7f070133;              // m3_comp_assist_chip_container_height
  public static int m3_comp_assist_chip_elevated_container_elevation = 0x7f070134;              // m3_comp_assist_chip_elevated_container_elevation
  public static int m3_comp_assist_chip_flat_container_elevation = 0x7f070135;              // m3_comp_assist_chip_flat_container_elevation
  public static int m3_comp_assist_chip_flat_outline_width = 0x7f070136;              // m3_comp_assist_chip_flat_outline_width
  public static int m3_comp_assist_chip_with_icon_icon_size = 0x7f070137;              // m3_comp_assist_chip_with_icon_icon_size
  public static int m3_comp_badge_large_size = 0x7f070138;              // m3_comp_badge_large_size
  public static int m3_comp_badge_size = 0x7f070139;              // m3_comp_badge_size
  public static int m3_comp_bottom_app_bar_container_elevation = 0x7f07013a;              // m3_comp_bottom_app_bar_container_elevation
  public static int m3_comp_bottom_app_bar_container_height = 0x7f07013b;              // m3_comp_bottom_app_bar_container_height
  public static int m3_comp_button_elevated_container_elevation = 0x7f07013c;              // m3_comp_button_elevated_container_elevation
  public static int m3_comp_button_elevated_disabled_container_elevation = 0x7f07013d;              // m3_comp_button_elevated_disabled_container_elevation
  public static int m3_comp_button_filled_container_elevation = 0x7f07013e;              // m3_comp_button_filled_container_elevation
  public static int m3_comp_button_filled_disabled_container_elevation = 0x7f07013f;              // m3_comp_button_filled_disabled_container_elevation
  public static int m3_comp_button_group_connected_small_between_space = 0x7f070140;              // m3_comp_button_group_connected_small_between_space
  public static int m3_comp_button_group_standard_small_between_space = 0x7f070141;              // m3_comp_button_group_standard_small_between_space
  public static int m3_comp_button_large_icon_label_space = 0x7f070142;              // m3_comp_button_large_icon_label_space
  public static int m3_comp_button_large_icon_size = 0x7f070143;              // m3_comp_button_large_icon_size
  public static int m3_comp_button_large_leading_space = 0x7f070144;              // m3_comp_button_large_leading_space
  public static int m3_comp_button_large_outlined_outline_width = 0x7f070145;              // m3_comp_button_large_outlined_outline_width
  public static int m3_comp_button_large_trailing_space = 0x7f070146;              // m3_comp_button_large_trailing_space
  public static int m3_comp_button_medium_icon_label_space = 0x7f070147;              // m3_comp_button_medium_icon_label_space
  public static int m3_comp_button_medium_icon_size = 0x7f070148;              // m3_comp_button_medium_icon_size
  public static int m3_comp_button_medium_leading_space = 0x7f070149;              // m3_comp_button_medium_leading_space
  public static int m3_comp_button_medium_outlined_outline_width = 0x7f07014a;              // m3_comp_button_medium_outlined_outline_width
  public static int m3_comp_button_medium_trailing_space = 0x7f07014b;              // m3_comp_button_medium_trailing_space
  /**
   * Entries named as opacities are still dimension resources read by id. getDimensionPixelSize and
   * getDimensionPixelOffset return int, so a fractional stored value would be cut to a whole
   * number; the matching getter depends on how the resource is declared, which this class does not
   * show.
   */
  public static int m3_comp_button_outlined_focused_state_layer_opacity = 0x7f07014c;              // m3_comp_button_outlined_focused_state_layer_opacity
  public static int m3_comp_button_outlined_hovered_state_layer_opacity = 0x7f07014d;              // m3_comp_button_outlined_hovered_state_layer_opacity
  public static int m3_comp_button_outlined_pressed_state_layer_opacity = 0x7f07014e;              // m3_comp_button_outlined_pressed_state_layer_opacity
  public static int m3_comp_button_small_icon_label_space = 0x7f07014f;              // m3_comp_button_small_icon_label_space
  public static int m3_comp_button_small_icon_size = 0x7f070150;              // m3_comp_button_small_icon_size
  public static int m3_comp_button_small_leading_space = 0x7f070151;              // m3_comp_button_small_leading_space
  public static int m3_comp_button_small_outlined_outline_width = 0x7f070152;              // m3_comp_button_small_outlined_outline_width
  public static int m3_comp_button_small_trailing_space = 0x7f070153;              // m3_comp_button_small_trailing_space
  public static int m3_comp_button_text_focused_state_layer_opacity = 0x7f070154;              // m3_comp_button_text_focused_state_layer_opacity
  public static int m3_comp_button_text_hovered_state_layer_opacity = 0x7f070155;              // m3_comp_button_text_hovered_state_layer_opacity
  public static int m3_comp_button_text_pressed_state_layer_opacity = 0x7f070156;              // m3_comp_button_text_pressed_state_layer_opacity
  public static int m3_comp_button_tonal_container_elevation = 0x7f070157;              // m3_comp_button_tonal_container_elevation
  public static int m3_comp_button_xlarge_icon_label_space = 0x7f070158;              // m3_comp_button_xlarge_icon_label_space
  public static int m3_comp_button_xlarge_icon_size = 0x7f070159;              // m3_comp_button_xlarge_icon_size
  public static int m3_comp_button_xlarge_leading_space = 0x7f07015a;              // m3_comp_button_xlarge_leading_space
  public static int m3_comp_button_xlarge_outlined_outline_width = 0x7f07015b;              // m3_comp_button_xlarge_outlined_outline_width
  public static int m3_comp_button_xlarge_trailing_space = 0x7f07015c;              // m3_comp_button_xlarge_trailing_space
  public static int m3_comp_button_xsmall_icon_label_space = 0x7f07015d;              // m3_comp_button_xsmall_icon_label_space
  public static int m3_comp_button_xsmall_icon_size = 0x7f07015e;              // m3_comp_button_xsmall_icon_size
  public static int m3_comp_button_xsmall_leading_space = 0x7f07015f;              // m3_comp_button_xsmall_leading_space
  public static int m3_comp_button_xsmall_outlined_outline_width = 0x7f070160;              // m3_comp_button_xsmall_outlined_outline_width
  public static int m3_comp_button_xsmall_trailing_space = 0x7f070161;              // m3_comp_button_xsmall_trailing_space
  /**
   * Same rule as the other opacity fields: the id alone gives no hint of the value's unit, and
   * reading it with an int-returning getter drops any fraction.
   */
  public static int m3_comp_checkbox_selected_disabled_container_opacity = 0x7f070162;              // m3_comp_checkbox_selected_disabled_container_opacity
  public static int m3_comp_date_picker_modal_date_today_container_outline_width = 0x7f070163;              // m3_comp_date_picker_modal_date_today_container_outline_width
  public static int m3_comp_date_picker_modal_header_container_height = 0x7f070164;              // m3_comp_date_picker_modal_header_container_height
  public static int m3_comp_date_picker_modal_range_selection_header_container_height = 0x7f070165;              // m3_comp_date_picker_modal_range_selection_header_container_height
  public static int m3_comp_divider_thickness = 0x7f070166;              // m3_comp_divider_thickness
  public static int m3_comp_elevated_card_container_elevation = 0x7f070167;              // m3_comp_elevated_card_container_elevation
  public static int m3_comp_elevated_card_icon_size = 0x7f070168;              // m3_comp_elevated_card_icon_size
  public static int m3_comp_extended_fab_large_container_height = 0x7f070169;              // m3_comp_extended_fab_large_container_height
  public static int m3_comp_extended_fab_large_icon_label_space = 0x7f07016a;              // m3_comp_extended_fab_large_icon_label_space
  public static int m3_comp_extended_fab_large_icon_size = 0x7f07016b;              // m3_comp_extended_fab_large_icon_size
  public static int m3_comp_extended_fab_large_leading_space = 0x7f07016c;              // m3_comp_extended_fab_large_leading_space
  public static int m3_comp_extended_fab_large_trailing_space = 0x7f07016d;              // m3_comp_extended_fab_large_trailing_space
  public static int m3_comp_extended_fab_medium_container_height = 0x7f07016e;              // m3_comp_extended_fab_medium_container_height
  public static int m3_comp_extended_fab_medium_icon_label_space = 0x7f07016f;              // m3_comp_extended_fab_medium_icon_label_space
  public static int m3_comp_extended_fab_medium_icon_size = 0x7f070170;              // m3_comp_extended_fab_medium_icon_size
  public static int m3_comp_extended_fab_medium_leading_space = 0x7f070171;              // m3_comp_extended_fab_medium_leading_space
  public static int m3_comp_extended_fab_medium_trailing_space = 0x7f070172;              // m3_comp_extended_fab_medium_trailing_space
  public static int m3_comp_extended_fab_primary_container_container_elevation = 0x7f070173;              // m3_comp_extended_fab_primary_container_container_elevation
  public static int m3_comp_extended_fab_primary_container_focused_container_elevation = 0x7f070174;              // m3_comp_extended_fab_primary_container_focused_container_elevation
  public static int m3_comp_extended_fab_primary_container_focused_state_layer_opacity = 0x7f070175;              // m3_comp_extended_fab_primary_container_focused_state_layer_opacity
  public static int m3_comp_extended_fab_primary_container_hovered_container_elevation = 0x7f070176;              // m3_comp_extended_fab_primary_container_hovered_container_elevation
  public static int m3_comp_extended_fab_primary_container_hovered_state_layer_opacity = 0x7f070177;              // m3_comp_extended_fab_primary_container_hovered_state_layer_opacity
  public static int m3_comp_extended_fab_primary_container_pressed_container_elevation = 0x7f070178;              // m3_comp_extended_fab_primary_container_pressed_container_elevation
  public static int m3_comp_extended_fab_primary_container_pressed_state_layer_opacity = 0x7f070179;              // m3_comp_extended_fab_primary_container_pressed_state_layer_opacity
  public static int m3_comp_extended_fab_small_container_height = 0x7f07017a;              // m3_comp_extended_fab_small_container_height
  public static int m3_comp_extended_fab_small_icon_label_space = 0x7f07017b;              // m3_comp_extended_fab_small_icon_label_space
  public static int m3_comp_extended_fab_small_icon_size = 0x7f07017c;              // m3_comp_extended_fab_small_icon_size
  public static int m3_comp_extended_fab_small_leading_space = 0x7f07017d;              // m3_comp_extended_fab_small_leading_space
  public static int m3_comp_extended_fab_small_trailing_space = 0x7f07017e;              // m3_comp_extended_fab_small_trailing_space
  public static int m3_comp_fab_container_height = 0x7f07017f;              // m3_comp_fab_container_height
  public static int m3_comp_fab_icon_size = 0x7f070180;              // m3_comp_fab_icon_size
  public static int m3_comp_fab_large_container_height = 0x7f070181;              // m3_comp_fab_large_container_height
  public static int m3_comp_fab_large_icon_size = 0x7f070182;              // m3_comp_fab_large_icon_size
  public static int m3_comp_fab_medium_container_height = 0x7f070183;              // m3_comp_fab_medium_container_height
  public static int m3_comp_fab_medium_icon_size = 0x7f070184;              // m3_comp_fab_medium_icon_size
  public static int m3_comp_fab_primary_container_container_elevation = 0x7f070185;              // m3_comp_fab_primary_container_container_elevation
  public static int m3_comp_fab_primary_container_focused_container_elevation = 0x7f070186;              // m3_comp_fab_primary_container_focused_container_elevation
  public static int m3_comp_fab_primary_container_focused_state_layer_opacity = 0x7f070187;              // m3_comp_fab_primary_container_focused_state_layer_opacity
  public static int m3_comp_fab_primary_container_hovered_container_elevation = 0x7f070188;              // m3_comp_fab_primary_container_hovered_container_elevation
  public static int m3_comp_fab_primary_container_hovered_state_layer_opacity = 0x7f070189;              // m3_comp_fab_primary_container_hovered_state_layer_opacity
  public static int m3_comp_fab_primary_container_pressed_container_elevation = 0x7f07018a;              // m3_comp_fab_primary_container_pressed_container_elevation
  public static int m3_comp_fab_primary_container_pressed_state_layer_opacity = 0x7f07018b;              // m3_comp_fab_primary_container_pressed_state_layer_opacity
  public static int m3_comp_fab_small_container_height = 0x7f07018c;              // m3_comp_fab_small_container_height
  public static int m3_comp_fab_small_icon_size = 0x7f07018d;              // m3_comp_fab_small_icon_size
  public static int m3_comp_filled_autocomplete_menu_container_elevation = 0x7f07018e;              // m3_comp_filled_autocomplete_menu_container_elevation
  public static int m3_comp_filled_card_container_elevation = 0x7f07018f;              // m3_comp_filled_card_container_elevation
  public static int m3_comp_filled_card_dragged_state_layer_opacity = 0x7f070190;              // m3_comp_filled_card_dragged_state_layer_opacity
  public static int m3_comp_filled_card_focus_state_layer_opacity = 0x7f070191;              // m3_comp_filled_card_focus_state_layer_opacity
  public static int m3_comp_filled_card_hover_state_layer_opacity = 0x7f070192;              // m3_comp_filled_card_hover_state_layer_opacity
  public static int m3_comp_filled_card_icon_size = 0x7f070193;              // m3_comp_filled_card_icon_size
  public static int m3_comp_filled_card_pressed_state_layer_opacity = 0x7f070194;              // m3_comp_filled_card_pressed_state_layer_opacity
  public static int m3_comp_filled_text_field_disabled_active_indicator_opacity = 0x7f070195;              // m3_comp_filled_text_field_disabled_active_indicator_opacity
  public static int m3_comp_filter_chip_container_height = 0x7f070196;              // m3_comp_filter_chip_container_height
  public static int m3_comp_filter_chip_elevated_container_elevation = 0x7f070197;              // m3_comp_filter_chip_elevated_container_elevation
  public static int m3_comp_filter_chip_flat_container_elevation = 0x7f070198;              // m3_comp_filter_chip_flat_container_elevation
  public static int m3_comp_filter_chip_flat_unselected_outline_width = 0x7f070199;              // m3_comp_filter_chip_flat_unselected_outline_width
  public static int m3_comp_filter_chip_with_icon_icon_size = 0x7f07019a;              // m3_comp_filter_chip_with_icon_icon_size
  public static int m3_comp_icon_button_large_default_leading_space = 0x7f07019b;              // m3_comp_icon_button_large_default_leading_space
  public static int m3_comp_icon_button_large_default_trailing_space = 0x7f07019c;              // m3_comp_icon_button_large_default_trailing_space
  public static int m3_comp_icon_button_large_icon_size = 0x7f07019d;              // m3_comp_icon_button_large_icon_size
  public static int m3_comp_icon_button_large_narrow_leading_space = 0x7f07019e;              // m3_comp_icon_button_large_narrow_leading_space
  public static int m3_comp_icon_button_large_narrow_trailing_space = 0x7f07019f;              // m3_comp_icon_button_large_narrow_trailing_space
  public static int m3_comp_icon_button_large_outlined_outline_width = 0x7f0701a0;              // m3_comp_icon_button_large_outlined_outline_width
  public static int m3_comp_icon_button_large_wide_leading_space = 0x7f0701a1;              // m3_comp_icon_button_large_wide_leading_space
  public static int m3_comp_icon_button_large_wide_trailing_space = 0x7f0701a2;              // m3_comp_icon_button_large_wide_trailing_space
  public static int m3_comp_icon_button_medium_default_leading_space = 0x7f0701a3;              // m3_comp_icon_button_medium_default_leading_space
  public static int m3_comp_icon_button_medium_default_trailing_space = 0x7f0701a4;              // m3_comp_icon_button_medium_default_trailing_space
  public static int m3_comp_icon_button_medium_icon_size = 0x7f0701a5;              // m3_comp_icon_button_medium_icon_size
  public static int m3_comp_icon_button_medium_narrow_leading_space = 0x7f0701a6;              // m3_comp_icon_button_medium_narrow_leading_space
  public static int m3_comp_icon_button_medium_narrow_trailing_space = 0x7f0701a7;              // m3_comp_icon_button_medium_narrow_trailing_space
  public static int m3_comp_icon_button_medium_outlined_outline_width = 0x7f0701a8;              // m3_comp_icon_button_medium_outlined_outline_width
  public static int m3_comp_icon_button_medium_wide_leading_space = 0x7f0701a9;              // m3_comp_icon_button_medium_wide_leading_space
  public static int m3_comp_icon_button_medium_wide_trailing_space = 0x7f0701aa;              // m3_comp_icon_button_medium_wide_trailing_space
  public static int m3_comp_icon_button_small_default_leading_space = 0x7f0701ab;              // m3_comp_icon_button_small_default_leading_space
  public static int m3_comp_icon_button_small_default_trailing_space = 0x7f0701ac;              // m3_comp_icon_button_small_default_trailing_space
  public static int m3_comp_icon_button_small_icon_size = 0x7f0701ad;              // m3_comp_icon_button_small_icon_size
  public static int m3_comp_icon_button_small_narrow_leading_space = 0x7f0701ae;              // m3_comp_icon_button_small_narrow_leading_space
  public static int m3_comp_icon_button_small_narrow_trailing_space = 0x7f0701af;              // m3_comp_icon_button_small_narrow_trailing_space
  public static int m3_comp_icon_button_small_outlined_outline_width = 0x7f0701b0;              // m3_comp_icon_button_small_outlined_outline_width
  public static int m3_comp_icon_button_small_wide_leading_space = 0x7f0701b1;              // m3_comp_icon_button_small_wide_leading_space
  public static int m3_comp_icon_button_small_wide_trailing_space = 0x7f0701b2;              // m3_comp_icon_button_small_wide_trailing_space
  public static int m3_comp_icon_button_xlarge_default_leading_space = 0x7f0701b3;              // m3_comp_icon_button_xlarge_default_leading_space
  public static int m3_comp_icon_button_xlarge_default_trailing_space = 0x7f0701b4;              // m3_comp_icon_button_xlarge_default_trailing_space
  public static int m3_comp_icon_button_xlarge_icon_size = 0x7f0701b5;              // m3_comp_icon_button_xlarge_icon_size
  public static int m3_comp_icon_button_xlarge_narrow_leading_space = 0x7f0701b6;              // m3_comp_icon_button_xlarge_narrow_leading_space
  public static int m3_comp_icon_button_xlarge_narrow_trailing_space = 0x7f0701b7;              // m3_comp_icon_button_xlarge_narrow_trailing_space
  public static int m3_comp_icon_button_xlarge_outlined_outline_width = 0x7f0701b8;              // m3_comp_icon_button_xlarge_outlined_outline_width
  public static int m3_comp_icon_button_xlarge_wide_leading_space = 0x7f0701b9;              // m3_comp_icon_button_xlarge_wide_leading_space
  public static int m3_comp_icon_button_xlarge_wide_trailing_space = 0x7f0701ba;              // m3_comp_icon_button_xlarge_wide_trailing_space
  public static int m3_comp_icon_button_xsmall_default_leading_space = 0x7f0701bb;              // m3_comp_icon_button_xsmall_default_leading_space
  public static int m3_comp_icon_button_xsmall_default_trailing_space = 0x7f0701bc;              // m3_comp_icon_button_xsmall_default_trailing_space
  public static int m3_comp_icon_button_xsmall_icon_size = 0x7f0701bd;              // m3_comp_icon_button_xsmall_icon_size
  public static int m3_comp_icon_button_xsmall_narrow_leading_space = 0x7f0701be;              // m3_comp_icon_button_xsmall_narrow_leading_space
  public static int m3_comp_icon_button_xsmall_narrow_trailing_space = 0x7f0701bf;              // m3_comp_icon_button_xsmall_narrow_trailing_space
  public static int m3_comp_icon_button_xsmall_outlined_outline_width = 0x7f0701c0;              // m3_comp_icon_button_xsmall_outlined_outline_width
  public static int m3_comp_icon_button_xsmall_wide_leading_space = 0x7f0701c1;              // m3_comp_icon_button_xsmall_wide_leading_space
  public static int m3_comp_icon_button_xsmall_wide_trailing_space = 0x7f0701c2;              // m3_comp_icon_button_xsmall_wide_trailing_space
  public static int m3_comp_input_chip_container_elevation = 0x7f0701c3;              // m3_comp_input_chip_container_elevation
  public static int m3_comp_input_chip_container_height = 0x7f0701c4;              // m3_comp_input_chip_container_height
  public static int m3_comp_input_chip_unselected_outline_width = 0x7f0701c5;              // m3_comp_input_chip_unselected_outline_width
  public static int m3_comp_input_chip_with_avatar_avatar_size = 0x7f0701c6;              // m3_comp_input_chip_with_avatar_avatar_size
  public static int m3_comp_input_chip_with_leading_icon_leading_icon_size = 0x7f0701c7;              // m3_comp_input_chip_with_leading_icon_leading_icon_size
  public static int m3_comp_list_list_item_bottom_space = 0x7f0701c8;              // m3_comp_list_list_item_bottom_space
  public static int m3_comp_list_list_item_container_elevation = 0x7f0701c9;              // m3_comp_list_list_item_container_elevation
  public static int m3_comp_list_list_item_disabled_label_text_opacity = 0x7f0701ca;              // m3_comp_list_list_item_disabled_label_text_opacity
  public static int m3_comp_list_list_item_disabled_leading_icon_opacity = 0x7f0701cb;              // m3_comp_list_list_item_disabled_leading_icon_opacity
  public static int m3_comp_list_list_item_disabled_overline_opacity = 0x7f0701cc;              // m3_comp_list_list_item_disabled_overline_opacity
  public static int m3_comp_list_list_item_disabled_state_layer_opacity = 0x7f0701cd;              // m3_comp_list_list_item_disabled_state_layer_opacity
  public static int m3_comp_list_list_item_disabled_supporting_text_opacity = 0x7f0701ce;              // m3_comp_list_list_item_disabled_supporting_text_opacity
  public static int m3_comp_list_list_item_disabled_trailing_icon_opacity = 0x7f0701cf;              // m3_comp_list_list_item_disabled_trailing_icon_opacity
  public static int m3_comp_list_list_item_focus_state_layer_opacity = 0x7f0701d0;              // m3_comp_list_list_item_focus_state_layer_opacity
  public static int m3_comp_list_list_item_hover_state_layer_opacity = 0x7f0701d1;              // m3_comp_list_list_item_hover_state_layer_opacity
  public static int m3_comp_list_list_item_leading_space = 0x7f0701d2;              // m3_comp_list_list_item_leading_space
  public static int m3_comp_list_list_item_pressed_state_layer_opacity = 0x7f0701d3;              // m3_comp_list_list_item_pressed_state_layer_opacity
  public static int m3_comp_list_list_item_selected_disabled_container_opacity = 0x7f0701d4;              // m3_comp_list_list_item_selected_disabled_container_opacity
  public static int m3_comp_list_list_item_selected_disabled_label_text_opacity = 0x7f0701d5;              // m3_comp_list_list_item_selected_disabled_label_text_opacity
  public static int m3_comp_list_list_item_selected_disabled_leading_icon_opacity = 0x7f0701d6;              // m3_comp_list_list_item_selected_disabled_leading_icon_opacity
  public static int m3_comp_list_list_item_selected_disabled_overline_opacity = 0x7f0701d7;              // m3_comp_list_list_item_selected_disabled_overline_opacity
  public static int m3_comp_list_list_item_selected_disabled_state_layer_opacity = 0x7f0701d8;              // m3_comp_list_list_item_selected_disabled_state_layer_opacity
  public static int m3_comp_list_list_item_selected_disabled_supporting_text_opacity = 0x7f0701d9;              // m3_comp_list_list_item_selected_disabled_supporting_text_opacity
  public static int m3_comp_list_list_item_selected_disabled_trailing_icon_opacity = 0x7f0701da;              // m3_comp_list_list_item_selected_disabled_trailing_icon_opacity
  public static int m3_comp_list_list_item_selected_disabled_trailing_supporting_text_opacity = 0x7f0701db;              // m3_comp_list_list_item_selected_disabled_trailing_supporting_text_opacity
  public static int m3_comp_list_list_item_selected_focus_state_layer_opacity = 0x7f0701dc;              // m3_comp_list_list_item_selected_focus_state_layer_opacity
  public static int m3_comp_list_list_item_selected_hover_state_layer_opacity = 0x7f0701dd;              // m3_comp_list_list_item_selected_hover_state_layer_opacity
  public static int m3_comp_list_list_item_selected_pressed_state_layer_opacity = 0x7f0701de;              // m3_comp_list_list_item_selected_pressed_state_layer_opacity
  public static int m3_comp_list_list_item_top_space = 0x7f0701df;              // m3_comp_list_list_item_top_space
  public static int m3_comp_list_list_item_trailing_space = 0x7f0701e0;              // m3_comp_list_list_item_trailing_space
  public static int m3_comp_loading_indicator_container_height = 0x7f0701e1;              // m3_comp_loading_indicator_container_height
  public static int m3_comp_loading_indicator_container_width = 0x7f0701e2;              // m3_comp_loading_indicator_container_width
  public static int m3_comp_menu_container_elevation = 0x7f0701e3;              // m3_comp_menu_container_elevation
  public static int m3_comp_nav_bar_container_elevation = 0x7f0701e4;              // m3_comp_nav_bar_container_elevation
  public static int m3_comp_nav_bar_container_height = 0x7f0701e5;              // m3_comp_nav_bar_container_height
  public static int m3_comp_nav_bar_item_active_indicator_icon_label_space = 0x7f0701e6;              // m3_comp_nav_bar_item_active_indicator_icon_label_space
  public static int m3_comp_nav_bar_item_horizontal_active_indicator_height = 0x7f0701e7;              // m3_comp_nav_bar_item_horizontal_active_indicator_height
  public static int m3_comp_nav_bar_item_icon_size = 0x7f0701e8;              // m3_comp_nav_bar_item_icon_size
  public static int m3_comp_nav_bar_item_vertical_active_indicator_height = 0x7f0701e9;              // m3_comp_nav_bar_item_vertical_active_indicator_height
  public static int m3_comp_nav_bar_item_vertical_active_indicator_width = 0x7f0701ea;              // m3_comp_nav_bar_item_vertical_active_indicator_width
  public static int m3_comp_nav_bar_item_vertical_container_between_space = 0x7f0701eb;              // m3_comp_nav_bar_item_vertical_container_between_space
  public static int m3_comp_nav_rail_collapsed_container_elevation = 0x7f0701ec;              // m3_comp_nav_rail_collapsed_container_elevation
  public static int m3_comp_nav_rail_collapsed_container_width = 0x7f0701ed;              // m3_comp_nav_rail_collapsed_container_width
  public static int m3_comp_nav_rail_collapsed_item_vertical_space = 0x7f0701ee;              // m3_comp_nav_rail_collapsed_item_vertical_space
  public static int m3_comp_nav_rail_collapsed_narrow_container_width = 0x7f0701ef;              // m3_comp_nav_rail_collapsed_narrow_container_width
  public static int m3_comp_nav_rail_collapsed_top_space = 0x7f0701f0;              // m3_comp_nav_rail_collapsed_top_space
  public static int m3_comp_nav_rail_expanded_container_width_maximum = 0x7f0701f1;              // m3_comp_nav_rail_expanded_container_width_maximum
  public static int m3_comp_nav_rail_expanded_container_width_minimum = 0x7f0701f2;              // m3_comp_nav_rail_expanded_container_width_minimum
  public static int m3_comp_nav_rail_item_active_focused_state_layer_opacity = 0x7f0701f3;              // m3_comp_nav_rail_item_active_focused_state_layer_opacity
  public static int m3_comp_nav_rail_item_active_hovered_state_layer_opacity = 0x7f0701f4;              // m3_comp_nav_rail_item_active_hovered_state_layer_opacity
  public static int m3_comp_nav_rail_item_active_pressed_state_layer_opacity = 0x7f0701f5;              // m3_comp_nav_rail_item_active_pressed_state_layer_opacity
  public static int m3_comp_nav_rail_item_container_height = 0x7f0701f6;              // m3_comp_nav_rail_item_container_height
  public static int m3_comp_nav_rail_item_container_vertical_space = 0x7f0701f7;              // m3_comp_nav_rail_item_container_vertical_space
  public static int m3_comp_nav_rail_item_header_space_minimum = 0x7f0701f8;              // m3_comp_nav_rail_item_header_space_minimum
  public static int m3_comp_nav_rail_item_horizontal_active_indicator_height = 0x7f0701f9;              // m3_comp_nav_rail_item_horizontal_active_indicator_height
  public static int m3_comp_nav_rail_item_horizontal_full_width_leading_space = 0x7f0701fa;              // m3_comp_nav_rail_item_horizontal_full_width_leading_space
  public static int m3_comp_nav_rail_item_horizontal_full_width_trailing_space = 0x7f0701fb;              // m3_comp_nav_rail_item_horizontal_full_width_trailing_space
  public static int m3_comp_nav_rail_item_horizontal_icon_label_space = 0x7f0701fc;              // m3_comp_nav_rail_item_horizontal_icon_label_space
  public static int m3_comp_nav_rail_item_icon_size = 0x7f0701fd;              // m3_comp_nav_rail_item_icon_size
  public static int m3_comp_nav_rail_item_short_container_height = 0x7f0701fe;              // m3_comp_nav_rail_item_short_container_height
  public static int m3_comp_nav_rail_item_vertical_active_indicator_height = 0x7f0701ff;              // m3_comp_nav_rail_item_vertical_active_indicator_height
  public static int m3_comp_nav_rail_item_vertical_active_indicator_width = 0x7f070200;              // m3_comp_nav_rail_item_vertical_active_indicator_width
  public static int m3_comp_nav_rail_item_vertical_icon_label_space = 0x7f070201;              // m3_comp_nav_rail_item_vertical_icon_label_space
  public static int m3_comp_nav_rail_item_vertical_leading_space = 0x7f070202;              // m3_comp_nav_rail_item_vertical_leading_space
  public static int m3_comp_nav_rail_item_vertical_trailing_space = 0x7f070203;              // m3_comp_nav_rail_item_vertical_trailing_space
  public static int m3_comp_navigation_drawer_container_width = 0x7f070204;              // m3_comp_navigation_drawer_container_width
  public static int m3_comp_navigation_drawer_focus_state_layer_opacity = 0x7f070205;              // m3_comp_navigation_drawer_focus_state_layer_opacity
  public static int m3_comp_navigation_drawer_hover_state_layer_opacity = 0x7f070206;              // m3_comp_navigation_drawer_hover_state_layer_opacity
  public static int m3_comp_navigation_drawer_icon_size = 0x7f070207;              // m3_comp_navigation_drawer_icon_size
  public static int m3_comp_navigation_drawer_modal_container_elevation = 0x7f070208;              // m3_comp_navigation_drawer_modal_container_elevation
  public static int m3_comp_navigation_drawer_pressed_state_layer_opacity = 0x7f070209;              // m3_comp_navigation_drawer_pressed_state_layer_opacity
  public static int m3_comp_navigation_drawer_standard_container_elevation = 0x7f07020a;              // m3_comp_navigation_drawer_standard_container_elevation
  public static int m3_comp_outlined_autocomplete_menu_container_elevation = 0x7f07020b;              // m3_comp_outlined_autocomplete_menu_container_elevation
  public static int m3_comp_outlined_card_container_elevation = 0x7f07020c;              // m3_comp_outlined_card_container_elevation
  public static int m3_comp_outlined_card_disabled_outline_opacity = 0x7f07020d;              // m3_comp_outlined_card_disabled_outline_opacity
  public static int m3_comp_outlined_card_icon_size = 0x7f07020e;              // m3_comp_outlined_card_icon_size
  public static int m3_comp_outlined_card_outline_width = 0x7f07020f;              // m3_comp_outlined_card_outline_width
  public static int m3_comp_outlined_text_field_disabled_input_text_opacity = 0x7f070210;              // m3_comp_outlined_text_field_disabled_input_text_opacity
  public static int m3_comp_outlined_text_field_disabled_label_text_opacity = 0x7f070211;              // m3_comp_outlined_text_field_disabled_label_text_opacity
  public static int m3_comp_outlined_text_field_disabled_supporting_text_opacity = 0x7f070212;              // m3_comp_outlined_text_field_disabled_supporting_text_opacity
  public static int m3_comp_outlined_text_field_focus_outline_width = 0x7f070213;              // m3_comp_outlined_text_field_focus_outline_width
  public static int m3_comp_outlined_text_field_outline_width = 0x7f070214;              // m3_comp_outlined_text_field_outline_width
  public static int m3_comp_primary_navigation_tab_active_focus_state_layer_opacity = 0x7f070215;              // m3_comp_primary_navigation_tab_active_focus_state_layer_opacity
  public static int m3_comp_primary_navigation_tab_active_hover_state_layer_opacity = 0x7f070216;              // m3_comp_primary_navigation_tab_active_hover_state_layer_opacity
  public static int m3_comp_primary_navigation_tab_active_indicator_height = 0x7f070217;              // m3_comp_primary_navigation_tab_active_indicator_height
  public static int m3_comp_primary_navigation_tab_active_pressed_state_layer_opacity = 0x7f070218;              // m3_comp_primary_navigation_tab_active_pressed_state_layer_opacity
  public static int m3_comp_primary_navigation_tab_inactive_focus_state_layer_opacity = 0x7f070219;              // m3_comp_primary_navigation_tab_inactive_focus_state_layer_opacity
  public static int m3_comp_primary_navigation_tab_inactive_hover_state_layer_opacity = 0x7f07021a;              // m3_comp_primary_navigation_tab_inactive_hover_state_layer_opacity
  public static int m3_comp_primary_navigation_tab_inactive_pressed_state_layer_opacity = 0x7f07021b;              // m3_comp_primary_navigation_tab_inactive_pressed_state_layer_opacity
  public static int m3_comp_primary_navigation_tab_with_icon_icon_size = 0x7f07021c;              // m3_comp_primary_navigation_tab_with_icon_icon_size
  public static int m3_comp_progress_indicator_circular_active_indicator_wave_amplitude = 0x7f07021d;              // m3_comp_progress_indicator_circular_active_indicator_wave_amplitude
  public static int m3_comp_progress_indicator_circular_active_indicator_wave_wavelength = 0x7f07021e;              // m3_comp_progress_indicator_circular_active_indicator_wave_wavelength
  public static int m3_comp_progress_indicator_circular_size = 0x7f07021f;              // m3_comp_progress_indicator_circular_size
  public static int m3_comp_progress_indicator_circular_track_active_indicator_space = 0x7f070220;              // m3_comp_progress_indicator_circular_track_active_indicator_space
  public static int m3_comp_progress_indicator_circular_track_thickness = 0x7f070221;              // m3_comp_progress_indicator_circular_track_thickness
  public static int m3_comp_progress_indicator_circular_with_wave_size = 0x7f070222;              // m3_comp_progress_indicator_circular_with_wave_size
  public static int m3_comp_progress_indicator_linear_active_indicator_wave_amplitude = 0x7f070223;              // m3_comp_progress_indicator_linear_active_indicator_wave_amplitude
  public static int m3_comp_progress_indicator_linear_active_indicator_wave_wavelength = 0x7f070224;              // m3_comp_progress_indicator_linear_active_indicator_wave_wavelength
  public static int m3_comp_progress_indicator_linear_indeterminate_active_indicator_wave_wavelength = 0x7f070225;              // m3_comp_progress_indicator_linear_indeterminate_active_indicator_wave_wavelength
  public static int m3_comp_progress_indicator_linear_stop_indicator_size = 0x7f070226;              // m3_comp_progress_indicator_linear_stop_indicator_size
  public static int m3_comp_progress_indicator_linear_track_active_indicator_space = 0x7f070227;              // m3_comp_progress_indicator_linear_track_active_indicator_space
  public static int m3_comp_progress_indicator_linear_track_thickness = 0x7f070228;              // m3_comp_progress_indicator_linear_track_thickness
  public static int m3_comp_radio_button_disabled_selected_icon_opacity = 0x7f070229;              // m3_comp_radio_button_disabled_selected_icon_opacity
  public static int m3_comp_radio_button_disabled_unselected_icon_opacity = 0x7f07022a;              // m3_comp_radio_button_disabled_unselected_icon_opacity
  public static int m3_comp_radio_button_selected_focus_state_layer_opacity = 0x7f07022b;              // m3_comp_radio_button_selected_focus_state_layer_opacity
  public static int m3_comp_radio_button_selected_hover_state_layer_opacity = 0x7f07022c;              // m3_comp_radio_button_selected_hover_state_layer_opacity
  public static int m3_comp_radio_button_selected_pressed_state_layer_opacity = 0x7f07022d;              // m3_comp_radio_button_selected_pressed_state_layer_opacity
  public static int m3_comp_radio_button_unselected_focus_state_layer_opacity = 0x7f07022e;              // m3_comp_radio_button_unselected_focus_state_layer_opacity
  public static int m3_comp_radio_button_unselected_hover_state_layer_opacity = 0x7f07022f;              // m3_comp_radio_button_unselected_hover_state_layer_opacity
  public static int m3_comp_radio_button_unselected_pressed_state_layer_opacity = 0x7f070230;              // m3_comp_radio_button_unselected_pressed_state_layer_opacity
  public static int m3_comp_scrim_container_opacity = 0x7f070231;              // m3_comp_scrim_container_opacity
  public static int m3_comp_search_bar_avatar_size = 0x7f070232;              // m3_comp_search_bar_avatar_size
  public static int m3_comp_search_bar_contained_avatar_target_size = 0x7f070233;              // m3_comp_search_bar_contained_avatar_target_size
  public static int m3_comp_search_bar_contained_icon_label_gap = 0x7f070234;              // m3_comp_search_bar_contained_icon_label_gap
  public static int m3_comp_search_bar_contained_leading_margin = 0x7f070235;              // m3_comp_search_bar_contained_leading_margin
  public static int m3_comp_search_bar_contained_leading_space = 0x7f070236;              // m3_comp_search_bar_contained_leading_space
  public static int m3_comp_search_bar_contained_no_actions_leading_space = 0x7f070237;              // m3_comp_search_bar_contained_no_actions_leading_space
  public static int m3_comp_search_bar_contained_no_actions_trailing_space = 0x7f070238;              // m3_comp_search_bar_contained_no_actions_trailing_space
  public static int m3_comp_search_bar_contained_trailing_actions_gap = 0x7f070239;              // m3_comp_search_bar_contained_trailing_actions_gap
  public static int m3_comp_search_bar_contained_trailing_actions_leading_space = 0x7f07023a;              // m3_comp_search_bar_contained_trailing_actions_leading_space
  public static int m3_comp_search_bar_contained_trailing_actions_trailing_space = 0x7f07023b;              // m3_comp_search_bar_contained_trailing_actions_trailing_space
  public static int m3_comp_search_bar_contained_trailing_margin = 0x7f07023c;              // m3_comp_search_bar_contained_trailing_margin
  public static int m3_comp_search_bar_contained_trailing_space = 0x7f07023d;              // m3_comp_search_bar_contained_trailing_space
  public static int m3_comp_search_bar_container_elevation = 0x7f07023e;              // m3_comp_search_bar_container_elevation
  public static int m3_comp_search_bar_container_height = 0x7f07023f;              // m3_comp_search_bar_container_height
  public static int m3_comp_search_bar_hover_state_layer_opacity = 0x7f070240;              // m3_comp_search_bar_hover_state_layer_opacity
  public static int m3_comp_search_bar_icon_size = 0x7f070241;              // m3_comp_search_bar_icon_size
  public static int m3_comp_search_bar_leading_icon_leading_icon_label_space = 0x7f070242;              // m3_comp_search_bar_leading_icon_leading_icon_label_space
  public static int m3_comp_search_bar_leading_space = 0x7f070243;              // m3_comp_search_bar_leading_space
  public static int m3_comp_search_bar_pressed_state_layer_opacity = 0x7f070244;              // m3_comp_search_bar_pressed_state_layer_opacity
  public static int m3_comp_search_bar_trailing_icon_label_trailing_icon_space = 0x7f070245;              // m3_comp_search_bar_trailing_icon_label_trailing_icon_space
  public static int m3_comp_search_bar_trailing_space = 0x7f070246;              // m3_comp_search_bar_trailing_space
  public static int m3_comp_search_view_contained_docked_bar_results_gap = 0x7f070247;              // m3_comp_search_view_contained_docked_bar_results_gap
  public static int m3_comp_search_view_contained_full_screen_bar_container_height = 0x7f070248;              // m3_comp_search_view_contained_full_screen_bar_container_height
  public static int m3_comp_search_view_contained_icon_label_gap = 0x7f070249;              // m3_comp_search_view_contained_icon_label_gap
  public static int m3_comp_search_view_contained_leading_margin = 0x7f07024a;              // m3_comp_search_view_contained_leading_margin
  public static int m3_comp_search_view_contained_trailing_margin = 0x7f07024b;              // m3_comp_search_view_contained_trailing_margin
  public static int m3_comp_search_view_container_elevation = 0x7f07024c;              // m3_comp_search_view_container_elevation
  public static int m3_comp_search_view_docked_header_container_height = 0x7f07024d;              // m3_comp_search_view_docked_header_container_height
  public static int m3_comp_search_view_full_screen_header_container_height = 0x7f07024e;              // m3_comp_search_view_full_screen_header_container_height
  public static int m3_comp_search_view_leading_icon_leading_icon_label_space = 0x7f07024f;              // m3_comp_search_view_leading_icon_leading_icon_label_space
  public static int m3_comp_search_view_leading_space = 0x7f070250;              // m3_comp_search_view_leading_space
  public static int m3_comp_search_view_trailing_icon_label_trailing_icon_space = 0x7f070251;              // m3_comp_search_view_trailing_icon_label_trailing_icon_space
  public static int m3_comp_search_view_trailing_space = 0x7f070252;              // m3_comp_search_view_trailing_space
  public static int m3_comp_secondary_navigation_tab_active_indicator_height = 0x7f070253;              // m3_comp_secondary_navigation_tab_active_indicator_height
  public static int m3_comp_secondary_navigation_tab_focus_state_layer_opacity = 0x7f070254;              // m3_comp_secondary_navigation_tab_focus_state_layer_opacity
  public static int m3_comp_secondary_navigation_tab_hover_state_layer_opacity = 0x7f070255;              // m3_comp_secondary_navigation_tab_hover_state_layer_opacity
  public static int m3_comp_secondary_navigation_tab_pressed_state_layer_opacity = 0x7f070256;              // m3_comp_secondary_navigation_tab_pressed_state_layer_opacity
  public static int m3_comp_sheet_bottom_docked_drag_handle_height = 0x7f070257;              // m3_comp_sheet_bottom_docked_drag_handle_height
  public static int m3_comp_sheet_bottom_docked_drag_handle_width = 0x7f070258;              // m3_comp_sheet_bottom_docked_drag_handle_width
  public static int m3_comp_sheet_bottom_docked_modal_container_elevation = 0x7f070259;              // m3_comp_sheet_bottom_docked_modal_container_elevation
  public static int m3_comp_sheet_bottom_docked_standard_container_elevation = 0x7f07025a;              // m3_comp_sheet_bottom_docked_standard_container_elevation
  public static int m3_comp_sheet_side_docked_container_width = 0x7f07025b;              // m3_comp_sheet_side_docked_container_width
  public static int m3_comp_sheet_side_docked_modal_container_elevation = 0x7f07025c;              // m3_comp_sheet_side_docked_modal_container_elevation
  public static int m3_comp_sheet_side_docked_standard_container_elevation = 0x7f07025d;              // m3_comp_sheet_side_docked_standard_container_elevation
  public static int m3_comp_slider_active_handle_height = 0x7f07025e;              // m3_comp_slider_active_handle_height
  public static int m3_comp_slider_active_handle_leading_space = 0x7f07025f;              // m3_comp_slider_active_handle_leading_space
  public static int m3_comp_slider_active_handle_width = 0x7f070260;              // m3_comp_slider_active_handle_width
  public static int m3_comp_slider_active_stop_indicator_container_opacity = 0x7f070261;              // m3_comp_slider_active_stop_indicator_container_opacity
  public static int m3_comp_slider_disabled_active_track_opacity = 0x7f070262;              // m3_comp_slider_disabled_active_track_opacity
  public static int m3_comp_slider_disabled_handle_opacity = 0x7f070263;              // m3_comp_slider_disabled_handle_opacity
  public static int m3_comp_slider_disabled_inactive_track_opacity = 0x7f070264;              // m3_comp_slider_disabled_inactive_track_opacity
  public static int m3_comp_slider_inactive_stop_indicator_container_opacity = 0x7f070265;              // m3_comp_slider_inactive_stop_indicator_container_opacity
  public static int m3_comp_slider_inactive_track_height = 0x7f070266;              // m3_comp_slider_inactive_track_height
  public static int m3_comp_slider_large_active_handle_height = 0x7f070267;              // m3_comp_slider_large_active_handle_height
  public static int m3_comp_slider_large_active_track_height = 0x7f070268;              // m3_comp_slider_large_active_track_height
  public static int m3_comp_slider_large_active_track_shape_leading = 0x7f070269;              // m3_comp_slider_large_active_track_shape_leading
  public static int m3_comp_slider_large_icon_size = 0x7f07026a;              // m3_comp_slider_large_icon_size
  public static int m3_comp_slider_medium_active_handle_height = 0x7f07026b;              // m3_comp_slider_medium_active_handle_height
  public static int m3_comp_slider_medium_active_track_height = 0x7f07026c;              // m3_comp_slider_medium_active_track_height
  public static int m3_comp_slider_medium_active_track_shape_leading = 0x7f07026d;              // m3_comp_slider_medium_active_track_shape_leading
  public static int m3_comp_slider_medium_icon_size = 0x7f07026e;              // m3_comp_slider_medium_icon_size
  public static int m3_comp_slider_small_active_handle_height = 0x7f07026f;              // m3_comp_slider_small_active_handle_height
  public static int m3_comp_slider_small_active_track_height = 0x7f070270;              // m3_comp_slider_small_active_track_height
  public static int m3_comp_slider_small_active_track_shape_leading = 0x7f070271;              // m3_comp_slider_small_active_track_shape_leading
  public static int m3_comp_slider_stop_indicator_size = 0x7f070272;              // m3_comp_slider_stop_indicator_size
  public static int m3_comp_slider_value_indicator_active_bottom_space = 0x7f070273;              // m3_comp_slider_value_indicator_active_bottom_space
  public static int m3_comp_slider_xlarge_active_handle_height = 0x7f070274;              // m3_comp_slider_xlarge_active_handle_height
  public static int m3_comp_slider_xlarge_active_track_height = 0x7f070275;              // m3_comp_slider_xlarge_active_track_height
  public static int m3_comp_slider_xlarge_active_track_shape_leading = 0x7f070276;              // m3_comp_slider_xlarge_active_track_shape_leading
  public static int m3_comp_slider_xlarge_icon_size = 0x7f070277;              // m3_comp_slider_xlarge_icon_size
  public static int m3_comp_slider_xsmall_active_handle_height = 0x7f070278;              // m3_comp_slider_xsmall_active_handle_height
  public static int m3_comp_slider_xsmall_active_track_height = 0x7f070279;              // m3_comp_slider_xsmall_active_track_height
  public static int m3_comp_slider_xsmall_active_track_shape_leading = 0x7f07027a;              // m3_comp_slider_xsmall_active_track_shape_leading
  public static int m3_comp_snackbar_container_elevation = 0x7f07027b;              // m3_comp_snackbar_container_elevation
  public static int m3_comp_split_button_large_leading_button_leading_space = 0x7f07027c;              // m3_comp_split_button_large_leading_button_leading_space
  public static int m3_comp_split_button_large_leading_button_trailing_space = 0x7f07027d;              // m3_comp_split_button_large_leading_button_trailing_space
  public static int m3_comp_split_button_large_trailing_button_icon_size = 0x7f07027e;              // m3_comp_split_button_large_trailing_button_icon_size
  public static int m3_comp_split_button_large_trailing_button_leading_space = 0x7f07027f;              // m3_comp_split_button_large_trailing_button_leading_space
  public static int m3_comp_split_button_large_trailing_button_trailing_space = 0x7f070280;              // m3_comp_split_button_large_trailing_button_trailing_space
  public static int m3_comp_split_button_medium_leading_button_leading_space = 0x7f070281;              // m3_comp_split_button_medium_leading_button_leading_space
  public static int m3_comp_split_button_medium_leading_button_trailing_space = 0x7f070282;              // m3_comp_split_button_medium_leading_button_trailing_space
  public static int m3_comp_split_button_medium_trailing_button_icon_size = 0x7f070283;              // m3_comp_split_button_medium_trailing_button_icon_size
  public static int m3_comp_split_button_medium_trailing_button_leading_space = 0x7f070284;              // m3_comp_split_button_medium_trailing_button_leading_space
  public static int m3_comp_split_button_medium_trailing_button_trailing_space = 0x7f070285;              // m3_comp_split_button_medium_trailing_button_trailing_space
  public static int m3_comp_split_button_small_leading_button_leading_space = 0x7f070286;              // m3_comp_split_button_small_leading_button_leading_space
  public static int m3_comp_split_button_small_leading_button_trailing_space = 0x7f070287;              // m3_comp_split_button_small_leading_button_trailing_space
  public static int m3_comp_split_button_small_trailing_button_icon_size = 0x7f070288;              // m3_comp_split_button_small_trailing_button_icon_size
  public static int m3_comp_split_button_small_trailing_button_leading_space = 0x7f070289;              // m3_comp_split_button_small_trailing_button_leading_space
  public static int m3_comp_split_button_small_trailing_button_trailing_space = 0x7f07028a;              // m3_comp_split_button_small_trailing_button_trailing_space
  public static int m3_comp_split_button_xlarge_leading_button_leading_space = 0x7f07028b;              // m3_comp_split_button_xlarge_leading_button_leading_space
  public static int m3_comp_split_button_xlarge_leading_button_trailing_space = 0x7f07028c;              // m3_comp_split_button_xlarge_leading_button_trailing_space
  public static int m3_comp_split_button_xlarge_trailing_button_icon_size = 0x7f07028d;              // m3_comp_split_button_xlarge_trailing_button_icon_size
  public static int m3_comp_split_button_xlarge_trailing_button_leading_space = 0x7f07028e;              // m3_comp_split_button_xlarge_trailing_button_leading_space
  public static int m3_comp_split_button_xlarge_trailing_button_trailing_space = 0x7f07028f;              // m3_comp_split_button_xlarge_trailing_button_trailing_space
  public static int m3_comp_split_button_xsmall_leading_button_leading_space = 0x7f070290;              // m3_comp_split_button_xsmall_leading_button_leading_space
  public static int m3_comp_split_button_xsmall_leading_button_trailing_space = 0x7f070291;              // m3_comp_split_button_xsmall_leading_button_trailing_space
  public static int m3_comp_split_button_xsmall_trailing_button_icon_size = 0x7f070292;              // m3_comp_split_button_xsmall_trailing_button_icon_size
  public static int m3_comp_split_button_xsmall_trailing_button_leading_space = 0x7f070293;              // m3_comp_split_button_xsmall_trailing_button_leading_space
  public static int m3_comp_split_button_xsmall_trailing_button_trailing_space = 0x7f070294;              // m3_comp_split_button_xsmall_trailing_button_trailing_space
  public static int m3_comp_suggestion_chip_container_height = 0x7f070295;              // m3_comp_suggestion_chip_container_height
  public static int m3_comp_suggestion_chip_elevated_container_elevation = 0x7f070296;              // m3_comp_suggestion_chip_elevated_container_elevation
  public static int m3_comp_suggestion_chip_flat_container_elevation = 0x7f070297;              // m3_comp_suggestion_chip_flat_container_elevation
  public static int m3_comp_suggestion_chip_flat_outline_width = 0x7f070298;              // m3_comp_suggestion_chip_flat_outline_width
  public static int m3_comp_suggestion_chip_with_leading_icon_leading_icon_size = 0x7f070299;              // m3_comp_suggestion_chip_with_leading_icon_leading_icon_size
  public static int m3_comp_switch_disabled_selected_handle_opacity = 0x7f07029a;              // m3_comp_switch_disabled_selected_handle_opacity
  public static int m3_comp_switch_disabled_selected_icon_opacity = 0x7f07029b;              // m3_comp_switch_disabled_selected_icon_opacity
  public static int m3_comp_switch_disabled_track_opacity = 0x7f07029c;              // m3_comp_switch_disabled_track_opacity
  public static int m3_comp_switch_disabled_unselected_handle_opacity = 0x7f07029d;              // m3_comp_switch_disabled_unselected_handle_opacity
  public static int m3_comp_switch_disabled_unselected_icon_opacity = 0x7f07029e;              // m3_comp_switch_disabled_unselected_icon_opacity
  public static int m3_comp_switch_selected_focus_state_layer_opacity = 0x7f07029f;              // m3_comp_switch_selected_focus_state_layer_opacity
  public static int m3_comp_switch_selected_hover_state_layer_opacity = 0x7f0702a0;              // m3_comp_switch_selected_hover_state_layer_opacity
  public static int m3_comp_switch_selected_pressed_state_layer_opacity = 0x7f0702a1;              // m3_comp_switch_selected_pressed_state_layer_opacity
  public static int m3_comp_switch_track_height = 0x7f0702a2;              // m3_comp_switch_track_height
  public static int m3_comp_switch_track_width = 0x7f0702a3;              // m3_comp_switch_track_width
  public static int m3_comp_switch_unselected_focus_state_layer_opacity = 0x7f0702a4;              // m3_comp_switch_unselected_focus_state_layer_opacity
  public static int m3_comp_switch_unselected_hover_state_layer_opacity = 0x7f0702a5;              // m3_comp_switch_unselected_hover_state_layer_opacity
  public static int m3_comp_switch_unselected_pressed_state_layer_opacity = 0x7f0702a6;              // m3_comp_switch_unselected_pressed_state_layer_opacity
  public static int m3_comp_time_input_time_input_field_focus_outline_width = 0x7f0702a7;              // m3_comp_time_input_time_input_field_focus_outline_width
  public static int m3_comp_time_picker_container_elevation = 0x7f0702a8;              // m3_comp_time_picker_container_elevation
  public static int m3_comp_time_picker_period_selector_focus_state_layer_opacity = 0x7f0702a9;              // m3_comp_time_picker_period_selector_focus_state_layer_opacity
  public static int m3_comp_time_picker_period_selector_hover_state_layer_opacity = 0x7f0702aa;              // m3_comp_time_picker_period_selector_hover_state_layer_opacity
  public static int m3_comp_time_picker_period_selector_outline_width = 0x7f0702ab;              // m3_comp_time_picker_period_selector_outline_width
  public static int m3_comp_time_picker_period_selector_pressed_state_layer_opacity = 0x7f0702ac;              // m3_comp_time_picker_period_selector_pressed_state_layer_opacity
  public static int m3_comp_time_picker_time_selector_focus_state_layer_opacity = 0x7f0702ad;              // m3_comp_time_picker_time_selector_focus_state_layer_opacity
  public static int m3_comp_time_picker_time_selector_hover_state_layer_opacity = 0x7f0702ae;              // m3_comp_time_picker_time_selector_hover_state_layer_opacity
  public static int m3_comp_time_picker_time_selector_pressed_state_layer_opacity = 0x7f0702af;              // m3_comp_time_picker_time_selector_pressed_state_layer_opacity
  public static int m3_comp_toolbar_docked_container_height = 0x7f0702b0;              // m3_comp_toolbar_docked_container_height
  public static int m3_comp_toolbar_docked_container_leading_space = 0x7f0702b1;              // m3_comp_toolbar_docked_container_leading_space
  public static int m3_comp_toolbar_docked_container_trailing_space = 0x7f0702b2;              // m3_comp_toolbar_docked_container_trailing_space
  public static int m3_comp_toolbar_floating_container_elevation = 0x7f0702b3;              // m3_comp_toolbar_floating_container_elevation
  public static int m3_comp_toolbar_floating_container_leading_space = 0x7f0702b4;              // m3_comp_toolbar_floating_container_leading_space
  public static int m3_comp_toolbar_floating_container_trailing_space = 0x7f0702b5;              // m3_comp_toolbar_floating_container_trailing_space
  public static int m3_comp_toolbar_floating_horizontal_container_height = 0x7f0702b6;              // m3_comp_toolbar_floating_horizontal_container_height
  public static int m3_comp_toolbar_floating_vertical_container_width = 0x7f0702b7;              // m3_comp_toolbar_floating_vertical_container_width
  public static int m3_comp_toolbar_standard_disabled_icon_opacity = 0x7f0702b8;              // m3_comp_toolbar_standard_disabled_icon_opacity
  public static int m3_comp_toolbar_standard_disabled_label_text_opacity = 0x7f0702b9;              // m3_comp_toolbar_standard_disabled_label_text_opacity
  public static int m3_comp_toolbar_vibrant_disabled_icon_opacity = 0x7f0702ba;              // m3_comp_toolbar_vibrant_disabled_icon_opacity
  public static int m3_comp_toolbar_vibrant_disabled_label_text_opacity = 0x7f0702bb;              // m3_comp_toolbar_vibrant_disabled_label_text_opacity
  /**
   * Four alpha ids in a row, 0x7f0702bc to 0x7f0702bf, for default, focused, hovered and pressed;
   * code that picks one by state has to map each state to its own field, because nothing here
   * links them.
   */
  public static int m3_control_ripple_color_selector_default_alpha = 0x7f0702bc;              // m3_control_ripple_color_selector_default_alpha
  public static int m3_control_ripple_color_selector_focused_alpha = 0x7f0702bd;              // m3_control_ripple_color_selector_focused_alpha
  public static int m3_control_ripple_color_selector_hovered_alpha = 0x7f0702be;              // m3_control_ripple_color_selector_hovered_alpha
  public static int m3_control_ripple_color_selector_pressed_alpha = 0x7f0702bf;              // m3_control_ripple_color_selector_pressed_alpha
  public static int m3_datepicker_elevation = 0x7f0702c0;              // m3_datepicker_elevation
  public static int m3_divider_heavy_thickness = 0x7f0702c1;              // m3_divider_heavy_thickness
  public static int m3_extended_fab_bottom_padding = 0x7f0702c2;              // m3_extended_fab_bottom_padding
  public static int m3_extended_fab_disabled_elevation = 0x7f0702c3;              // m3_extended_fab_disabled_elevation
  public static int m3_extended_fab_disabled_translation_z = 0x7f0702c4;              // m3_extended_fab_disabled_translation_z
  public static int m3_extended_fab_end_padding = 0x7f0702c5;              // m3_extended_fab_end_padding
  public static int m3_extended_fab_icon_padding = 0x7f0702c6;              // m3_extended_fab_icon_padding
  public static int m3_extended_fab_min_height = 0x7f0702c7;              // m3_extended_fab_min_height
  public static int m3_extended_fab_start_padding = 0x7f0702c8;              // m3_extended_fab_start_padding
  public static int m3_extended_fab_top_padding = 0x7f0702c9;              // m3_extended_fab_top_padding
  public static int m3_extended_fab_translation_z_base = 0x7f0702ca;              // m3_extended_fab_translation_z_base
  public static int m3_extended_fab_translation_z_focused = 0x7f0702cb;              // m3_extended_fab_translation_z_focused
  public static int m3_extended_fab_translation_z_hovered = 0x7f0702cc;              // m3_extended_fab_translation_z_hovered
  public static int m3_extended_fab_translation_z_pressed = 0x7f0702cd;              // m3_extended_fab_translation_z_pressed
  public static int m3_fab_border_width = 0x7f0702ce;              // m3_fab_border_width
  public static int m3_fab_corner_size = 0x7f0702cf;              // m3_fab_corner_size
  public static int m3_fab_disabled_elevation = 0x7f0702d0;              // m3_fab_disabled_elevation
  public static int m3_fab_disabled_translation_z = 0x7f0702d1;              // m3_fab_disabled_translation_z
  public static int m3_fab_translation_z_base = 0x7f0702d2;              // m3_fab_translation_z_base
  public static int m3_fab_translation_z_focused = 0x7f0702d3;              // m3_fab_translation_z_focused
  public static int m3_fab_translation_z_hovered = 0x7f0702d4;              // m3_fab_translation_z_hovered
  public static int m3_fab_translation_z_pressed = 0x7f0702d5;              // m3_fab_translation_z_pressed
  public static int m3_floatingtoolbar_min_height = 0x7f0702d6;              // m3_floatingtoolbar_min_height
  public static int m3_floatingtoolbar_min_width = 0x7f0702d7;              // m3_floatingtoolbar_min_width
  public static int m3_large_fab_max_image_size = 0x7f0702d8;              // m3_large_fab_max_image_size
  public static int m3_large_fab_size = 0x7f0702d9;              // m3_large_fab_size
  public static int m3_large_text_vertical_offset_adjustment = 0x7f0702da;              // m3_large_text_vertical_offset_adjustment
  public static int m3_list_max_swipe_overshoot = 0x7f0702db;              // m3_list_max_swipe_overshoot
  public static int m3_list_reveal_min_child_width = 0x7f0702dc;              // m3_list_reveal_min_child_width
  public static int m3_loading_indicator_container_size = 0x7f0702dd;              // m3_loading_indicator_container_size
  public static int m3_loading_indicator_shape_size = 0x7f0702de;              // m3_loading_indicator_shape_size
  public static int m3_menu_elevation = 0x7f0702df;              // m3_menu_elevation
  public static int m3_multiline_hint_filled_text_extra_space = 0x7f0702e0;              // m3_multiline_hint_filled_text_extra_space
  public static int m3_nav_badge_with_text_vertical_offset = 0x7f0702e1;              // m3_nav_badge_with_text_vertical_offset
  public static int m3_navigation_content_horizontal_margin = 0x7f0702e2;              // m3_navigation_content_horizontal_margin
  public static int m3_navigation_divider_bottom_margin = 0x7f0702e3;              // m3_navigation_divider_bottom_margin
  public static int m3_navigation_divider_top_margin = 0x7f0702e4;              // m3_navigation_divider_top_margin
  public static int m3_navigation_drawer_layout_corner_size = 0x7f0702e5;              // m3_navigation_drawer_layout_corner_size
  public static int m3_navigation_item_active_indicator_label_padding = 0x7f0702e6;              // m3_navigation_item_active_indicator_label_padding
  public static int m3_navigation_item_expanded_active_indicator_height_default = 0x7f0702e7;              // m3_navigation_item_expanded_active_indicator_height_default
  public static int m3_navigation_item_horizontal_padding = 0x7f0702e8;              // m3_navigation_item_horizontal_padding
  public static int m3_navigation_item_icon_padding = 0x7f0702e9;              // m3_navigation_item_icon_padding
  public static int m3_navigation_item_leading_trailing_space = 0x7f0702ea;              // m3_navigation_item_leading_trailing_space
  public static int m3_navigation_item_shape_inset_bottom = 0x7f0702eb;              // m3_navigation_item_shape_inset_bottom
  public static int m3_navigation_item_shape_inset_end = 0x7f0702ec;              // m3_navigation_item_shape_inset_end
  public static int m3_navigation_item_shape_inset_start = 0x7f0702ed;              // m3_navigation_item_shape_inset_start
  public static int m3_navigation_item_shape_inset_top = 0x7f0702ee;              // m3_navigation_item_shape_inset_top
  public static int m3_navigation_item_vertical_padding = 0x7f0702ef;              // m3_navigation_item_vertical_padding
  public static int m3_navigation_menu_divider_horizontal_padding = 0x7f0702f0;              // m3_navigation_menu_divider_horizontal_padding
  public static int m3_navigation_menu_headline_horizontal_padding = 0x7f0702f1;              // m3_navigation_menu_headline_horizontal_padding
  public static int m3_navigation_rail_default_width = 0x7f0702f2;              // m3_navigation_rail_default_width
  public static int m3_navigation_rail_elevation = 0x7f0702f3;              // m3_navigation_rail_elevation
  public static int m3_navigation_rail_expanded_active_indicator_height = 0x7f0702f4;              // m3_navigation_rail_expanded_active_indicator_height
  public static int m3_navigation_rail_expanded_item_spacing = 0x7f0702f5;              // m3_navigation_rail_expanded_item_spacing
  public static int m3_navigation_rail_expanded_leading_trailing_space = 0x7f0702f6;              // m3_navigation_rail_expanded_leading_trailing_space
  public static int m3_navigation_rail_icon_label_horizontal_padding = 0x7f0702f7;              // m3_navigation_rail_icon_label_horizontal_padding
  public static int m3_navigation_rail_icon_label_padding = 0x7f0702f8;              // m3_navigation_rail_icon_label_padding
  public static int m3_navigation_rail_icon_size = 0x7f0702f9;              // m3_navigation_rail_icon_size
  public static int m3_navigation_rail_item_active_indicator_height = 0x7f0702fa;              // m3_navigation_rail_item_active_indicator_height
  public static int m3_navigation_rail_item_active_indicator_margin_horizontal = 0x7f0702fb;              // m3_navigation_rail_item_active_indicator_margin_horizontal
  public static int m3_navigation_rail_item_active_indicator_width = 0x7f0702fc;              // m3_navigation_rail_item_active_indicator_width
  public static int m3_navigation_rail_item_min_height = 0x7f0702fd;              // m3_navigation_rail_item_min_height
  public static int m3_navigation_rail_item_padding_bottom = 0x7f0702fe;              // m3_navigation_rail_item_padding_bottom
  public static int m3_navigation_rail_item_padding_bottom_with_large_font = 0x7f0702ff;              // m3_navigation_rail_item_padding_bottom_with_large_font
  public static int m3_navigation_rail_item_padding_top = 0x7f070300;              // m3_navigation_rail_item_padding_top
  public static int m3_navigation_rail_item_padding_top_with_large_font = 0x7f070301;              // m3_navigation_rail_item_padding_top_with_large_font
  public static int m3_navigation_rail_label_padding_horizontal = 0x7f070302;              // m3_navigation_rail_label_padding_horizontal
  public static int m3_navigation_rail_max_expanded_width = 0x7f070303;              // m3_navigation_rail_max_expanded_width
  public static int m3_navigation_rail_min_expanded_width = 0x7f070304;              // m3_navigation_rail_min_expanded_width
  public static int m3_navigation_subheader_horizontal_padding = 0x7f070305;              // m3_navigation_subheader_horizontal_padding
  public static int m3_navigation_subheader_top_margin = 0x7f070306;              // m3_navigation_subheader_top_margin
  public static int m3_navigation_subheader_vertical_padding = 0x7f070307;              // m3_navigation_subheader_vertical_padding
  public static int m3_overflow_item_icon_horizontal_padding = 0x7f070308;              // m3_overflow_item_icon_horizontal_padding
  /**
   * A second set of alpha ids with the same state suffixes as the m3_control_ripple entries but
   * different values, plus a fifth entry for selectable pressed.
   */
  public static int m3_ripple_default_alpha = 0x7f070309;              // m3_ripple_default_alpha
  public static int m3_ripple_focused_alpha = 0x7f07030a;              // m3_ripple_focused_alpha
  public static int m3_ripple_hovered_alpha = 0x7f07030b;              // m3_ripple_hovered_alpha
  public static int m3_ripple_pressed_alpha = 0x7f07030c;              // m3_ripple_pressed_alpha
  public static int m3_ripple_selectable_pressed_alpha = 0x7f07030d;              // m3_ripple_selectable_pressed_alpha
  public static int m3_searchbar_elevation = 0x7f07030e;              // m3_searchbar_elevation
  public static int m3_searchbar_height = 0x7f07030f;              // m3_searchbar_height
  public static int m3_searchbar_margin_horizontal = 0x7f070310;              // m3_searchbar_margin_horizontal
  public static int m3_searchbar_margin_vertical = 0x7f070311;              // m3_searchbar_margin_vertical
  public static int m3_searchbar_outlined_stroke_width = 0x7f070312;              // m3_searchbar_outlined_stroke_width
  public static int m3_searchbar_padding_start = 0x7f070313;              // m3_searchbar_padding_start
  public static int m3_searchbar_parent_width_breakpoint = 0x7f070314;              // m3_searchbar_parent_width_breakpoint
  public static int m3_searchbar_text_margin_start_no_navigation_icon = 0x7f070315;              // m3_searchbar_text_margin_start_no_navigation_icon
  public static int m3_searchbar_text_size = 0x7f070316;              // m3_searchbar_text_size
  public static int m3_searchview_divider_size = 0x7f070317;              // m3_searchview_divider_size
  public static int m3_searchview_elevation = 0x7f070318;              // m3_searchview_elevation
  public static int m3_searchview_height = 0x7f070319;              // m3_searchview_height
  public static int m3_side_sheet_margin_detached = 0x7f07031a;              // m3_side_sheet_margin_detached
  public static int m3_side_sheet_modal_elevation = 0x7f07031b;              // m3_side_sheet_modal_elevation
  public static int m3_side_sheet_standard_elevation = 0x7f07031c;              // m3_side_sheet_standard_elevation
  public static int m3_side_sheet_width = 0x7f07031d;              // m3_side_sheet_width
  public static int m3_simple_item_color_hovered_alpha = 0x7f07031e;              // m3_simple_item_color_hovered_alpha
  public static int m3_simple_item_color_selected_alpha = 0x7f07031f;              // m3_simple_item_color_selected_alpha
  public static int m3_slider_focus_ring_padding = 0x7f070320;              // m3_slider_focus_ring_padding
  public static int m3_slider_focus_ring_thumb_height_decrease = 0x7f070321;              // m3_slider_focus_ring_thumb_height_decrease
  public static int m3_slider_thumb_elevation = 0x7f070322;              // m3_slider_thumb_elevation
  public static int m3_slider_track_icon_padding = 0x7f070323;              // m3_slider_track_icon_padding
  public static int m3_small_fab_max_image_size = 0x7f070324;              // m3_small_fab_max_image_size
  public static int m3_small_fab_size = 0x7f070325;              // m3_small_fab_size
  public static int m3_snackbar_action_text_color_alpha = 0x7f070326;              // m3_snackbar_action_text_color_alpha
  public static int m3_snackbar_margin = 0x7f070327;              // m3_snackbar_margin
  /**
   * Six ids for levels 0 through 5, values 0x7f070328 to 0x7f07032d; the level digit in the name
   * is not derived from the id, so index arithmetic on the level would only hold while this run
   * stays unbroken.
   */
  public static int m3_sys_elevation_level0 = 0x7f070328;              // m3_sys_elevation_level0
  public static int m3_sys_elevation_level1 = 0x7f070329;              // m3_sys_elevation_level1
  public static int m3_sys_elevation_level2 = 0x7f07032a;              // m3_sys_elevation_level2
  public static int m3_sys_elevation_level3 = 0x7f07032b;              // m3_sys_elevation_level3
  public static int m3_sys_elevation_level4 = 0x7f07032c;              // m3_sys_elevation_level4
  public static int m3_sys_elevation_level5 = 0x7f07032d;              // m3_sys_elevation_level5
  /**
   * Each easing name carries four ids with suffixes x1, x2, y1 and y2; code reading them must
   * fetch all four separately and keep them in matching order, since the fields are sorted by name
   * and so x1, x2, y1, y2 follow each other rather than pairing each x with its y.
   */
  public static int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 0x7f07032e;              // m3_sys_motion_easing_emphasized_accelerate_control_x1
  public static int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 0x7f07032f;              // m3_sys_motion_easing_emphasized_accelerate_control_x2
  public static int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 0x7f070330;              // m3_sys_motion_easing_emphasized_accelerate_control_y1
  public static int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 0x7f070331;              // m3_sys_motion_easing_emphasized_accelerate_control_y2
  public static int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 0x7f070332;              // m3_sys_motion_easing_emphasized_decelerate_control_x1
  public static int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 0x7f070333;              // m3_sys_motion_easing_emphasized_decelerate_control_x2
  public static int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 0x7f070334;              // m3_sys_motion_easing_emphasized_decelerate_control_y1
  public static int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 0x7f070335;              // m3_sys_motion_easing_emphasized_decelerate_control_y2
  public static int m3_sys_motion_easing_legacy_accelerate_control_x1 = 0x7f070336;              // m3_sys_motion_easing_legacy_accelerate_control_x1
  public static int m3_sys_motion_easing_legacy_accelerate_control_x2 = 0x7f070337;              // m3_sys_motion_easing_legacy_accelerate_control_x2
  public static int m3_sys_motion_easing_legacy_accelerate_control_y1 = 0x7f070338;              // m3_sys_motion_easing_legacy_accelerate_control_y1
  public static int m3_sys_motion_easing_legacy_accelerate_control_y2 = 0x7f070339;              // m3_sys_motion_easing_legacy_accelerate_control_y2
  public static int m3_sys_motion_easing_legacy_control_x1 = 0x7f07033a;              // m3_sys_motion_easing_legacy_control_x1
  public static int m3_sys_motion_easing_legacy_control_x2 = 0x7f07033b;              // m3_sys_motion_easing_legacy_control_x2
  public static int m3_sys_motion_easing_legacy_control_y1 = 0x7f07033c;              // m3_sys_motion_easing_legacy_control_y1
  public static int m3_sys_motion_easing_legacy_control_y2 = 0x7f07033d;              // m3_sys_motion_easing_legacy_control_y2
  public static int m3_sys_motion_easing_legacy_decelerate_control_x1 = 0x7f07033e;              // m3_sys_motion_easing_legacy_decelerate_control_x1
  public static int m3_sys_motion_easing_legacy_decelerate_control_x2 = 0x7f07033f;              // m3_sys_motion_easing_legacy_decelerate_control_x2
  public static int m3_sys_motion_easing_legacy_decelerate_control_y1 = 0x7f070340;              // m3_sys_motion_easing_legacy_decelerate_control_y1
  public static int m3_sys_motion_easing_legacy_decelerate_control_y2 = 0x7f070341;              // m3_sys_motion_easing_legacy_decelerate_control_y2
  public static int m3_sys_motion_easing_linear_control_x1 = 0x7f070342;              // m3_sys_motion_easing_linear_control_x1
  public static int m3_sys_motion_easing_linear_control_x2 = 0x7f070343;              // m3_sys_motion_easing_linear_control_x2
  public static int m3_sys_motion_easing_linear_control_y1 = 0x7f070344;              // m3_sys_motion_easing_linear_control_y1
  public static int m3_sys_motion_easing_linear_control_y2 = 0x7f070345;              // m3_sys_motion_easing_linear_control_y2
  public static int m3_sys_motion_easing_standard_accelerate_control_x1 = 0x7f070346;              // m3_sys_motion_easing_standard_accelerate_control_x1
  public static int m3_sys_motion_easing_standard_accelerate_control_x2 = 0x7f070347;              // m3_sys_motion_easing_standard_accelerate_control_x2
  public static int m3_sys_motion_easing_standard_accelerate_control_y1 = 0x7f070348;              // m3_sys_motion_easing_standard_accelerate_control_y1
  public static int m3_sys_motion_easing_standard_accelerate_control_y2 = 0x7f070349;              // m3_sys_motion_easing_standard_accelerate_control_y2
  public static int m3_sys_motion_easing_standard_control_x1 = 0x7f07034a;              // m3_sys_motion_easing_standard_control_x1
  public static int m3_sys_motion_easing_standard_control_x2 = 0x7f07034b;              // m3_sys_motion_easing_standard_control_x2
  public static int m3_sys_motion_easing_standard_control_y1 = 0x7f07034c;              // m3_sys_motion_easing_standard_control_y1
  public static int m3_sys_motion_easing_standard_control_y2 = 0x7f07034d;              // m3_sys_motion_easing_standard_control_y2
  public static int m3_sys_motion_easing_standard_decelerate_control_x1 = 0x7f07034e;              // m3_sys_motion_easing_standard_decelerate_control_x1
  public static int m3_sys_motion_easing_standard_decelerate_control_x2 = 0x7f07034f;              // m3_sys_motion_easing_standard_decelerate_control_x2
  public static int m3_sys_motion_easing_standard_decelerate_control_y1 = 0x7f070350;              // m3_sys_motion_easing_standard_decelerate_control_y1
  public static int m3_sys_motion_easing_standard_decelerate_control_y2 = 0x7f070351;              // m3_sys_motion_easing_standard_decelerate_control_y2
  /**
   * Spring entries come in pairs of damping and stiffness per speed and kind; sorting by name
   * places damping before stiffness and effects before spatial, which is the order to follow when
   * reading them together.
   */
  public static int m3_sys_motion_expressive_spring_default_effects_damping = 0x7f070352;              // m3_sys_motion_expressive_spring_default_effects_damping
  public static int m3_sys_motion_expressive_spring_default_effects_stiffness = 0x7f070353;              // m3_sys_motion_expressive_spring_default_effects_stiffness
  public static int m3_sys_motion_expressive_spring_default_spatial_damping = 0x7f070354;              // m3_sys_motion_expressive_spring_default_spatial_damping
  public static int m3_sys_motion_expressive_spring_default_spatial_stiffness = 0x7f070355;              // m3_sys_motion_expressive_spring_default_spatial_stiffness
  public static int m3_sys_motion_expressive_spring_fast_effects_damping = 0x7f070356;              // m3_sys_motion_expressive_spring_fast_effects_damping
  public static int m3_sys_motion_expressive_spring_fast_effects_stiffness = 0x7f070357;              // m3_sys_motion_expressive_spring_fast_effects_stiffness
  public static int m3_sys_motion_expressive_spring_fast_spatial_damping = 0x7f070358;              // m3_sys_motion_expressive_spring_fast_spatial_damping
  public static int m3_sys_motion_expressive_spring_fast_spatial_stiffness = 0x7f070359;              // m3_sys_motion_expressive_spring_fast_spatial_stiffness
  public static int m3_sys_motion_expressive_spring_slow_effects_damping = 0x7f07035a;              // m3_sys_motion_expressive_spring_slow_effects_damping
  public static int m3_sys_motion_expressive_spring_slow_effects_stiffness = 0x7f07035b;              // m3_sys_motion_expressive_spring_slow_effects_stiffness
  public static int m3_sys_motion_expressive_spring_slow_spatial_damping = 0x7f07035c;              // m3_sys_motion_expressive_spring_slow_spatial_damping
  public static int m3_sys_motion_expressive_spring_slow_spatial_stiffness = 0x7f07035d;              // m3_sys_motion_expressive_spring_slow_spatial_stiffness
  /**
   * Same layout as the expressive spring set above, with its own ids from 0x7f07035e to
   * 0x7f070369; reading an expressive id where a standard one is meant still returns a value
   * without error.
   */
  public static int m3_sys_motion_standard_spring_default_effects_damping = 0x7f07035e;              // m3_sys_motion_standard_spring_default_effects_damping
  public static int m3_sys_motion_standard_spring_default_effects_stiffness = 0x7f07035f;              // m3_sys_motion_standard_spring_default_effects_stiffness
  public static int m3_sys_motion_standard_spring_default_spatial_damping = 0x7f070360;              // m3_sys_motion_standard_spring_default_spatial_damping
  public static int m3_sys_motion_standard_spring_default_spatial_stiffness = 0x7f070361;              // m3_sys_motion_standard_spring_default_spatial_stiffness
  public static int m3_sys_motion_standard_spring_fast_effects_damping = 0x7f070362;              // m3_sys_motion_standard_spring_fast_effects_damping
  public static int m3_sys_motion_standard_spring_fast_effects_stiffness = 0x7f070363;              // m3_sys_motion_standard_spring_fast_effects_stiffness
  public static int m3_sys_motion_standard_spring_fast_spatial_damping = 0x7f070364;              // m3_sys_motion_standard_spring_fast_spatial_damping
  public static int m3_sys_motion_standard_spring_fast_spatial_stiffness = 0x7f070365;              // m3_sys_motion_standard_spring_fast_spatial_stiffness
  public static int m3_sys_motion_standard_spring_slow_effects_damping = 0x7f070366;              // m3_sys_motion_standard_spring_slow_effects_damping
  public static int m3_sys_motion_standard_spring_slow_effects_stiffness = 0x7f070367;              // m3_sys_motion_standard_spring_slow_effects_stiffness
  public static int m3_sys_motion_standard_spring_slow_spatial_damping = 0x7f070368;              // m3_sys_motion_standard_spring_slow_spatial_damping
  public static int m3_sys_motion_standard_spring_slow_spatial_stiffness = 0x7f070369;              // m3_sys_motion_standard_spring_slow_spatial_stiffness
  /**
   * Corner ids are sorted by name, not by size: extra_extra_large comes first and none comes
   * between medium and small, so the field order says nothing about which value is larger.
   */
  public static int m3_sys_shape_corner_value_extra_extra_large = 0x7f07036a;              // m3_sys_shape_corner_value_extra_extra_large
  public static int m3_sys_shape_corner_value_extra_large = 0x7f07036b;              // m3_sys_shape_corner_value_extra_large
  public static int m3_sys_shape_corner_value_extra_large_increased = 0x7f07036c;              // m3_sys_shape_corner_value_extra_large_increased
  public static int m3_sys_shape_corner_value_extra_small = 0x7f07036d;              // m3_sys_shape_corner_value_extra_small
  public static int m3_sys_shape_corner_value_large = 0x7f07036e;              // m3_sys_shape_corner_value_large
  public static int m3_sys_shape_corner_value_large_increased = 0x7f07036f;              // m3_sys_shape_corner_value_large_increased
  public static int m3_sys_shape_corner_value_medium = 0x7f070370;              // m3_sys_shape_corner_value_medium
  public static int m3_sys_shape_corner_value_none = 0x7f070371;              // m3_sys_shape_corner_value_none
  public static int m3_sys_shape_corner_value_small = 0x7f070372;              // m3_sys_shape_corner_value_small
  /**
   * System state-layer opacity ids for disabled, dragged, focus, hover and pressed;
   * component-level opacity fields earlier in the class have their own ids and are separate
   * resources even where the suffix matches.
   */
  public static int m3_sys_state_disabled_state_layer_opacity = 0x7f070373;              // m3_sys_state_disabled_state_layer_opacity
  public static int m3_sys_state_dragged_state_layer_opacity = 0x7f070374;              // m3_sys_state_dragged_state_layer_opacity
  public static int m3_sys_state_focus_state_layer_opacity = 0x7f070375;              // m3_sys_state_focus_state_layer_opacity
  public static int m3_sys_state_hover_state_layer_opacity = 0x7f070376;              // m3_sys_state_hover_state_layer_opacity
  public static int m3_sys_state_pressed_state_layer_opacity = 0x7f070377;              // m3_sys_state_pressed_state_layer_opacity
  public static int m3_timepicker_display_stroke_width = 0x7f070378;              // m3_timepicker_display_stroke_width
  public static int m3_timepicker_window_elevation = 0x7f070379;              // m3_timepicker_window_elevation
  public static int m3_toolbar_button_circle_size = 0x7f07037a;              // m3_toolbar_button_circle_size
  public static int m3_toolbar_text_size_title = 0x7f07037b;              // m3_toolbar_text_size_title
  /**
   * Names starting m3e_ sort after all m3_ names because an underscore precedes letters in
   * character order, which is why this entry follows the m3_toolbar fields.
   */
  public static int m3e_searchview_appbarwithsearch_toolbar_height = 0x7f07037c;              // m3e_searchview_appbarwithsearch_toolbar_height
  /**
   * The m3expressive_ fields follow m3e_ for the same sort reason and run without a break from
   * 0x7f07037d to 0x7f070387.
   */
  public static int m3expressive_alert_dialog_bottom_padding = 0x7f07037d;              // m3expressive_alert_dialog_bottom_padding
  public static int m3expressive_alert_dialog_top_padding = 0x7f07037e;              // m3expressive_alert_dialog_top_padding
  public static int m3expressive_btn_min_height = 0x7f07037f;              // m3expressive_btn_min_height
  public static int m3expressive_btn_min_width = 0x7f070380;              // m3expressive_btn_min_width
  public static int m3expressive_nav_rail_content_margin_top = 0x7f070381;              // m3expressive_nav_rail_content_margin_top
  public static int m3expressive_nav_rail_header_items_margin = 0x7f070382;              // m3expressive_nav_rail_header_items_margin
  public static int m3expressive_nav_rail_item_leading_trailing_padding = 0x7f070383;              // m3expressive_nav_rail_item_leading_trailing_padding
  public static int m3expressive_nav_rail_item_min_height = 0x7f070384;              // m3expressive_nav_rail_item_min_height
  public static int m3expressive_nav_rail_item_spacing = 0x7f070385;              // m3expressive_nav_rail_item_spacing
  public static int m3expressive_nav_rail_item_vertical_padding = 0x7f070386;              // m3expressive_nav_rail_item_vertical_padding
  public static int m3expressive_nav_rail_min_width = 0x7f070387;              // m3expressive_nav_rail_min_width
  /**
   * The value skips 0x7f070388 here; no field of this class holds that id.
   */
  public static int material_bottom_sheet_max_width = 0x7f070389;              // material_bottom_sheet_max_width
  public static int material_clock_display_height = 0x7f07038a;              // material_clock_display_height
  public static int material_clock_display_padding = 0x7f07038b;              // material_clock_display_padding
  public static int material_clock_display_width = 0x7f07038c;              // material_clock_display_width
  public static int material_clock_face_margin_bottom = 0x7f07038d;              // material_clock_face_margin_bottom
  public static int material_clock_face_margin_top = 0x7f07038e;              // material_clock_face_margin_top
  public static int material_clock_hand_center_dot_radius = 0x7f07038f;              // material_clock_hand_center_dot_radius
  public static int material_clock_hand_padding = 0x7f070390;              // material_clock_hand_padding
  public static int material_clock_hand_stroke_width = 0x7f070391;              // material_clock_hand_stroke_width
  public static int material_clock_number_text_size = 0x7f070392;              // material_clock_number_text_size
  public static int material_clock_period_toggle_height = 0x7f070393;              // material_clock_period_toggle_height
  public static int material_clock_period_toggle_horizontal_gap = 0x7f070394;              // material_clock_period_toggle_horizontal_gap
  public static int material_clock_period_toggle_vertical_gap = 0x7f070395;              // material_clock_period_toggle_vertical_gap
  public static int material_clock_period_toggle_width = 0x7f070396;              // material_clock_period_toggle_width
  public static int material_clock_size = 0x7f070397;              // material_clock_size
  public static int material_cursor_inset = 0x7f070398;              // material_cursor_inset
  public static int material_cursor_width = 0x7f070399;              // material_cursor_width
  public static int material_divider_thickness = 0x7f07039a;              // material_divider_thickness
  /**
   * Emphasis entries hold ids like every other field here; whether the stored value is a length or
   * a fraction is set in the resource definition, so the getter must be chosen to match it.
   */
  public static int material_emphasis_disabled = 0x7f07039b;              // material_emphasis_disabled
  public static int material_emphasis_disabled_background = 0x7f07039c;              // material_emphasis_disabled_background
  public static int material_emphasis_high_type = 0x7f07039d;              // material_emphasis_high_type
  public static int material_emphasis_medium = 0x7f07039e;              // material_emphasis_medium
  /**
   * The font_1_3 and font_2_0 names pair a padding with a scale named in the field; code choosing
   * between them picks the field by its own test, and this class does not tie the two together.
   */
  public static int material_filled_edittext_font_1_3_padding_bottom = 0x7f07039f;              // material_filled_edittext_font_1_3_padding_bottom
  public static int material_filled_edittext_font_1_3_padding_top = 0x7f0703a0;              // material_filled_edittext_font_1_3_padding_top
  public static int material_filled_edittext_font_2_0_padding_bottom = 0x7f0703a1;              // material_filled_edittext_font_2_0_padding_bottom
  public static int material_filled_edittext_font_2_0_padding_top = 0x7f0703a2;              // material_filled_edittext_font_2_0_padding_top
  public static int material_font_1_3_box_collapsed_padding_top = 0x7f0703a3;              // material_font_1_3_box_collapsed_padding_top
  public static int material_font_2_0_box_collapsed_padding_top = 0x7f0703a4;              // material_font_2_0_box_collapsed_padding_top
  public static int material_helper_text_default_padding_top = 0x7f0703a5;              // material_helper_text_default_padding_top
  public static int material_helper_text_font_1_3_padding_horizontal = 0x7f0703a6;              // material_helper_text_font_1_3_padding_horizontal
  public static int material_helper_text_font_1_3_padding_top = 0x7f0703a7;              // material_helper_text_font_1_3_padding_top
  public static int material_input_text_to_prefix_suffix_padding = 0x7f0703a8;              // material_input_text_to_prefix_suffix_padding
  public static int material_textinput_default_width = 0x7f0703a9;              // material_textinput_default_width
  public static int material_textinput_max_width = 0x7f0703aa;              // material_textinput_max_width
  public static int material_textinput_min_width = 0x7f0703ab;              // material_textinput_min_width
  public static int material_textinput_min_width_with_label = 0x7f0703ac;              // material_textinput_min_width_with_label
  public static int material_time_picker_minimum_screen_height = 0x7f0703ad;              // material_time_picker_minimum_screen_height
  public static int material_time_picker_minimum_screen_width = 0x7f0703ae;              // material_time_picker_minimum_screen_width
  /**
   * The value jumps from 0x7f0703ae to 0x7f070401 here; the ids between are not named by this
   * class, so no mtrl_ id can be reached by counting up from a material_ one.
   */
  public static int mtrl_alert_dialog_background_inset_bottom = 0x7f070401;              // mtrl_alert_dialog_background_inset_bottom
  public static int mtrl_alert_dialog_background_inset_end = 0x7f070402;              // mtrl_alert_dialog_background_inset_end
  public static int mtrl_alert_dialog_background_inset_start = 0x7f070403;              // mtrl_alert_dialog_background_inset_start
  public static int mtrl_alert_dialog_background_inset_top = 0x7f070404;              // mtrl_alert_dialog_background_inset_top
  public static int mtrl_alert_dialog_picker_background_inset = 0x7f070405;              // mtrl_alert_dialog_picker_background_inset
  public static int mtrl_badge_horizontal_edge_offset = 0x7f070406;              // mtrl_badge_horizontal_edge_offset
  public static int mtrl_badge_long_text_horizontal_padding = 0x7f070407;              // mtrl_badge_long_text_horizontal_padding
  public static int mtrl_badge_size = 0x7f070408;              // mtrl_badge_size
  public static int mtrl_badge_text_horizontal_edge_offset = 0x7f070409;              // mtrl_badge_text_horizontal_edge_offset
  public static int mtrl_badge_text_size = 0x7f07040a;              // mtrl_badge_text_size
  public static int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7f07040b;              // mtrl_badge_toolbar_action_menu_item_horizontal_offset
  public static int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x7f07040c;              // mtrl_badge_toolbar_action_menu_item_vertical_offset
  public static int mtrl_badge_with_text_size = 0x7f07040d;              // mtrl_badge_with_text_size
  /**
   * This name mixes camelCase into the snake_case pattern; the field must be referenced exactly as
   * spelled, and sorting by character code puts the uppercase O before the underscore, so it
   * precedes mtrl_bottomappbar_fab_bottom_margin.
   */
  public static int mtrl_bottomappbar_fabOffsetEndMode = 0x7f07040e;              // mtrl_bottomappbar_fabOffsetEndMode
  public static int mtrl_bottomappbar_fab_bottom_margin = 0x7f07040f;              // mtrl_bottomappbar_fab_bottom_margin
  public static int mtrl_bottomappbar_fab_cradle_margin = 0x7f070410;              // mtrl_bottomappbar_fab_cradle_margin
  public static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070411;              // mtrl_bottomappbar_fab_cradle_rounded_corner_radius
  public static int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070412;              // mtrl_bottomappbar_fab_cradle_vertical_offset
  public static int mtrl_bottomappbar_height = 0x7f070413;              // mtrl_bottomappbar_height
  public static int mtrl_btn_corner_radius = 0x7f070414;              // mtrl_btn_corner_radius
  public static int mtrl_btn_dialog_btn_min_width = 0x7f070415;              // mtrl_btn_dialog_btn_min_width
  public static int mtrl_btn_disabled_elevation = 0x7f070416;              // mtrl_btn_disabled_elevation
  public static int mtrl_btn_disabled_z = 0x7f070417;              // mtrl_btn_disabled_z
  public static int mtrl_btn_elevation = 0x7f070418;              // mtrl_btn_elevation
  public static int mtrl_btn_focused_z = 0x7f070419;              // mtrl_btn_focused_z
  public static int mtrl_btn_hovered_z = 0x7f07041a;              // mtrl_btn_hovered_z
  public static int mtrl_btn_icon_btn_padding_left = 0x7f07041b;              // mtrl_btn_icon_btn_padding_left
  public static int mtrl_btn_icon_padding = 0x7f07041c;              // mtrl_btn_icon_padding
  public static int mtrl_btn_inset = 0x7f07041d;              // mtrl_btn_inset
  public static int mtrl_btn_letter_spacing = 0x7f07041e;              // mtrl_btn_letter_spacing
  public static int mtrl_btn_max_width = 0x7f07041f;              // mtrl_btn_max_width
  public static int mtrl_btn_padding_bottom = 0x7f070420;              // mtrl_btn_padding_bottom
  public static int mtrl_btn_padding_left = 0x7f070421;              // mtrl_btn_padding_left
  public static int mtrl_btn_padding_right = 0x7f070422;              // mtrl_btn_padding_right
  public static int mtrl_btn_padding_top = 0x7f070423;              // mtrl_btn_padding_top
  public static int mtrl_btn_pressed_z = 0x7f070424;              // mtrl_btn_pressed_z
  public static int mtrl_btn_snackbar_margin_horizontal = 0x7f070425;              // mtrl_btn_snackbar_margin_horizontal
  public static int mtrl_btn_stroke_size = 0x7f070426;              // mtrl_btn_stroke_size
  public static int mtrl_btn_text_btn_icon_padding = 0x7f070427;              // mtrl_btn_text_btn_icon_padding
  public static int mtrl_btn_text_btn_padding_left = 0x7f070428;              // mtrl_btn_text_btn_padding_left
  public static int mtrl_btn_text_btn_padding_right = 0x7f070429;              // mtrl_btn_text_btn_padding_right
  public static int mtrl_btn_text_size = 0x7f07042a;              // mtrl_btn_text_size
  public static int mtrl_btn_z = 0x7f07042b;              // mtrl_btn_z
  public static int mtrl_calendar_action_confirm_button_min_width = 0x7f07042c;              // mtrl_calendar_action_confirm_button_min_width
  public static int mtrl_calendar_action_height = 0x7f07042d;              // mtrl_calendar_action_height
  public static int mtrl_calendar_action_padding = 0x7f07042e;              // mtrl_calendar_action_padding
  public static int mtrl_calendar_bottom_padding = 0x7f07042f;              // mtrl_calendar_bottom_padding
  public static int mtrl_calendar_content_padding = 0x7f070430;              // mtrl_calendar_content_padding
  public static int mtrl_calendar_day_corner = 0x7f070431;              // mtrl_calendar_day_corner
  public static int mtrl_calendar_day_height = 0x7f070432;              // mtrl_calendar_day_height
  public static int mtrl_calendar_day_horizontal_padding = 0x7f070433;              // mtrl_calendar_day_horizontal_padding
  public static int mtrl_calendar_day_today_stroke = 0x7f070434;              // mtrl_calendar_day_today_stroke
  public static int mtrl_calendar_day_vertical_padding = 0x7f070435;              // mtrl_calendar_day_vertical_padding
  public static int mtrl_calendar_day_width = 0x7f070436;              // mtrl_calendar_day_width
  public static int mtrl_calendar_days_of_week_height = 0x7f070437;              // mtrl_calendar_days_of_week_height
  public static int mtrl_calendar_dialog_background_inset = 0x7f070438;              // mtrl_calendar_dialog_background_inset
  public static int mtrl_calendar_header_content_padding = 0x7f070439;              // mtrl_calendar_header_content_padding
  public static int mtrl_calendar_header_content_padding_fullscreen = 0x7f07043a;              // mtrl_calendar_header_content_padding_fullscreen
  public static int mtrl_calendar_header_divider_thickness = 0x7f07043b;              // mtrl_calendar_header_divider_thickness
  public static int mtrl_calendar_header_height = 0x7f07043c;              // mtrl_calendar_header_height
  public static int mtrl_calendar_header_height_fullscreen = 0x7f07043d;              // mtrl_calendar_header_height_fullscreen
  public static int mtrl_calendar_header_selection_line_height = 0x7f07043e;              // mtrl_calendar_header_selection_line_height
  public static int mtrl_calendar_header_text_padding = 0x7f07043f;              // mtrl_calendar_header_text_padding
  public static int mtrl_calendar_header_toggle_margin_bottom = 0x7f070440;              // mtrl_calendar_header_toggle_margin_bottom
  public static int mtrl_calendar_header_toggle_margin_top = 0x7f070441;              // mtrl_calendar_header_toggle_margin_top
  public static int mtrl_calendar_landscape_header_width = 0x7f070442;              // mtrl_calendar_landscape_header_width
  public static int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f070443;              // mtrl_calendar_maximum_default_fullscreen_minor_axis
  public static int mtrl_calendar_month_horizontal_padding = 0x7f070444;              // mtrl_calendar_month_horizontal_padding
  public static int mtrl_calendar_month_vertical_padding = 0x7f070445;              // mtrl_calendar_month_vertical_padding
  public static int mtrl_calendar_navigation_bottom_padding = 0x7f070446;              // mtrl_calendar_navigation_bottom_padding
  public static int mtrl_calendar_navigation_height = 0x7f070447;              // mtrl_calendar_navigation_height
  public static int mtrl_calendar_navigation_top_padding = 0x7f070448;              // mtrl_calendar_navigation_top_padding
  public static int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f070449;              // mtrl_calendar_selection_baseline_to_top_fullscreen
  public static int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f07044a;              // mtrl_calendar_selection_text_baseline_to_bottom
  public static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f07044b;              // mtrl_calendar_selection_text_baseline_to_bottom_fullscreen
  public static int mtrl_calendar_selection_text_baseline_to_top = 0x7f07044c;              // mtrl_calendar_selection_text_baseline_to_top
  public static int mtrl_calendar_text_input_padding_top = 0x7f07044d;              // mtrl_calendar_text_input_padding_top
  public static int mtrl_calendar_title_baseline_to_top = 0x7f07044e;              // mtrl_calendar_title_baseline_to_top
  public static int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f07044f;              // mtrl_calendar_title_baseline_to_top_fullscreen
  public static int mtrl_calendar_year_corner = 0x7f070450;              // mtrl_calendar_year_corner
  public static int mtrl_calendar_year_height = 0x7f070451;              // mtrl_calendar_year_height
  public static int mtrl_calendar_year_horizontal_padding = 0x7f070452;              // mtrl_calendar_year_horizontal_padding
  public static int mtrl_calendar_year_vertical_padding = 0x7f070453;              // mtrl_calendar_year_vertical_padding
  public static int mtrl_calendar_year_width = 0x7f070454;              // mtrl_calendar_year_width
  public static int mtrl_card_checked_icon_margin = 0x7f070455;              // mtrl_card_checked_icon_margin
  public static int mtrl_card_checked_icon_size = 0x7f070456;              // mtrl_card_checked_icon_size
  public static int mtrl_card_corner_radius = 0x7f070457;              // mtrl_card_corner_radius
  public static int mtrl_card_dragged_z = 0x7f070458;              // mtrl_card_dragged_z
  public static int mtrl_card_elevation = 0x7f070459;              // mtrl_card_elevation
  public static int mtrl_card_spacing = 0x7f07045a;              // mtrl_card_spacing
  public static int mtrl_chip_pressed_translation_z = 0x7f07045b;              // mtrl_chip_pressed_translation_z
  public static int mtrl_chip_text_size = 0x7f07045c;              // mtrl_chip_text_size
  public static int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f07045d;              // mtrl_exposed_dropdown_menu_popup_elevation
  public static int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f07045e;              // mtrl_exposed_dropdown_menu_popup_vertical_offset
  public static int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f07045f;              // mtrl_exposed_dropdown_menu_popup_vertical_padding
  public static int mtrl_extended_fab_bottom_padding = 0x7f070460;              // mtrl_extended_fab_bottom_padding
  public static int mtrl_extended_fab_disabled_elevation = 0x7f070461;              // mtrl_extended_fab_disabled_elevation
  public static int mtrl_extended_fab_disabled_translation_z = 0x7f070462;              // mtrl_extended_fab_disabled_translation_z
  public static int mtrl_extended_fab_elevation = 0x7f070463;              // mtrl_extended_fab_elevation
  public static int mtrl_extended_fab_end_padding = 0x7f070464;              // mtrl_extended_fab_end_padding
  public static int mtrl_extended_fab_end_padding_icon = 0x7f070465;              // mtrl_extended_fab_end_padding_icon
  public static int mtrl_extended_fab_icon_size = 0x7f070466;              // mtrl_extended_fab_icon_size
  public static int mtrl_extended_fab_icon_text_spacing = 0x7f070467;              // mtrl_extended_fab_icon_text_spacing
  public static int mtrl_extended_fab_min_height = 0x7f070468;              // mtrl_extended_fab_min_height
  public static int mtrl_extended_fab_min_width = 0x7f070469;              // mtrl_extended_fab_min_width
  public static int mtrl_extended_fab_start_padding = 0x7f07046a;              // mtrl_extended_fab_start_padding
  public static int mtrl_extended_fab_start_padding_icon = 0x7f07046b;              // mtrl_extended_fab_start_padding_icon
  public static int mtrl_extended_fab_top_padding = 0x7f07046c;              // mtrl_extended_fab_top_padding
  public static int mtrl_extended_fab_translation_z_base = 0x7f07046d;              // mtrl_extended_fab_translation_z_base
  public static int mtrl_extended_fab_translation_z_hovered_focused = 0x7f07046e;              // mtrl_extended_fab_translation_z_hovered_focused
  public static int mtrl_extended_fab_translation_z_pressed = 0x7f07046f;              // mtrl_extended_fab_translation_z_pressed
  public static int mtrl_fab_elevation = 0x7f070470;              // mtrl_fab_elevation
  public static int mtrl_fab_min_touch_target = 0x7f070471;              // mtrl_fab_min_touch_target
  public static int mtrl_fab_translation_z_hovered_focused = 0x7f070472;              // mtrl_fab_translation_z_hovered_focused
  public static int mtrl_fab_translation_z_pressed = 0x7f070473;              // mtrl_fab_translation_z_pressed
  public static int mtrl_focus_ring_inner_stroke_inset = 0x7f070474;              // mtrl_focus_ring_inner_stroke_inset
  public static int mtrl_focus_ring_inner_stroke_width = 0x7f070475;              // mtrl_focus_ring_inner_stroke_width
  public static int mtrl_focus_ring_outer_stroke_width = 0x7f070476;              // mtrl_focus_ring_outer_stroke_width
  /**
   * High and low ripple alpha sets each carry four ids for default, focused, hovered and pressed;
   * the two sets are not interchangeable and differ only in the word after mtrl_.
   */
  public static int mtrl_high_ripple_default_alpha = 0x7f070477;              // mtrl_high_ripple_default_alpha
  public static int mtrl_high_ripple_focused_alpha = 0x7f070478;              // mtrl_high_ripple_focused_alpha
  public static int mtrl_high_ripple_hovered_alpha = 0x7f070479;              // mtrl_high_ripple_hovered_alpha
  public static int mtrl_high_ripple_pressed_alpha = 0x7f07047a;              // mtrl_high_ripple_pressed_alpha
  public static int mtrl_low_ripple_default_alpha = 0x7f07047b;              // mtrl_low_ripple_default_alpha
  public static int mtrl_low_ripple_focused_alpha = 0x7f07047c;              // mtrl_low_ripple_focused_alpha
  public static int mtrl_low_ripple_hovered_alpha = 0x7f07047d;              // mtrl_low_ripple_hovered_alpha
  public static int mtrl_low_ripple_pressed_alpha = 0x7f07047e;              // mtrl_low_ripple_pressed_alpha
  /**
   * A second touch-target id exists above as mtrl_fab_min_touch_target (0x7f070471); the two are
   * separate resources and may hold different values.
   */
  public static int mtrl_min_touch_target_size = 0x7f07047f;              // mtrl_min_touch_target_size
  public static int mtrl_navigation_bar_item_default_icon_size = 0x7f070480;              // mtrl_navigation_bar_item_default_icon_size
  public static int mtrl_navigation_bar_item_default_margin = 0x7f070481;              // mtrl_navigation_bar_item_default_margin
  public static int mtrl_navigation_elevation = 0x7f070482;              // mtrl_navigation_elevation
  public static int mtrl_navigation_item_horizontal_padding = 0x7f070483;              // mtrl_navigation_item_horizontal_padding
  public static int mtrl_navigation_item_icon_padding = 0x7f070484;              // mtrl_navigation_item_icon_padding
  public static int mtrl_navigation_item_icon_size = 0x7f070485;              // mtrl_navigation_item_icon_size
  public static int mtrl_navigation_item_shape_horizontal_margin = 0x7f070486;              // mtrl_navigation_item_shape_horizontal_margin
  public static int mtrl_navigation_item_shape_vertical_margin = 0x7f070487;              // mtrl_navigation_item_shape_vertical_margin
  public static int mtrl_navigation_rail_active_text_size = 0x7f070488;              // mtrl_navigation_rail_active_text_size
  public static int mtrl_navigation_rail_compact_width = 0x7f070489;              // mtrl_navigation_rail_compact_width
  public static int mtrl_navigation_rail_default_width = 0x7f07048a;              // mtrl_navigation_rail_default_width
  public static int mtrl_navigation_rail_elevation = 0x7f07048b;              // mtrl_navigation_rail_elevation
  public static int mtrl_navigation_rail_icon_margin = 0x7f07048c;              // mtrl_navigation_rail_icon_margin
  public static int mtrl_navigation_rail_icon_size = 0x7f07048d;              // mtrl_navigation_rail_icon_size
  public static int mtrl_navigation_rail_margin = 0x7f07048e;              // mtrl_navigation_rail_margin
  public static int mtrl_navigation_rail_text_bottom_margin = 0x7f07048f;              // mtrl_navigation_rail_text_bottom_margin
  public static int mtrl_navigation_rail_text_size = 0x7f070490;              // mtrl_navigation_rail_text_size
  /**
   * Circular progress ids come in inset, size and track thickness groups with extra_small, medium
   * and small variants; sorting by name places the unsuffixed entry first and extra_small before
   * medium, so the order is not the order of size.
   */
  public static int mtrl_progress_circular_inset = 0x7f070491;              // mtrl_progress_circular_inset
  public static int mtrl_progress_circular_inset_extra_small = 0x7f070492;              // mtrl_progress_circular_inset_extra_small
  public static int mtrl_progress_circular_inset_medium = 0x7f070493;              // mtrl_progress_circular_inset_medium
  public static int mtrl_progress_circular_inset_small = 0x7f070494;              // mtrl_progress_circular_inset_small
  public static int mtrl_progress_circular_radius = 0x7f070495;              // mtrl_progress_circular_radius
  public static int mtrl_progress_circular_size = 0x7f070496;              // mtrl_progress_circular_size
  public static int mtrl_progress_circular_size_extra_small = 0x7f070497;              // mtrl_progress_circular_size_extra_small
  public static int mtrl_progress_circular_size_medium = 0x7f070498;              // mtrl_progress_circular_size_medium
  public static int mtrl_progress_circular_size_small = 0x7f070499;              // mtrl_progress_circular_size_small
  public static int mtrl_progress_circular_track_thickness_extra_small = 0x7f07049a;              // mtrl_progress_circular_track_thickness_extra_small
  public static int mtrl_progress_circular_track_thickness_medium = 0x7f07049b;              // mtrl_progress_circular_track_thickness_medium
  public static int mtrl_progress_circular_track_thickness_small = 0x7f07049c;              // mtrl_progress_circular_track_thickness_small
  public static int mtrl_progress_indicator_full_rounded_corner_radius = 0x7f07049d;              // mtrl_progress_indicator_full_rounded_corner_radius
  public static int mtrl_progress_track_thickness = 0x7f07049e;              // mtrl_progress_track_thickness
  public static int mtrl_shape_corner_size_large_component = 0x7f07049f;              // mtrl_shape_corner_size_large_component
  public static int mtrl_shape_corner_size_medium_component = 0x7f0704a0;              // mtrl_shape_corner_size_medium_component
  public static int mtrl_shape_corner_size_small_component = 0x7f0704a1;              // mtrl_shape_corner_size_small_component
  public static int mtrl_slider_halo_radius = 0x7f0704a2;              // mtrl_slider_halo_radius
  public static int mtrl_slider_label_padding = 0x7f0704a3;              // mtrl_slider_label_padding
  public static int mtrl_slider_label_radius = 0x7f0704a4;              // mtrl_slider_label_radius
  public static int mtrl_slider_label_square_side = 0x7f0704a5;              // mtrl_slider_label_square_side
  public static int mtrl_slider_thumb_elevation = 0x7f0704a6;              // mtrl_slider_thumb_elevation
  public static int mtrl_slider_thumb_radius = 0x7f0704a7;              // mtrl_slider_thumb_radius
  public static int mtrl_slider_tick_min_spacing = 0x7f0704a8;              // mtrl_slider_tick_min_spacing
  public static int mtrl_slider_tick_radius = 0x7f0704a9;              // mtrl_slider_tick_radius
  public static int mtrl_slider_track_height = 0x7f0704aa;              // mtrl_slider_track_height
  public static int mtrl_slider_track_side_padding = 0x7f0704ab;              // mtrl_slider_track_side_padding
  public static int mtrl_slider_widget_height = 0x7f0704ac;              // mtrl_slider_widget_height
  public static int mtrl_snackbar_action_text_color_alpha = 0x7f0704ad;              // mtrl_snackbar_action_text_color_alpha
  public static int mtrl_snackbar_background_corner_radius = 0x7f0704ae;              // mtrl_snackbar_background_corner_radius
  public static int mtrl_snackbar_background_overlay_color_alpha = 0x7f0704af;              // mtrl_snackbar_background_overlay_color_alpha
  public static int mtrl_snackbar_margin = 0x7f0704b0;              // mtrl_snackbar_margin
  public static int mtrl_snackbar_message_margin_horizontal = 0x7f0704b1;              // mtrl_snackbar_message_margin_horizontal
  public static int mtrl_snackbar_padding_horizontal = 0x7f0704b2;              // mtrl_snackbar_padding_horizontal
  public static int mtrl_switch_text_padding = 0x7f0704b3;              // mtrl_switch_text_padding
  public static int mtrl_switch_thumb_elevation = 0x7f0704b4;              // mtrl_switch_thumb_elevation
  public static int mtrl_switch_thumb_icon_size = 0x7f0704b5;              // mtrl_switch_thumb_icon_size
  public static int mtrl_switch_thumb_size = 0x7f0704b6;              // mtrl_switch_thumb_size
  public static int mtrl_switch_track_height = 0x7f0704b7;              // mtrl_switch_track_height
  public static int mtrl_switch_track_width = 0x7f0704b8;              // mtrl_switch_track_width
  public static int mtrl_textinput_box_corner_radius_medium = 0x7f0704b9;              // mtrl_textinput_box_corner_radius_medium
  public static int mtrl_textinput_box_corner_radius_small = 0x7f0704ba;              // mtrl_textinput_box_corner_radius_small
  public static int mtrl_textinput_box_label_cutout_padding = 0x7f0704bb;              // mtrl_textinput_box_label_cutout_padding
  public static int mtrl_textinput_box_stroke_width_default = 0x7f0704bc;              // mtrl_textinput_box_stroke_width_default
  public static int mtrl_textinput_box_stroke_width_focused = 0x7f0704bd;              // mtrl_textinput_box_stroke_width_focused
  public static int mtrl_textinput_counter_margin_start = 0x7f0704be;              // mtrl_textinput_counter_margin_start
  public static int mtrl_textinput_end_icon_margin_start = 0x7f0704bf;              // mtrl_textinput_end_icon_margin_start
  public static int mtrl_textinput_outline_box_expanded_padding = 0x7f0704c0;              // mtrl_textinput_outline_box_expanded_padding
  public static int mtrl_textinput_start_icon_margin_end = 0x7f0704c1;              // mtrl_textinput_start_icon_margin_end
  public static int mtrl_toolbar_default_height = 0x7f0704c2;              // mtrl_toolbar_default_height
  /**
   * The tooltip names also use camelCase, so arrowSize, cornerSize, minHeight, minWidth and
   * padding sort by character code and must be written with their exact capitalisation.
   */
  public static int mtrl_tooltip_arrowSize = 0x7f0704c3;              // mtrl_tooltip_arrowSize
  public static int mtrl_tooltip_cornerSize = 0x7f0704c4;              // mtrl_tooltip_cornerSize
  public static int mtrl_tooltip_minHeight = 0x7f0704c5;              // mtrl_tooltip_minHeight
  public static int mtrl_tooltip_minWidth = 0x7f0704c6;              // mtrl_tooltip_minWidth
  public static int mtrl_tooltip_padding = 0x7f0704c7;              // mtrl_tooltip_padding
  /**
   * Last field, holding the highest id in the class, 0x7f0704c8.
   */
  public static int mtrl_transition_shared_axis_slide_distance = 0x7f0704c8;              // mtrl_transition_shared_axis_slide_distance

  /**
   * Private and empty so no instance can be created; every use goes through the static fields.
   */
  private R$dimen() { }
}
