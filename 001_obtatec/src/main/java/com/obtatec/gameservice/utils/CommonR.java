/*
 * Mirrors the SDK's generated R class for only the resources this code uses, grouped under the
 * same type names (anim, color, dimen, drawable, id, layout, string, style). Callers write
 * CommonR.type.name where they would write R.type.name, and only this class imports the SDK's R.
 * Each constant is assigned straight from the R field of the same name and adds no lookup of its
 * own. Using another resource means adding a line in the matching nested class. A name removed
 * from the resources makes this class fail to compile, which points to every place that depends on
 * it.
 */
package com.obtatec.gameservice.utils;

import com.obtatec.gamesdk.R;

/**
 * Resource ids the game service code uses, each the generated R value of its name.
 */
public final class CommonR {

    /**
     * Animation ids, usable wherever an anim resource id is expected.
     */
    public static final class anim {
        public static final int zzz_slide_in_right = R.anim.zzz_slide_in_right;
        public static final int zzz_slide_out_left = R.anim.zzz_slide_out_left;
    }

    /**
     * GameDialog uses zzz_white for its background, the title colour for its title and the
     * quit-dialog content colour for its message, each read through Resources.getColor.
     */
    public static final class color {
        public static final int zzz_float_quit_dialog_content_text_color = R.color.zzz_float_quit_dialog_content_text_color;
        public static final int zzz_float_transparent = R.color.zzz_float_transparent;
        public static final int zzz_float_upgrade_dialog_title_text_color = R.color.zzz_float_upgrade_dialog_title_text_color;
        public static final int zzz_white = R.color.zzz_white;
    }

    /**
     * GameDialog reads four of these. It uses the content left margin as padding on all sides of
     * the dialog and above and below the message, the two text sizes in pixels, and the
     * quit-dialog width as the fixed width of its content view.
     */
    public static final class dimen {
        public static final int zzz_float_dialog_title_text_view_size = R.dimen.zzz_float_dialog_title_text_view_size;
        public static final int zzz_float_quit_dialog_button_height = R.dimen.zzz_float_quit_dialog_button_height;
        public static final int zzz_float_quit_dialog_positive_button_margin_left = R.dimen.zzz_float_quit_dialog_positive_button_margin_left;
        public static final int zzz_float_quit_dialog_width = R.dimen.zzz_float_quit_dialog_width;
        public static final int zzz_float_upgrade_bg_close_button_margin_right = R.dimen.zzz_float_upgrade_bg_close_button_margin_right;
        public static final int zzz_float_upgrade_bg_close_button_margin_top = R.dimen.zzz_float_upgrade_bg_close_button_margin_top;
        public static final int zzz_float_upgrade_bg_height = R.dimen.zzz_float_upgrade_bg_height;
        public static final int zzz_float_upgrade_bg_title_margin_bottom = R.dimen.zzz_float_upgrade_bg_title_margin_bottom;
        public static final int zzz_float_upgrade_bg_title_margin_top = R.dimen.zzz_float_upgrade_bg_title_margin_top;
        public static final int zzz_float_upgrade_dialog_bottom_border_height = R.dimen.zzz_float_upgrade_dialog_bottom_border_height;
        public static final int zzz_float_upgrade_dialog_bottom_border_margin_top = R.dimen.zzz_float_upgrade_dialog_bottom_border_margin_top;
        public static final int zzz_float_upgrade_dialog_button_text_size = R.dimen.zzz_float_upgrade_dialog_button_text_size;
        public static final int zzz_float_upgrade_dialog_close_icon_size = R.dimen.zzz_float_upgrade_dialog_close_icon_size;
        public static final int zzz_float_upgrade_dialog_content_margin_left = R.dimen.zzz_float_upgrade_dialog_content_margin_left;
        public static final int zzz_float_upgrade_dialog_content_margin_right = R.dimen.zzz_float_upgrade_dialog_content_margin_right;
        public static final int zzz_float_upgrade_dialog_content_text_size = R.dimen.zzz_float_upgrade_dialog_content_text_size;
    }

    /**
     * Drawable ids, usable wherever a drawable resource id is expected, such as
     * ImageView.setImageResource or View.setBackgroundResource.
     */
    public static final class drawable {
        public static final int zzz_float_button_green_normal = R.drawable.zzz_float_button_green_normal;
        public static final int zzz_float_button_green_press = R.drawable.zzz_float_button_green_press;
        public static final int zzz_float_dialog_bottom_with_corner = R.drawable.zzz_float_dialog_bottom_with_corner;
        public static final int zzz_float_dialog_close_normal = R.drawable.zzz_float_dialog_close_normal;
        public static final int zzz_float_dialog_close_press = R.drawable.zzz_float_dialog_close_press;
        public static final int zzz_float_upgrade_background = R.drawable.zzz_float_upgrade_background;
        public static final int zzz_user_icon = R.drawable.zzz_user_icon;
    }

    /**
     * View ids for findViewById. They resolve to a view only inside a layout that declares them,
     * and give null elsewhere.
     */
    public static final class id {
        public static final int zzz_go_setting = R.id.zzz_go_setting;
        public static final int zzz_permission_cancel = R.id.zzz_permission_cancel;
        public static final int zzz_request_permission_close = R.id.zzz_request_permission_close;
    }

    /**
     * A layout id. It can be passed to GameDialog.setContentView(int), which inflates it into the
     * dialog's body.
     */
    public static final class layout {
        public static final int zzz_request_permission_layout = R.layout.zzz_request_permission_layout;
    }

    /**
     * String ids, resolved through Context.getString or passed to setters that take an id, such as
     * GameDialog.setTitle(int), setMessage(int) and the button setters.
     */
    public static final class string {
        public static final int zzz_activity_not_found = R.string.zzz_activity_not_found;
        public static final int zzz_can_not_launch_game = R.string.zzz_can_not_launch_game;
        public static final int zzz_cancel = R.string.zzz_cancel;
        public static final int zzz_download_manager_error = R.string.zzz_download_manager_error;
        public static final int zzz_download_success = R.string.zzz_download_success;
        public static final int zzz_download_title = R.string.zzz_download_title;
        public static final int zzz_file_not_exists = R.string.zzz_file_not_exists;
        public static final int zzz_hint_title = R.string.zzz_hint_title;
        public static final int zzz_install_gamehall_tips = R.string.zzz_install_gamehall_tips;
        public static final int zzz_install_now = R.string.zzz_install_now;
        public static final int zzz_not_have_write_storage_permission = R.string.zzz_not_have_write_storage_permission;
        public static final int zzz_offline_recommend_game_download = R.string.zzz_offline_recommend_game_download;
        public static final int zzz_overlay_permission_granted_failed = R.string.zzz_overlay_permission_granted_failed;
        public static final int zzz_overlay_permission_granted_success = R.string.zzz_overlay_permission_granted_success;
        public static final int zzz_point_market = R.string.zzz_point_market;
        public static final int zzz_status_continue_download = R.string.zzz_status_continue_download;
        public static final int zzz_status_downloading = R.string.zzz_status_downloading;
        public static final int zzz_status_install = R.string.zzz_status_install;
        public static final int zzz_status_open = R.string.zzz_status_open;
        public static final int zzz_upgrade_gamehall = R.string.zzz_upgrade_gamehall;
        public static final int zzz_upgrade_now = R.string.zzz_upgrade_now;
    }

    /**
     * The theme GameDialog passes to the Dialog constructor. The dialog's window look comes from
     * this style resource.
     */
    public static final class style {
        public static final int zzz_quit_dialog = R.style.zzz_quit_dialog;
    }
}
