package com.obtatec.game.offlinesdk.floatwindow.utils;

import com.obtatec.gamesdk.R;

/**
 * Resource ids the SDK's screens, dialogs and views use, each the generated R value of its name.
 */
public final class GameSdkR {

    public static final class anim {
        public static final int zzz_slide_in_right = R.anim.zzz_slide_in_right;
        public static final int zzz_slide_out_left = R.anim.zzz_slide_out_left;
    }

    public static final class color {
        public static final int zzz_activation_code_show_txt_color_default = R.color.zzz_activation_code_show_txt_color_default;
        public static final int zzz_button_border_color = R.color.zzz_button_border_color;
        public static final int zzz_check_information_text_color = R.color.zzz_check_information_text_color;
        public static final int zzz_customer_service_detail_grey_color = R.color.zzz_customer_service_detail_grey_color;
        public static final int zzz_dialog_title_view_bg_color = R.color.zzz_dialog_title_view_bg_color;
        public static final int zzz_pay_gray = R.color.zzz_pay_gray;
        public static final int zzz_quit_dialog_content_text_color = R.color.zzz_quit_dialog_content_text_color;
        public static final int zzz_realname_agree_color = R.color.zzz_realname_agree_color;
        public static final int zzz_realname_agreement_color = R.color.zzz_realname_agreement_color;
        public static final int zzz_status_bar_color = R.color.zzz_status_bar_color;
        public static final int zzz_title_color = R.color.zzz_title_color;
        public static final int zzz_transparent = R.color.zzz_transparent;
        public static final int zzz_white = R.color.zzz_white;
    }

