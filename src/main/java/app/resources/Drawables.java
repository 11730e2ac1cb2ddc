/*
 * Holds int identifiers for drawable resources as public static final fields, numbered upward in
 * the same order as their names sort. Fields with an inline constant expression are compile-time
 * constants whose numbers get copied into any class that reads them. Fields declared without a
 * value are blank finals filled in by the static block at the end; reads of those go to the field
 * itself and can trigger this class's one-time initialization. Values never change after that
 * block.
 */
package app.resources;

/**
 * Offers no methods; callers read the fields directly, as in Drawables.tooltip_frame_dark.
 */
public final class Drawables {

	/**
	 * Lowest number in the class, 2131165191, assigned in the static block; as a blank final it is
	 * not usable in switch case labels, while an inline one such as
	 * abc_action_bar_item_background_material is.
	 */
	static public final int abc_ab_share_pack_mtrl_alpha;
	static public final int abc_action_bar_item_background_material=2131165192;
	/**
	 * These three take 2131165193, 2131165194 and 2131165195 in the static block, between
	 * 2131165192 and 2131165196 on the inline lines.
	 */
	static public final int abc_btn_borderless_material;
	static public final int abc_btn_check_material;
	static public final int abc_btn_check_material_anim;
	static public final int abc_btn_check_to_on_mtrl_000=2131165196;
	static public final int abc_btn_check_to_on_mtrl_015=2131165197;
	/**
	 * Four blank finals in a row, given 2131165198 through 2131165201 below.
	 */
	static public final int abc_btn_colored_material;
	static public final int abc_btn_default_mtrl_shape;
	static public final int abc_btn_radio_material;
	static public final int abc_btn_radio_material_anim;
	static public final int abc_btn_radio_to_on_mtrl_000=2131165202;
	static public final int abc_btn_radio_to_on_mtrl_015=2131165203;
	static public final int abc_btn_switch_to_on_mtrl_00001=2131165204;
	static public final int abc_btn_switch_to_on_mtrl_00012=2131165205;
	/**
	 * Assigned 2131165206, 2131165207 and 2131165208 in the static block, so the sequence stays
	 * continuous up to 2131165209.
	 */
	static public final int abc_cab_background_internal_bg;
	static public final int abc_cab_background_top_material;
	static public final int abc_cab_background_top_mtrl_alpha;
	static public final int abc_control_background_material=2131165209;
	/**
	 * Set to 2131165210 and 2131165211 below.
	 */
	static public final int abc_dialog_material_background;
	static public final int abc_edit_text_material;
	static public final int abc_ic_ab_back_material=2131165212;
	static public final int abc_ic_arrow_drop_right_black_24dp=2131165213;
	static public final int abc_ic_clear_material=2131165214;
	/**
	 * Set to 2131165215 below, between the inline 2131165214 and 2131165216.
	 */
	static public final int abc_ic_commit_search_api_mtrl_alpha;
	static public final int abc_ic_go_search_api_material=2131165216;
	/**
	 * Set to 2131165217 and 2131165218 below; the nearby group of three takes 2131165220 to
	 * 2131165222.
	 */
	static public final int abc_ic_menu_copy_mtrl_am_alpha;
	static public final int abc_ic_menu_cut_mtrl_alpha;
	static public final int abc_ic_menu_overflow_material=2131165219;
	static public final int abc_ic_menu_paste_mtrl_am_alpha;
	static public final int abc_ic_menu_selectall_mtrl_alpha;
	static public final int abc_ic_menu_share_mtrl_alpha;
	static public final int abc_ic_search_api_material=2131165223;
	static public final int abc_ic_star_black_16dp=2131165224;
	static public final int abc_ic_star_black_36dp=2131165225;
	static public final int abc_ic_star_black_48dp=2131165226;
	static public final int abc_ic_star_half_black_16dp=2131165227;
	static public final int abc_ic_star_half_black_36dp=2131165228;
	static public final int abc_ic_star_half_black_48dp=2131165229;
	static public final int abc_ic_voice_search_api_material=2131165230;
	static public final int abc_item_background_holo_dark=2131165231;
	static public final int abc_item_background_holo_light=2131165232;
	static public final int abc_list_divider_material=2131165233;
	/**
	 * Set to 2131165234 in the static block, between 2131165233 and 2131165235.
	 */
	static public final int abc_list_divider_mtrl_alpha;
	static public final int abc_list_focused_holo=2131165235;
	static public final int abc_list_longpressed_holo=2131165236;
	static public final int abc_list_pressed_holo_dark=2131165237;
	static public final int abc_list_pressed_holo_light=2131165238;
	static public final int abc_list_selector_background_transition_holo_dark=2131165239;
	static public final int abc_list_selector_background_transition_holo_light=2131165240;
	static public final int abc_list_selector_disabled_holo_dark=2131165241;
	static public final int abc_list_selector_disabled_holo_light=2131165242;
	static public final int abc_list_selector_holo_dark=2131165243;
	static public final int abc_list_selector_holo_light=2131165244;
	/**
	 * Five consecutive blank finals, given 2131165245 through 2131165249.
	 */
	static public final int abc_menu_hardkey_panel_mtrl_mult;
	static public final int abc_popup_background_mtrl_mult;
	static public final int abc_ratingbar_indicator_material;
	static public final int abc_ratingbar_material;
	static public final int abc_ratingbar_small_material;
	static public final int abc_scrubber_control_off_mtrl_alpha=2131165250;
	static public final int abc_scrubber_control_to_pressed_mtrl_000=2131165251;
	static public final int abc_scrubber_control_to_pressed_mtrl_005=2131165252;
	static public final int abc_scrubber_primary_mtrl_alpha=2131165253;
	static public final int abc_scrubber_track_mtrl_alpha=2131165254;
	/**
	 * This run of blank finals takes 2131165255 through 2131165262, interrupted only by the inline
	 * 2131165263 just after it.
	 */
	static public final int abc_seekbar_thumb_material;
	static public final int abc_seekbar_tick_mark_material;
	static public final int abc_seekbar_track_material;
	static public final int abc_spinner_mtrl_am_alpha;
	static public final int abc_spinner_textfield_background_material;
	static public final int abc_switch_thumb_material;
	static public final int abc_switch_track_mtrl_alpha;
	static public final int abc_tab_indicator_material;
	static public final int abc_tab_indicator_mtrl_alpha=2131165263;
	/**
	 * The longest run of blank finals, assigned 2131165264 through 2131165275 in the static block,
	 * directly before the inline 2131165276.
	 */
	static public final int abc_text_cursor_material;
	static public final int abc_text_select_handle_left_mtrl_dark;
	static public final int abc_text_select_handle_left_mtrl_light;
	static public final int abc_text_select_handle_middle_mtrl_dark;
	static public final int abc_text_select_handle_middle_mtrl_light;
	static public final int abc_text_select_handle_right_mtrl_dark;
	static public final int abc_text_select_handle_right_mtrl_light;
	static public final int abc_textfield_activated_mtrl_alpha;
	static public final int abc_textfield_default_mtrl_alpha;
	static public final int abc_textfield_search_activated_mtrl_alpha;
	static public final int abc_textfield_search_default_mtrl_alpha;
	static public final int abc_textfield_search_material;
	/**
	 * Inline constant 2131165276 closes the abc_ names; the next field jumps to 2131165285, so the
	 * numbers are not contiguous and must not be derived by offset.
	 */
	static public final int abc_vector_test=2131165276;
	static public final int btn_checkbox_checked_mtrl=2131165285;
    static public final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131165286;
	static public final int btn_checkbox_unchecked_mtrl=2131165287;
    static public final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131165288;
    static public final int btn_radio_off_mtrl=2131165289;
    static public final int btn_radio_off_to_on_mtrl_animation=2131165290;
    static public final int btn_radio_on_mtrl=2131165291;
    static public final int btn_radio_on_to_off_mtrl_animation=2131165292;
    /**
     * Numbering resumes at 2131165362 after 2131165292, another skipped stretch.
     */
    static public final int notification_action_background=2131165362;
	static public final int notification_bg=2131165363;
	static public final int notification_bg_low=2131165364;
	static public final int notification_bg_low_normal=2131165365;
	static public final int notification_bg_low_pressed=2131165366;
	static public final int notification_bg_normal=2131165367;
	static public final int notification_bg_normal_pressed=2131165368;
	static public final int notification_icon_background=2131165369;
	static public final int notification_template_icon_bg=2131165370;
	static public final int notification_template_icon_low_bg=2131165371;
	static public final int notification_tile_bg=2131165372;
	static public final int notify_panel_notification_icon_bg=2131165373;
	/**
	 * Starts at 2131165375, one past the skipped 2131165374 after 2131165373, and holds the
	 * highest two numbers here.
	 */
	static public final int tooltip_frame_dark=2131165375;
	static public final int tooltip_frame_light=2131165376;
	
