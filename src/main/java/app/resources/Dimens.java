/*
 * Holds int identifiers for dimension values as public static final fields, whose numbers rise in
 * step with the alphabetical order of their names. Most fields take their number from an inline
 * constant expression, so javac copies the number into every class that reads them. The rest are
 * blank finals set in the static block at the end, so readers load them at run time, and the first
 * such read starts this class's initialization. No field is reassigned after that block runs.
 */
package app.resources;

/**
 * Has only static fields, so callers use it purely through the class name, as in
 * Dimens.tooltip_margin; nothing is held per instance.
 */
public final class Dimens {
	
	/**
	 * An inline constant expression makes this a constant variable, so a caller compiled against
	 * it holds 2131100408 directly; editing the number here changes nothing in already compiled
	 * callers until they are rebuilt.
	 */
	static public final int abc_action_bar_content_inset_material=2131100408;
	static public final int abc_action_bar_content_inset_with_nav=2131100409;
	static public final int abc_action_bar_default_height_material=2131100410;
	static public final int abc_action_bar_default_padding_end_material=2131100411;
	static public final int abc_action_bar_default_padding_start_material=2131100412;
	static public final int abc_action_bar_elevation_material=2131100413;
	static public final int abc_action_bar_icon_vertical_padding_material=2131100414;
	static public final int abc_action_bar_overflow_padding_end_material=2131100415;
	static public final int abc_action_bar_overflow_padding_start_material=2131100416;
	/**
	 * Left blank and given 2131100417 in the static block, filling the gap between 2131100416
	 * above and 2131100419 below; because it is not a constant variable it cannot serve as a
	 * switch case label or an annotation element value, unlike its inline neighbours.
	 */
	static public final int abc_action_bar_stacked_max_height;
	static public final int abc_action_bar_stacked_tab_max_width;
	static public final int abc_action_bar_subtitle_bottom_margin_material=2131100419;
	static public final int abc_action_bar_subtitle_top_margin_material=2131100420;
	static public final int abc_action_button_min_height_material=2131100421;
	static public final int abc_action_button_min_width_material=2131100422;
	static public final int abc_action_button_min_width_overflow_material=2131100423;
	static public final int abc_alert_dialog_button_bar_height=2131100424;
	static public final int abc_alert_dialog_button_dimen=2131100425;
	static public final int abc_button_inset_horizontal_material=2131100426;
	static public final int abc_button_inset_vertical_material=2131100427;
	static public final int abc_button_padding_horizontal_material=2131100428;
	static public final int abc_button_padding_vertical_material=2131100429;
	/**
	 * Both of these are assigned in the static block, taking 2131100430 and 2131100431, which sit
	 * between 2131100429 and 2131100432 on the inline lines around them.
	 */
	static public final int abc_cascading_menus_min_smallest_width;
	static public final int abc_config_prefDialogWidth;
	static public final int abc_control_corner_material=2131100432;
	static public final int abc_control_inset_material=2131100433;
	static public final int abc_control_padding_material=2131100434;
	static public final int abc_dialog_corner_radius_material=2131100435;
	static public final int abc_dialog_fixed_height_major=2131100436;
	static public final int abc_dialog_fixed_height_minor=2131100437;
	static public final int abc_dialog_fixed_width_major=2131100438;
	static public final int abc_dialog_fixed_width_minor=2131100439;
	static public final int abc_dialog_list_padding_bottom_no_buttons=2131100440;
	static public final int abc_dialog_list_padding_top_no_title=2131100441;
	static public final int abc_dialog_min_width_major=2131100442;
	static public final int abc_dialog_min_width_minor=2131100443;
	static public final int abc_dialog_padding_material=2131100444;
	static public final int abc_dialog_padding_top_material=2131100445;
	static public final int abc_dialog_title_divider_material=2131100446;
	static public final int abc_disabled_alpha_material_dark=2131100447;
	static public final int abc_disabled_alpha_material_light=2131100448;
	/**
	 * Set later to 2131100449 and 2131100450; a caller reads the live field value, so a change in
	 * the static block reaches callers without recompiling them.
	 */
	static public final int abc_dropdownitem_icon_width;
	static public final int abc_dropdownitem_text_padding_left;
	static public final int abc_dropdownitem_text_padding_right=2131100451;
	static public final int abc_edit_text_inset_bottom_material=2131100452;
	static public final int abc_edit_text_inset_horizontal_material=2131100453;
	static public final int abc_edit_text_inset_top_material=2131100454;
	static public final int abc_floating_window_z=2131100455;
	static public final int abc_list_item_height_large_material=2131100456;
	static public final int abc_list_item_height_material=2131100457;
	static public final int abc_list_item_height_small_material=2131100458;
	static public final int abc_list_item_padding_horizontal_material=2131100459;
	static public final int abc_panel_menu_list_width=2131100460;
	static public final int abc_progress_bar_height_material=2131100461;
	/**
	 * Assigned 2131100462 and 2131100463 in the static block, between 2131100461 and 2131100464
	 * here.
	 */
	static public final int abc_search_view_preferred_height;
	static public final int abc_search_view_preferred_width;
	static public final int abc_seekbar_track_background_height_material=2131100464;
	static public final int abc_seekbar_track_progress_height_material=2131100465;
	static public final int abc_select_dialog_padding_start_material=2131100466;
	static public final int abc_switch_padding=2131100467;
	static public final int abc_text_size_body_1_material=2131100468;
	static public final int abc_text_size_body_2_material=2131100469;
	static public final int abc_text_size_button_material=2131100470;
	static public final int abc_text_size_caption_material=2131100471;
	static public final int abc_text_size_display_1_material=2131100472;
	static public final int abc_text_size_display_2_material=2131100473;
	static public final int abc_text_size_display_3_material=2131100474;
	static public final int abc_text_size_display_4_material=2131100475;
	static public final int abc_text_size_headline_material=2131100476;
	static public final int abc_text_size_large_material=2131100477;
	static public final int abc_text_size_medium_material=2131100478;
	static public final int abc_text_size_menu_header_material=2131100479;
	static public final int abc_text_size_menu_material=2131100480;
	static public final int abc_text_size_small_material=2131100481;
	static public final int abc_text_size_subhead_material=2131100482;
	static public final int abc_text_size_subtitle_material_toolbar=2131100483;
	static public final int abc_text_size_title_material=2131100484;
	static public final int abc_text_size_title_material_toolbar=2131100485;
	/**
	 * The numbers jump from 2131100485 to 2131100493 at this point, so the fields do not form one
	 * dense range and no field may be computed from another by adding an offset.
	 */
	static public final int compat_button_inset_horizontal_material=2131100493;
	static public final int compat_button_inset_vertical_material=2131100494;
	static public final int compat_button_padding_horizontal_material=2131100495;
	static public final int compat_button_padding_vertical_material=2131100496;
	static public final int compat_control_corner_material=2131100497;
	static public final int compat_notification_large_icon_max_height=2131100498;
	static public final int compat_notification_large_icon_max_width=2131100499;
	/**
	 * Another jump, from 2131100499 to 2131100547; ordering by number still matches ordering by
	 * name.
	 */
	static public final int disabled_alpha_material_dark=2131100547;
	static public final int disabled_alpha_material_light=2131100548;
	static public final int highlight_alpha_material_colored=2131100552;
	static public final int highlight_alpha_material_dark=2131100553;
	static public final int highlight_alpha_material_light=2131100554;
	static public final int hint_alpha_material_dark=2131100555;
	static public final int hint_alpha_material_light=2131100556;
	static public final int hint_pressed_alpha_material_dark=2131100557;
	static public final int hint_pressed_alpha_material_light=2131100558;
	/**
	 * Numbering resumes at 2131100730 after 2131100558, another skipped stretch.
	 */
	static public final int notification_action_icon_size=2131100730;
	static public final int notification_action_text_size=2131100731;
	static public final int notification_big_circle_margin=2131100732;
	static public final int notification_content_margin_start=2131100733;
	static public final int notification_large_icon_height=2131100734;
	static public final int notification_large_icon_width=2131100735;
	static public final int notification_main_column_padding_top=2131100736;
	static public final int notification_media_narrow_margin=2131100737;
	static public final int notification_right_icon_size=2131100738;
	static public final int notification_right_side_padding_top=2131100739;
	static public final int notification_small_icon_background_padding=2131100740;
	static public final int notification_small_icon_size_as_large=2131100741;
	static public final int notification_subtext_size=2131100742;
	static public final int notification_top_pad=2131100743;
	static public final int notification_top_pad_large_text=2131100744;
	/**
	 * Starts the last group at 2131100750; the blank finals in this group take 2131100753,
	 * 2131100754, 2131100756 and 2131100757.
	 */
	static public final int tooltip_corner_radius=2131100750;
	static public final int tooltip_horizontal_padding=2131100751;
	static public final int tooltip_margin=2131100752;
	/**
	 * Both assigned in the static block, covering 2131100753 and 2131100754 between 2131100752 and
	 * 2131100755.
	 */
	static public final int tooltip_precise_anchor_extra_offset;
	static public final int tooltip_precise_anchor_threshold;
	static public final int tooltip_vertical_padding=2131100755;
	/**
	 * Assigned 2131100756 and 2131100757 below, the two highest numbers in this class.
	 */
	static public final int tooltip_y_offset_non_touch;
	static public final int tooltip_y_offset_touch;
		
	// Assigned at class initialization, so these are not compile-time constants.
	static {
		// Each blank final declared above has to be assigned exactly once in this block; dropping
		// a line or assigning a field twice fails compilation under definite-assignment rules.
		abc_action_bar_stacked_max_height=2131100417;
		abc_action_bar_stacked_tab_max_width=2131100418;
		abc_cascading_menus_min_smallest_width=2131100430;
		abc_config_prefDialogWidth=2131100431;
		abc_dropdownitem_icon_width=2131100449;
		abc_dropdownitem_text_padding_left=2131100450;
		abc_search_view_preferred_height=2131100462;
		abc_search_view_preferred_width=2131100463;
		tooltip_precise_anchor_extra_offset=2131100753;
		tooltip_precise_anchor_threshold=2131100754;
		tooltip_y_offset_non_touch=2131100756;
		// The block runs once, on the first access that needs initialization, for instance another
		// class reading tooltip_y_offset_touch; reading an inline constant such as tooltip_margin
		// does not run it, since that number was copied into the caller.
		tooltip_y_offset_touch=2131100757;
	}
}