    public static final class dimen {
        public static final int zzz_activation_code_copy_text_view_text_size = R.dimen.zzz_activation_code_copy_text_view_text_size;
        public static final int zzz_billboard_count_down_number_text_size = R.dimen.zzz_billboard_count_down_number_text_size;
        public static final int zzz_dialog_button_border_size = R.dimen.zzz_dialog_button_border_size;
        public static final int zzz_dialog_title_text_size = R.dimen.zzz_dialog_title_text_size;
        public static final int zzz_dialog_width = R.dimen.zzz_dialog_width;
        public static final int zzz_float_edge_height = R.dimen.zzz_float_edge_height;
        public static final int zzz_float_edge_width = R.dimen.zzz_float_edge_width;
        public static final int zzz_float_margin = R.dimen.zzz_float_margin;
        public static final int zzz_float_quit_dialog_content_text_size = R.dimen.zzz_float_quit_dialog_content_text_size;
        public static final int zzz_float_size = R.dimen.zzz_float_size;
        public static final int zzz_pay_dialog_button_bar_height = R.dimen.zzz_pay_dialog_button_bar_height;
        public static final int zzz_pay_dialog_button_height = R.dimen.zzz_pay_dialog_button_height;
        public static final int zzz_pay_dialog_button_margin_left = R.dimen.zzz_pay_dialog_button_margin_left;
        public static final int zzz_pay_dialog_button_margin_right = R.dimen.zzz_pay_dialog_button_margin_right;
        public static final int zzz_pay_dialog_general_margin_left = R.dimen.zzz_pay_dialog_general_margin_left;
        public static final int zzz_pay_dialog_positive_button_margin_left = R.dimen.zzz_pay_dialog_positive_button_margin_left;
        public static final int zzz_pay_dialog_title_view_height = R.dimen.zzz_pay_dialog_title_view_height;
        public static final int zzz_quit_dialog_button_bar_height = R.dimen.zzz_quit_dialog_button_bar_height;
        public static final int zzz_quit_dialog_button_general_padding = R.dimen.zzz_quit_dialog_button_general_padding;
        public static final int zzz_quit_dialog_button_height = R.dimen.zzz_quit_dialog_button_height;
        public static final int zzz_quit_dialog_content_margin_left = R.dimen.zzz_quit_dialog_content_margin_left;
        public static final int zzz_quit_dialog_content_margin_right = R.dimen.zzz_quit_dialog_content_margin_right;
        public static final int zzz_quit_dialog_general_margin_right = R.dimen.zzz_quit_dialog_general_margin_right;
        public static final int zzz_quit_dialog_positive_button_margin_left = R.dimen.zzz_quit_dialog_positive_button_margin_left;
        public static final int zzz_quit_dialog_title_close_icon_size = R.dimen.zzz_quit_dialog_title_close_icon_size;
        public static final int zzz_quit_dialog_title_view_height = R.dimen.zzz_quit_dialog_title_view_height;
        public static final int zzz_real_name_check_loading_body_height = R.dimen.zzz_real_name_check_loading_body_height;
        public static final int zzz_real_name_dialog_check_result_margin_left = R.dimen.zzz_real_name_dialog_check_result_margin_left;
        public static final int zzz_real_name_dialog_check_result_margin_top = R.dimen.zzz_real_name_dialog_check_result_margin_top;
        public static final int zzz_real_name_dialog_check_result_text_size = R.dimen.zzz_real_name_dialog_check_result_text_size;
        public static final int zzz_real_name_dialog_title_height = R.dimen.zzz_real_name_dialog_title_height;
        public static final int zzz_real_name_dialog_width = R.dimen.zzz_real_name_dialog_width;
        public static final int zzz_realname_agree_checkbox_size = R.dimen.zzz_realname_agree_checkbox_size;
        public static final int zzz_realname_commit_agree_margin_checkbox = R.dimen.zzz_realname_commit_agree_margin_checkbox;
        public static final int zzz_realname_commit_agree_text_size = R.dimen.zzz_realname_commit_agree_text_size;
        public static final int zzz_realname_commit_button_height = R.dimen.zzz_realname_commit_button_height;
        public static final int zzz_realname_commit_button_margin_bottom = R.dimen.zzz_realname_commit_button_margin_bottom;
        public static final int zzz_realname_commit_button_margin_horizon = R.dimen.zzz_realname_commit_button_margin_horizon;
        public static final int zzz_realname_commit_input_id_margin_left = R.dimen.zzz_realname_commit_input_id_margin_left;
        public static final int zzz_realname_dialog_close_img_margin_right = R.dimen.zzz_realname_dialog_close_img_margin_right;
        public static final int zzz_realname_progress_margin_left = R.dimen.zzz_realname_progress_margin_left;
        public static final int zzz_realname_tips_button_height = R.dimen.zzz_realname_tips_button_height;
        public static final int zzz_realname_tips_button_margin_horizon = R.dimen.zzz_realname_tips_button_margin_horizon;
        public static final int zzz_realname_tips_button_text_size = R.dimen.zzz_realname_tips_button_text_size;
        public static final int zzz_realname_tips_button_width = R.dimen.zzz_realname_tips_button_width;
        public static final int zzz_realname_tips_button_width_single = R.dimen.zzz_realname_tips_button_width_single;
        public static final int zzz_silent_install_dialog_padding_horizon = R.dimen.zzz_silent_install_dialog_padding_horizon;
        public static final int zzz_silent_install_dialog_padding_vertical = R.dimen.zzz_silent_install_dialog_padding_vertical;
        public static final int zzz_sub_tab_item_width = R.dimen.zzz_sub_tab_item_width;
        public static final int zzz_sub_tab_margin = R.dimen.zzz_sub_tab_margin;
    }