	// Assigned at class initialization, so these are not compile-time constants.
	static {
		// Every blank final above is assigned once here; missing or repeating an assignment is a
		// compile error, and a changed value reaches callers without recompiling them because they
		// read the field at run time.
		abc_ab_share_pack_mtrl_alpha=2131165191;
		abc_btn_borderless_material=2131165193;
		abc_btn_check_material=2131165194;
		abc_btn_check_material_anim=2131165195;
		abc_btn_colored_material=2131165198;
		abc_btn_default_mtrl_shape=2131165199;
		abc_btn_radio_material=2131165200;
		abc_btn_radio_material_anim=2131165201;
		abc_cab_background_internal_bg=2131165206;
		abc_cab_background_top_material=2131165207;
		abc_cab_background_top_mtrl_alpha=2131165208;
		abc_dialog_material_background=2131165210;
		abc_edit_text_material=2131165211;
		abc_ic_commit_search_api_mtrl_alpha=2131165215;
		abc_ic_menu_copy_mtrl_am_alpha=2131165217;
		abc_ic_menu_cut_mtrl_alpha=2131165218;
		abc_ic_menu_paste_mtrl_am_alpha=2131165220;
		abc_ic_menu_selectall_mtrl_alpha=2131165221;
		abc_ic_menu_share_mtrl_alpha=2131165222;
		abc_list_divider_mtrl_alpha=2131165234;
		abc_menu_hardkey_panel_mtrl_mult=2131165245;
		abc_popup_background_mtrl_mult=2131165246;
		abc_ratingbar_indicator_material=2131165247;
		abc_ratingbar_material=2131165248;
		abc_ratingbar_small_material=2131165249;
		abc_seekbar_thumb_material=2131165255;
		abc_seekbar_tick_mark_material=2131165256;
		abc_seekbar_track_material=2131165257;
		abc_spinner_mtrl_am_alpha=2131165258;
		abc_spinner_textfield_background_material=2131165259;
		abc_switch_thumb_material=2131165260;
		abc_switch_track_mtrl_alpha=2131165261;
		abc_tab_indicator_material=2131165262;
		abc_text_cursor_material=2131165264;
		abc_text_select_handle_left_mtrl_dark=2131165265;
		abc_text_select_handle_left_mtrl_light=2131165266;
		abc_text_select_handle_middle_mtrl_dark=2131165267;
		abc_text_select_handle_middle_mtrl_light=2131165268;
		abc_text_select_handle_right_mtrl_dark=2131165269;
		abc_text_select_handle_right_mtrl_light=2131165270;
		abc_textfield_activated_mtrl_alpha=2131165271;
		abc_textfield_default_mtrl_alpha=2131165272;
		abc_textfield_search_activated_mtrl_alpha=2131165273;
		abc_textfield_search_default_mtrl_alpha=2131165274;
		// Runs once, on the first access that needs initialization, such as another class reading
		// abc_textfield_search_material; reading an inline constant like tooltip_frame_light does
		// not run it.
		abc_textfield_search_material=2131165275;
	}
}
