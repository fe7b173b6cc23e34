package com.selnerex;

/**
 * Each constant is a compile-time int, so Java copies the number into every class that reads it. A
 * changed value here reaches callers only after they are recompiled.
 */
public final class R$dimen {
    /**
     * Android resource IDs pack three fields as 0xPPTTEEEE: package, type and entry. For example,
     * 2131361792 is 0x7F0A0000: package 0x7F, type 0x0A, entry 0.
     */
    public static final int abc_action_bar_default_height_material = 2131361792;
    public static final int abc_action_bar_default_padding_material = 2131361793;
    /**
     * IDs here do not follow name order. This entry is 0x7F0A000B, while the name after it is
     * 0x7F0A0001. Look values up by name, never by position in the list.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361803;
    public static final int abc_action_bar_progress_bar_size = 2131361794;
    public static final int abc_action_bar_stacked_max_height = 2131361804;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361805;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361806;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361807;
    public static final int abc_action_button_min_height_material = 2131361808;
    public static final int abc_action_button_min_width_material = 2131361809;
    public static final int abc_action_button_min_width_overflow_material = 2131361810;
    public static final int abc_button_inset_horizontal_material = 2131361811;
    public static final int abc_button_inset_vertical_material = 2131361812;
    public static final int abc_button_padding_horizontal_material = 2131361813;
    public static final int abc_button_padding_vertical_material = 2131361814;
    /**
     * All dimension IDs share the prefix 0x7F0A. Only the low 16 bits differ, so no two fields in
     * this class may hold the same value.
     */
    public static final int abc_config_prefDialogWidth = 2131361797;
    public static final int abc_control_corner_material = 2131361815;
    public static final int abc_control_inset_material = 2131361816;
    public static final int abc_control_padding_material = 2131361817;
    public static final int abc_dropdownitem_icon_width = 2131361818;
    public static final int abc_dropdownitem_text_padding_left = 2131361819;
    public static final int abc_dropdownitem_text_padding_right = 2131361820;
    public static final int abc_panel_menu_list_width = 2131361821;
    public static final int abc_search_view_preferred_width = 2131361822;
    public static final int abc_search_view_text_min_width = 2131361798;
    public static final int abc_text_size_body_1_material = 2131361823;
    public static final int abc_text_size_body_2_material = 2131361824;
    public static final int abc_text_size_button_material = 2131361825;
    public static final int abc_text_size_caption_material = 2131361826;
    public static final int abc_text_size_display_1_material = 2131361827;
    public static final int abc_text_size_display_2_material = 2131361828;
    public static final int abc_text_size_display_3_material = 2131361829;
    public static final int abc_text_size_display_4_material = 2131361830;
    public static final int abc_text_size_headline_material = 2131361831;
    public static final int abc_text_size_large_material = 2131361832;
    public static final int abc_text_size_medium_material = 2131361833;
    public static final int abc_text_size_menu_material = 2131361834;
    public static final int abc_text_size_small_material = 2131361835;
    public static final int abc_text_size_subhead_material = 2131361836;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361795;
    public static final int abc_text_size_title_material = 2131361837;
    public static final int abc_text_size_title_material_toolbar = 2131361796;
    public static final int activity_horizontal_margin = 2131361838;
    public static final int activity_vertical_margin = 2131361839;
    public static final int alphabet_size = 2131361840;
    public static final int com_facebook_likeboxcountview_border_radius = 2131361841;
    public static final int com_facebook_likeboxcountview_border_width = 2131361842;
    public static final int com_facebook_likeboxcountview_caret_height = 2131361843;
    public static final int com_facebook_likeboxcountview_caret_width = 2131361844;
    public static final int com_facebook_likeboxcountview_text_padding = 2131361845;
    public static final int com_facebook_likeboxcountview_text_size = 2131361846;
    public static final int com_facebook_likeview_edge_padding = 2131361847;
    public static final int com_facebook_likeview_internal_padding = 2131361848;
    public static final int com_facebook_likeview_text_size = 2131361849;
    public static final int com_facebook_profilepictureview_preset_size_large = 2131361850;
    public static final int com_facebook_profilepictureview_preset_size_normal = 2131361851;
    public static final int com_facebook_profilepictureview_preset_size_small = 2131361852;
    public static final int com_facebook_share_button_compound_drawable_padding = 2131361853;
    public static final int com_facebook_share_button_padding_bottom = 2131361854;
    public static final int com_facebook_share_button_padding_left = 2131361855;
    public static final int com_facebook_share_button_padding_right = 2131361856;
    public static final int com_facebook_share_button_padding_top = 2131361857;
    public static final int com_facebook_share_button_text_size = 2131361858;
    public static final int com_facebook_tooltip_horizontal_padding = 2131361859;
    /**
     * These four take entries 0x07 to 0x0A, between the lower abc_ entries and
     * abc_action_bar_icon_vertical_padding_material at 0x0B.
     */
    public static final int dialog_fixed_height_major = 2131361799;
    public static final int dialog_fixed_height_minor = 2131361800;
    public static final int dialog_fixed_width_major = 2131361801;
    public static final int dialog_fixed_width_minor = 2131361802;
    public static final int disabled_alpha_material_dark = 2131361860;
    public static final int disabled_alpha_material_light = 2131361861;
    public static final int half_padding = 2131361862;
    public static final int header_footer_left_right_padding = 2131361863;
    public static final int header_footer_top_bottom_padding = 2131361864;
    public static final int indicator_corner_radius = 2131361865;
    public static final int indicator_internal_padding = 2131361866;
    public static final int indicator_right_padding = 2131361867;
    public static final int scan_device_margin = 2131361868;
    public static final int scan_device_margin_init = 2131361869;
    public static final int scan_text = 2131361870;
    public static final int standard_padding = 2131361871;
    public static final int tab_psts_indicatorheight = 2131361872;
    public static final int tab_psts_tabpaddingleftright = 2131361873;
    public static final int tab_psts_title_selected_size = 2131361874;
    public static final int tab_psts_title_size = 2131361875;
    public static final int tab_psts_underlineheight = 2131361876;
    public static final int timer_height = 2131361877;
    public static final int timer_padding = 2131361878;
    public static final int timer_width = 2131361879;
    public static final int title_height = 2131361880;
    public static final int umeng_socialize_pad_window_height = 2131361881;
    public static final int umeng_socialize_pad_window_width = 2131361882;
    public static final int wifi_card_nomal = 2131361883;
    public static final int wifi_card_title = 2131361884;
    /**
     * This is the highest dimension entry, 0x7F0A005D. The 94 IDs from 0x00 to 0x5D are used
     * without gaps.
     */
    public static final int wifi_function_area_height = 2131361885;
    
    public R$dimen() {
        super();
    }
}