    public static final class drawable {
        public static final int zzz_activation_code_receive_progress = R.drawable.zzz_activation_code_receive_progress;
        public static final int zzz_back_src_light = R.drawable.zzz_back_src_light;
        public static final int zzz_back_src_white = R.drawable.zzz_back_src_white;
        public static final int zzz_cancel_pay_normal = R.drawable.zzz_cancel_pay_normal;
        public static final int zzz_cancel_pay_press = R.drawable.zzz_cancel_pay_press;
        public static final int zzz_close_normal = R.drawable.zzz_close_normal;
        public static final int zzz_close_press = R.drawable.zzz_close_press;
        public static final int zzz_default_icon = R.drawable.zzz_default_icon;
        public static final int zzz_dialog_theme_exception = R.drawable.zzz_dialog_theme_exception;
        public static final int zzz_event_item_default = R.drawable.zzz_event_item_default;
        public static final int zzz_game_float_hide_left = R.drawable.zzz_game_float_hide_left;
        public static final int zzz_game_float_hide_left_hint = R.drawable.zzz_game_float_hide_left_hint;
        public static final int zzz_game_float_hide_right = R.drawable.zzz_game_float_hide_right;
        public static final int zzz_game_float_hide_right_hint = R.drawable.zzz_game_float_hide_right_hint;
        public static final int zzz_game_float_hint = R.drawable.zzz_game_float_hint;
        public static final int zzz_game_float_normal = R.drawable.zzz_game_float_normal;
        public static final int zzz_game_float_pressed = R.drawable.zzz_game_float_pressed;
        public static final int zzz_go_gamehall_normal = R.drawable.zzz_go_gamehall_normal;
        public static final int zzz_go_gamehall_press = R.drawable.zzz_go_gamehall_press;
        public static final int zzz_my_message = R.drawable.zzz_my_message;
        public static final int zzz_my_prize = R.drawable.zzz_my_prize;
        public static final int zzz_pay_normal = R.drawable.zzz_pay_normal;
        public static final int zzz_pay_press = R.drawable.zzz_pay_press;
        public static final int zzz_qq = R.drawable.zzz_qq;
        public static final int zzz_quit_game_normal = R.drawable.zzz_quit_game_normal;
        public static final int zzz_quit_game_press = R.drawable.zzz_quit_game_press;
        public static final int zzz_realname_commit_agree = R.drawable.zzz_realname_commit_agree;
        public static final int zzz_realname_commit_disagree = R.drawable.zzz_realname_commit_disagree;
        public static final int zzz_realname_sucess_title_bg = R.drawable.zzz_realname_sucess_title_bg;
        public static final int zzz_realname_tips_auth_normal = R.drawable.zzz_realname_tips_auth_normal;
        public static final int zzz_realname_tips_auth_pressed = R.drawable.zzz_realname_tips_auth_pressed;
        public static final int zzz_realname_tips_delay_normal = R.drawable.zzz_realname_tips_delay_normal;
        public static final int zzz_realname_tips_delay_pressed = R.drawable.zzz_realname_tips_delay_pressed;
        public static final int zzz_service_time_interval = R.drawable.zzz_service_time_interval;
        public static final int zzz_supervise = R.drawable.zzz_supervise;
        public static final int zzz_telephone = R.drawable.zzz_telephone;
        public static final int zzz_wechat = R.drawable.zzz_wechat;
    }

