package com.selnerex;

/**
 * Each constant is a compile-time int that Java copies into every class reading it. Callers keep
 * the old number until they are recompiled, so a changed value goes unseen until then. Layout IDs
 * all share the prefix 0x7F03. Unlike the dimension IDs, they rise by one in name order.
 */
public final class R$layout {
    /**
     * The first layout entry is 2130903040 = 0x7F030000: package 0x7F, type 0x03, entry 0.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_expanded_menu_layout = 2130903049;
    public static final int abc_list_menu_item_checkbox = 2130903050;
    public static final int abc_list_menu_item_icon = 2130903051;
    public static final int abc_list_menu_item_layout = 2130903052;
    public static final int abc_list_menu_item_radio = 2130903053;
    public static final int abc_popup_menu_item_layout = 2130903054;
    public static final int abc_screen_content_include = 2130903055;
    public static final int abc_screen_simple = 2130903056;
    public static final int abc_screen_simple_overlay_action_mode = 2130903057;
    public static final int abc_screen_toolbar = 2130903058;
    public static final int abc_search_dropdown_item_icons_2line = 2130903059;
    public static final int abc_search_view = 2130903060;
    public static final int abc_simple_dropdown_hint = 2130903061;
    /**
     * Entry numbers depend only on position in name order. Slotting a new name in here would shift
     * every later ID by one.
     */
    public static final int activity_crop_round_image_activity = 2130903062;
    public static final int activity_share_popwindow = 2130903063;
    public static final int activity_two_dimen_code = 2130903064;
    public static final int activity_update_info = 2130903065;
    public static final int activity_user = 2130903066;
    public static final int activity_user_info = 2130903067;
    public static final int activity_user_info_layout_head_popwindow = 2130903068;
    public static final int app_picker_list_item = 2130903069;
    public static final int baidu_map_activity = 2130903070;
    public static final int baidu_near_wifi_activity = 2130903071;
    public static final int bookmark_picker_list_item = 2130903072;
    public static final int bottom_delete_view = 2130903073;
    public static final int bottom_layout = 2130903074;
    public static final int capture = 2130903075;
    public static final int cell_area = 2130903076;
    public static final int cell_region = 2130903077;
    public static final int collect_default_loading_view = 2130903078;
    public static final int collection_empty_view = 2130903079;
    public static final int collection_list_view = 2130903080;
    public static final int com_facebook_activity_layout = 2130903081;
    public static final int com_facebook_login_fragment = 2130903082;
    public static final int com_facebook_tooltip_bubble = 2130903083;
    public static final int dialog_delete_collection = 2130903084;
    public static final int dialog_update = 2130903085;
    public static final int discount_content_pager_layout = 2130903086;
    public static final int discount_default_loading_view = 2130903087;
    public static final int discount_empty_view = 2130903088;
    public static final int discount_fragment = 2130903089;
    public static final int discount_fragment_discount = 2130903090;
    public static final int discount_fragment_hire = 2130903091;
    public static final int discount_item_normal = 2130903092;
    public static final int discount_list_view = 2130903093;
    public static final int eb_empty_view = 2130903094;
    public static final int encode = 2130903095;
    public static final int find_pass_fragment = 2130903096;
    public static final int head_layout = 2130903097;
    public static final int head_login_layout = 2130903098;
    public static final int head_update_layout = 2130903099;
    public static final int help = 2130903100;
    public static final int history_list_item = 2130903101;
    public static final int information_default_loading_view = 2130903102;
    public static final int join_member_fragment = 2130903103;
    public static final int link_wifi_dialog = 2130903104;
    public static final int list_item = 2130903105;
    public static final int loading_line_progress_normal_view = 2130903106;
    public static final int login_fragment = 2130903107;
    public static final int main_act_navigate_layout = 2130903108;
    public static final int main_act_tab_view_layout = 2130903109;
    public static final int main_activity = 2130903110;
    public static final int member_card_detail_fragment = 2130903111;
    public static final int member_default_loading_view = 2130903112;
    public static final int merchant_content_pager_layout = 2130903113;
    public static final int merchant_detail_viewpager_activity = 2130903114;
    public static final int merchant_discount_detail_activity = 2130903115;
    public static final int merchant_discount_item = 2130903116;
    public static final int merchant_hire_item = 2130903117;
    public static final int merchant_linked_wifi_fragment = 2130903118;
    public static final int merchant_main_fragment = 2130903119;
    public static final int merchant_more_discount_activity = 2130903120;
    public static final int merchant_no_wifi_activity = 2130903121;
    public static final int merchant_no_wifi_fragment = 2130903122;
    public static final int merchant_no_wifi_item = 2130903123;
    public static final int merchant_official_activity = 2130903124;
    public static final int merchant_top_view = 2130903125;
    public static final int merchant_view_pager_detail_container = 2130903126;
    public static final int merchant_view_pager_mid_container = 2130903127;
    public static final int merchant_view_pager_top_container = 2130903128;
    /**
     * The six messenger_button_send_ layouts take the consecutive entries 0x59 to 0x5E.
     */
    public static final int messenger_button_send_blue_large = 2130903129;
    public static final int messenger_button_send_blue_round = 2130903130;
    public static final int messenger_button_send_blue_small = 2130903131;
    public static final int messenger_button_send_white_large = 2130903132;
    public static final int messenger_button_send_white_round = 2130903133;
    public static final int messenger_button_send_white_small = 2130903134;
    public static final int my_collect_tab_view_layout = 2130903135;
    public static final int my_collection_discount_item = 2130903136;
    public static final int my_collection_fragment = 2130903137;
    public static final int my_collection_merchant_item = 2130903138;
    public static final int my_discount_fragment = 2130903139;
    public static final int my_discount_list_view = 2130903140;
    public static final int my_member_fragment = 2130903141;
    public static final int my_member_item = 2130903142;
    public static final int my_perfer_act_tab_view_layout = 2130903143;
    public static final int my_perfer_fragment = 2130903144;
    public static final int my_perfer_item = 2130903145;
    public static final int new_discount_fragment = 2130903146;
    public static final int news_type_selector_layout = 2130903147;
    public static final int open_gprs_dialog = 2130903148;
    public static final int order_classify_item = 2130903149;
    public static final int order_main_activity = 2130903150;
    public static final int order_menu_item = 2130903151;
    public static final int pass_edittext_layout = 2130903152;
    public static final int personal_fragment = 2130903153;
    public static final int phone_edittext_layout = 2130903154;
    public static final int progress_bar = 2130903155;
    public static final int pull_to_refresh_header_horizontal = 2130903156;
    public static final int pull_to_refresh_header_vertical = 2130903157;
    public static final int region_selection_page = 2130903158;
    public static final int region_selection_pages = 2130903159;
    public static final int register_fragment = 2130903160;
    public static final int search_book_contents = 2130903161;
    public static final int search_book_contents_header = 2130903162;
    public static final int search_book_contents_list_item = 2130903163;
    public static final int shake_umeng_socialize_scrshot_snapshot = 2130903164;
    public static final int shake_umeng_socialize_share_dlg = 2130903165;
    public static final int share = 2130903166;
    public static final int share_fragment = 2130903167;
    public static final int share_wifi_activity = 2130903168;
    public static final int share_wifi_dialog = 2130903169;
    public static final int share_wifi_item = 2130903170;
    public static final int slide_view_merge = 2130903171;
    public static final int speed_check_view_new = 2130903172;
    public static final int splash_activity = 2130903173;
    public static final int support_simple_spinner_dropdown_item = 2130903174;
    public static final int timer_layout = 2130903175;
    public static final int top_share_view = 2130903176;
    public static final int top_title = 2130903177;
    public static final int top_view = 2130903178;
    /**
     * The umeng_ layouts form one unbroken run from 0x7F03008B to 0x7F0300AC.
     */
    public static final int umeng_bak_at_list = 2130903179;
    public static final int umeng_bak_at_list_item = 2130903180;
    public static final int umeng_bak_platform_item_simple = 2130903181;
    public static final int umeng_bak_platform_selector_dialog = 2130903182;
    public static final int umeng_socialize_actionbar = 2130903183;
    public static final int umeng_socialize_at_item = 2130903184;
    public static final int umeng_socialize_at_overlay = 2130903185;
    public static final int umeng_socialize_at_view = 2130903186;
    public static final int umeng_socialize_base_alert_dialog = 2130903187;
    public static final int umeng_socialize_base_alert_dialog_button = 2130903188;
    public static final int umeng_socialize_bind_select_dialog = 2130903189;
    public static final int umeng_socialize_comment_content = 2130903190;
    public static final int umeng_socialize_comment_detail = 2130903191;
    public static final int umeng_socialize_comment_detail_nomap = 2130903192;
    public static final int umeng_socialize_comment_item = 2130903193;
    public static final int umeng_socialize_comment_more = 2130903194;
    public static final int umeng_socialize_comment_view = 2130903195;
    public static final int umeng_socialize_composer_header = 2130903196;
    public static final int umeng_socialize_facebook_login_activity_layout = 2130903197;
    public static final int umeng_socialize_failed_load_page = 2130903198;
    public static final int umeng_socialize_full_alert_dialog = 2130903199;
    public static final int umeng_socialize_full_alert_dialog_item = 2130903200;
    public static final int umeng_socialize_full_curtain = 2130903201;
    public static final int umeng_socialize_oauth_dialog = 2130903202;
    public static final int umeng_socialize_post_comment = 2130903203;
    public static final int umeng_socialize_post_comment_platform = 2130903204;
    public static final int umeng_socialize_post_share = 2130903205;
    public static final int umeng_socialize_pull_to_refresh_header = 2130903206;
    public static final int umeng_socialize_shareboard_item = 2130903207;
    public static final int umeng_socialize_simple_spinner_item = 2130903208;
    public static final int umeng_socialize_titile_bar = 2130903209;
    public static final int umeng_socialize_titile_bar_comment = 2130903210;
    public static final int umeng_socialize_ucenter = 2130903211;
    public static final int umeng_socialize_ucenter_platform_item = 2130903212;
    /**
     * Field names are the keys callers use, spelling included. Renaming a field means renaming
     * every reference to it.
     */
    public static final int update_name_fragment = 2130903213;
    public static final int update_nick_fragment = 2130903214;
    public static final int update_phone_fragment = 2130903215;
    public static final int update_qq_fragment = 2130903216;
    public static final int update_sex_fragment = 2130903217;
    public static final int user_about_fragment = 2130903218;
    public static final int user_info_fragment = 2130903219;
    public static final int user_new_detail_fragment = 2130903220;
    public static final int user_new_fragment = 2130903221;
    public static final int user_new_item = 2130903222;
    public static final int user_option_fragment = 2130903223;
    public static final int user_protocol_fragment = 2130903224;
    public static final int user_vertion_fragment = 2130903225;
    public static final int view_loading = 2130903226;
    public static final int wifi_fragment_new = 2130903227;
    public static final int wifi_item_info = 2130903228;
    public static final int wifi_item_title = 2130903229;
    public static final int wifi_map_marker_view = 2130903230;
    public static final int wifi_scan_device_activity = 2130903231;
    public static final int wifi_scan_device_item = 2130903232;
    public static final int wifi_show_check_safe_result_view = 2130903233;
    public static final int wifi_show_status_view = 2130903234;
    public static final int wifi_top_view_link = 2130903235;
    public static final int wifi_top_view_three_module = 2130903236;
    public static final int xlistview_footer = 2130903237;
    /**
     * This is the last layout entry, 0x7F0300C6. The entries 0x00 to 0xC6 make 199 IDs with no
     * gaps.
     */
    public static final int xlistview_header = 2130903238;
    
    public R$layout() {
        super();
    }
}