    public static final class id {
        public static final int realname_commit_agree = R.id.realname_commit_agree;
        public static final int realname_commit_checkbox = R.id.realname_commit_checkbox;
        public static final int role_id = R.id.role_id;
        public static final int role_name = R.id.role_name;
        public static final int server = R.id.server;
        public static final int zzz_activation_progress = R.id.zzz_activation_progress;
        public static final int zzz_address = R.id.zzz_address;
        public static final int zzz_alpha_anim_icon = R.id.zzz_alpha_anim_icon;
        public static final int zzz_back = R.id.zzz_back;
        public static final int zzz_close = R.id.zzz_close;
        public static final int zzz_content = R.id.zzz_content;
        public static final int zzz_count_down_day = R.id.zzz_count_down_day;
        public static final int zzz_count_down_day_img = R.id.zzz_count_down_day_img;
        public static final int zzz_count_down_hours_h = R.id.zzz_count_down_hours_h;
        public static final int zzz_count_down_hours_l = R.id.zzz_count_down_hours_l;
        public static final int zzz_count_down_hours_minis_split_text = R.id.zzz_count_down_hours_minis_split_text;
        public static final int zzz_count_down_minis_h = R.id.zzz_count_down_minis_h;
        public static final int zzz_count_down_minis_l = R.id.zzz_count_down_minis_l;
        public static final int zzz_count_down_minis_seconds_split_text = R.id.zzz_count_down_minis_seconds_split_text;
        public static final int zzz_count_down_seconds_h = R.id.zzz_count_down_seconds_h;
        public static final int zzz_count_down_seconds_l = R.id.zzz_count_down_seconds_l;
        public static final int zzz_detail = R.id.zzz_detail;
        public static final int zzz_event_active_progress = R.id.zzz_event_active_progress;
        public static final int zzz_event_image = R.id.zzz_event_image;
        public static final int zzz_event_name = R.id.zzz_event_name;
        public static final int zzz_exception_discription = R.id.zzz_exception_discription;
        public static final int zzz_footer_refreshing_anim = R.id.zzz_footer_refreshing_anim;
        public static final int zzz_footer_text = R.id.zzz_footer_text;
        public static final int zzz_game_download_btn = R.id.zzz_game_download_btn;
        public static final int zzz_game_hint = R.id.zzz_game_hint;
        public static final int zzz_game_name = R.id.zzz_game_name;
        public static final int zzz_game_remainder_text = R.id.zzz_game_remainder_text;
        public static final int zzz_gift_hint = R.id.zzz_gift_hint;
        public static final int zzz_gift_name = R.id.zzz_gift_name;
        public static final int zzz_gift_remainder_text = R.id.zzz_gift_remainder_text;
        public static final int zzz_gift_seperate_line = R.id.zzz_gift_seperate_line;
        public static final int zzz_grab_gift_btn = R.id.zzz_grab_gift_btn;
        public static final int zzz_image = R.id.zzz_image;
        public static final int zzz_item_icon = R.id.zzz_item_icon;
        public static final int zzz_item_property = R.id.zzz_item_property;
        public static final int zzz_listview = R.id.zzz_listview;
        public static final int zzz_message_content = R.id.zzz_message_content;
        public static final int zzz_message_empty = R.id.zzz_message_empty;
        public static final int zzz_message_time = R.id.zzz_message_time;
        public static final int zzz_message_title = R.id.zzz_message_title;
        public static final int zzz_my_message = R.id.zzz_my_message;
        public static final int zzz_my_prize = R.id.zzz_my_prize;
        public static final int zzz_name = R.id.zzz_name;
        public static final int zzz_page_loading = R.id.zzz_page_loading;
        public static final int zzz_page_webview = R.id.zzz_page_webview;
        public static final int zzz_pager = R.id.zzz_pager;
        public static final int zzz_personal_center_customer_service = R.id.zzz_personal_center_customer_service;
        public static final int zzz_personal_center_event = R.id.zzz_personal_center_event;
        public static final int zzz_personal_center_welfare = R.id.zzz_personal_center_welfare;
        public static final int zzz_qq = R.id.zzz_qq;
        public static final int zzz_recharge = R.id.zzz_recharge;
        public static final int zzz_recharge_parent = R.id.zzz_recharge_parent;
        public static final int zzz_recommend_seperate_line = R.id.zzz_recommend_seperate_line;
        public static final int zzz_scroll_view = R.id.zzz_scroll_view;
        public static final int zzz_supervise = R.id.zzz_supervise;
        public static final int zzz_switch_account = R.id.zzz_switch_account;
        public static final int zzz_tab_parent = R.id.zzz_tab_parent;
        public static final int zzz_tab_text = R.id.zzz_tab_text;
        public static final int zzz_tabhost = R.id.zzz_tabhost;
        public static final int zzz_tel = R.id.zzz_tel;
        public static final int zzz_telephone = R.id.zzz_telephone;
        public static final int zzz_title = R.id.zzz_title;
        public static final int zzz_title_bar_group = R.id.zzz_title_bar_group;
        public static final int zzz_title_name = R.id.zzz_title_name;
        public static final int zzz_top_blank_line = R.id.zzz_top_blank_line;
        public static final int zzz_transparent_view = R.id.zzz_transparent_view;
        public static final int zzz_unnetwork = R.id.zzz_unnetwork;
        public static final int zzz_unnetwork_icon = R.id.zzz_unnetwork_icon;
        public static final int zzz_user_icon = R.id.zzz_user_icon;
        public static final int zzz_user_name = R.id.zzz_user_name;
        public static final int zzz_wechat = R.id.zzz_wechat;
        public static final int zzz_working_time = R.id.zzz_working_time;
    }

    public static final class layout {
        public static final int zzz_address_submit_dialog = R.layout.zzz_address_submit_dialog;
        public static final int zzz_count_down_view = R.layout.zzz_count_down_view;
        public static final int zzz_customer_service = R.layout.zzz_customer_service;
        public static final int zzz_dialog_tab_viewpager = R.layout.zzz_dialog_tab_viewpager;
        public static final int zzz_dialog_theme_load_helper_view = R.layout.zzz_dialog_theme_load_helper_view;
        public static final int zzz_event_list_item = R.layout.zzz_event_list_item;
        public static final int zzz_game_listview_blank_header = R.layout.zzz_game_listview_blank_header;
        public static final int zzz_gn_webview = R.layout.zzz_gn_webview;
        public static final int zzz_load_helper_view = R.layout.zzz_load_helper_view;
        public static final int zzz_message_list_item = R.layout.zzz_message_list_item;
        public static final int zzz_message_view = R.layout.zzz_message_view;
        public static final int zzz_mine_activity = R.layout.zzz_mine_activity;
        public static final int zzz_my_message = R.layout.zzz_my_message;
        public static final int zzz_offline_game_gift_item = R.layout.zzz_offline_game_gift_item;
        public static final int zzz_offline_gift_list = R.layout.zzz_offline_gift_list;
        public static final int zzz_offline_recommend_game_item = R.layout.zzz_offline_recommend_game_item;
        public static final int zzz_offline_welfare_activity = R.layout.zzz_offline_welfare_activity;
        public static final int zzz_offlinegame_feedback = R.layout.zzz_offlinegame_feedback;
        public static final int zzz_personal_center_activity = R.layout.zzz_personal_center_activity;
        public static final int zzz_pull_to_refresh_footer = R.layout.zzz_pull_to_refresh_footer;
        public static final int zzz_role_info_submit_dialog = R.layout.zzz_role_info_submit_dialog;
        public static final int zzz_sub_tab_item = R.layout.zzz_sub_tab_item;
        public static final int zzz_tab_viewpager_with_transparent_content = R.layout.zzz_tab_viewpager_with_transparent_content;
        public static final int zzz_webview_page = R.layout.zzz_webview_page;
    }

    public static final class string {
        public static final int zzz_address = R.string.zzz_address;
        public static final int zzz_ask = R.string.zzz_ask;
        public static final int zzz_cancel_pay_tip = R.string.zzz_cancel_pay_tip;
        public static final int zzz_check_net = R.string.zzz_check_net;
        public static final int zzz_check_success = R.string.zzz_check_success;
        public static final int zzz_continue_pay = R.string.zzz_continue_pay;
        public static final int zzz_customer_service = R.string.zzz_customer_service;
        public static final int zzz_data_error = R.string.zzz_data_error;
        public static final int zzz_event = R.string.zzz_event;
        public static final int zzz_exit_pay = R.string.zzz_exit_pay;
        public static final int zzz_game_list_bottomtips = R.string.zzz_game_list_bottomtips;
        public static final int zzz_game_list_load_fail = R.string.zzz_game_list_load_fail;
        public static final int zzz_gift = R.string.zzz_gift;
        public static final int zzz_gift_list = R.string.zzz_gift_list;
        public static final int zzz_gift_remainder_percent = R.string.zzz_gift_remainder_percent;
        public static final int zzz_go_gamhall = R.string.zzz_go_gamhall;
        public static final int zzz_help = R.string.zzz_help;
        public static final int zzz_hid_float_view = R.string.zzz_hid_float_view;
        public static final int zzz_loading_text = R.string.zzz_loading_text;
        public static final int zzz_login_expired = R.string.zzz_login_expired;
        public static final int zzz_login_falied = R.string.zzz_login_falied;
        public static final int zzz_mine = R.string.zzz_mine;
        public static final int zzz_my_aticket = R.string.zzz_my_aticket;
        public static final int zzz_my_gift = R.string.zzz_my_gift;
        public static final int zzz_my_message = R.string.zzz_my_message;
        public static final int zzz_my_question = R.string.zzz_my_question;
        public static final int zzz_no_data = R.string.zzz_no_data;
        public static final int zzz_no_net_msg = R.string.zzz_no_net_msg;
        public static final int zzz_no_upgrade = R.string.zzz_no_upgrade;
        public static final int zzz_official_qq = R.string.zzz_official_qq;
        public static final int zzz_offline_game_feedback = R.string.zzz_offline_game_feedback;
        public static final int zzz_offline_get_gift = R.string.zzz_offline_get_gift;
        public static final int zzz_offline_goto_login = R.string.zzz_offline_goto_login;
        public static final int zzz_ok = R.string.zzz_ok;
        public static final int zzz_open_call_error = R.string.zzz_open_call_error;
        public static final int zzz_open_qq_error = R.string.zzz_open_qq_error;
        public static final int zzz_personal_center = R.string.zzz_personal_center;
        public static final int zzz_personal_center_welfare = R.string.zzz_personal_center_welfare;
        public static final int zzz_point_market = R.string.zzz_point_market;
        public static final int zzz_point_prize = R.string.zzz_point_prize;
        public static final int zzz_quit_dialog_default_content = R.string.zzz_quit_dialog_default_content;
        public static final int zzz_quit_game = R.string.zzz_quit_game;
        public static final int zzz_realname_agree = R.string.zzz_realname_agree;
        public static final int zzz_realname_auth_delay = R.string.zzz_realname_auth_delay;
        public static final int zzz_realname_auth_now = R.string.zzz_realname_auth_now;
        public static final int zzz_realname_commit = R.string.zzz_realname_commit;
        public static final int zzz_realname_committing = R.string.zzz_realname_committing;
        public static final int zzz_realname_deal = R.string.zzz_realname_deal;
        public static final int zzz_realname_id_hint = R.string.zzz_realname_id_hint;
        public static final int zzz_realname_id_invalid = R.string.zzz_realname_id_invalid;
        public static final int zzz_realname_name_hint = R.string.zzz_realname_name_hint;
        public static final int zzz_realname_name_invalid = R.string.zzz_realname_name_invalid;
        public static final int zzz_realname_recommit = R.string.zzz_realname_recommit;
        public static final int zzz_realname_start_game = R.string.zzz_realname_start_game;
        public static final int zzz_role = R.string.zzz_role;
        public static final int zzz_service_time_interval = R.string.zzz_service_time_interval;
        public static final int zzz_single_my_message = R.string.zzz_single_my_message;
        public static final int zzz_single_my_prize = R.string.zzz_single_my_prize;
        public static final int zzz_strategy = R.string.zzz_strategy;
        public static final int zzz_submit_failed = R.string.zzz_submit_failed;
        public static final int zzz_supervise = R.string.zzz_supervise;
        public static final int zzz_telephone = R.string.zzz_telephone;
        public static final int zzz_user_center = R.string.zzz_user_center;
        public static final int zzz_user_cost_billboard = R.string.zzz_user_cost_billboard;
        public static final int zzz_waitting_for_plugin_init = R.string.zzz_waitting_for_plugin_init;
        public static final int zzz_wechat_official_account = R.string.zzz_wechat_official_account;
    }

    public static final class styleable {
        public static final int[] zzz_RatioImageView = R.styleable.zzz_RatioImageView;
        public static final int zzz_defaultRatio = R.styleable.zzz_RatioImageView_zzz_defaultRatio;
        public static final int zzz_quit_dialog = R.style.zzz_quit_dialog;
        public static final int zzz_relative = R.styleable.zzz_RatioImageView_zzz_relative;
    }
}
