/*
 * Maps each layout resource name to the int ID that Android's resource build assigns it, so code
 * can load a layout by ID with calls such as setContentView(R.layout.register) rather than by
 * name. The class holds only literal constants and an empty public constructor, so nothing is
 * computed at run time. Each ID follows the 0xPPTTEEEE scheme: package 0x7F for the app, type 0x03
 * for layouts here, and a 16-bit entry index. The 112 entries run one per line from 2130903040
 * (0x7F030000) to 2130903151 (0x7F03006F), with names in ascending ASCII order.
 */
package com.dj.act;

public final class R$layout
{
    /**
     * Entry 0 of the layout type is 2130903040, or 0x7F030000, and each following line adds one,
     * so ad_activity_copy is 0x7F030001. These are static final ints with literal values, so Java
     * copies them into each class that reads them when that class is compiled. A changed value
     * therefore reaches only callers that are recompiled.
     */
    public static final int ad_activity = 2130903040;
    public static final int ad_activity_copy = 2130903041;
    public static final int ad_app_detail = 2130903042;
    public static final int ad_list_item = 2130903043;
    public static final int ad_list_item_copy = 2130903044;
    public static final int adbar_view = 2130903045;
    public static final int adview = 2130903046;
    public static final int alert_dialog_menu_layout = 2130903047;
    public static final int alert_dialog_menu_list_layout = 2130903048;
    public static final int alert_dialog_menu_list_layout_cancel = 2130903049;
    public static final int alert_dialog_menu_list_layout_special = 2130903050;
    public static final int alert_dialog_menu_list_layout_title = 2130903051;
    public static final int app_detail_gallery = 2130903052;
    public static final int app_detail_gallery_view = 2130903053;
    public static final int app_detail_introduction_gallery_view = 2130903054;
    public static final int authorization_ui = 2130903055;
    public static final int blank = 2130903056;
    public static final int bookmark_picker_list_item = 2130903057;
    public static final int capture = 2130903058;
    public static final int classify_list_item = 2130903059;
    public static final int copyad_activity = 2130903060;
    public static final int dj_gv_item = 2130903061;
    public static final int download_item = 2130903062;
    public static final int download_item2 = 2130903063;
    public static final int encode = 2130903064;
    public static final int entry = 2130903065;
    public static final int file_item = 2130903066;
    public static final int finals_alert_dialog = 2130903067;
    public static final int folder_list_item = 2130903068;
    public static final int get_from_wx = 2130903069;
    public static final int history_list_item = 2130903070;
    public static final int image_button = 2130903071;
    public static final int item_menu = 2130903072;
    public static final int loading = 2130903073;
    public static final int login = 2130903074;
    /**
     * The mm_ names cover entries 35 to 54 (0x7F030023 to 0x7F030036). Every value here must match
     * the resource table built with the app. An ID that matches no layout makes inflation throw
     * Resources.NotFoundException, and an ID that matches a different entry silently loads that
     * layout instead.
     */
    public static final int mm_activity = 2130903075;
    public static final int mm_example_ui = 2130903076;
    public static final int mm_preference = 2130903077;
    public static final int mm_preference_catalog = 2130903078;
    public static final int mm_preference_checkbox = 2130903079;
    public static final int mm_preference_child = 2130903080;
    public static final int mm_preference_content_choice = 2130903081;
    public static final int mm_preference_content_domainmail = 2130903082;
    public static final int mm_preference_content_domainmaillist = 2130903083;
    public static final int mm_preference_content_keyvalue = 2130903084;
    public static final int mm_preference_dialog_edittext = 2130903085;
    public static final int mm_preference_image = 2130903086;
    public static final int mm_preference_info = 2130903087;
    public static final int mm_preference_list_content = 2130903088;
    public static final int mm_preference_null = 2130903089;
    public static final int mm_preference_screen = 2130903090;
    public static final int mm_preference_self_vuser = 2130903091;
    public static final int mm_preference_submenu = 2130903092;
    public static final int mm_preference_widget_empty = 2130903093;
    public static final int mm_title = 2130903094;
    public static final int music_list_item = 2130903095;
    public static final int music_scan = 2130903096;
    public static final int music_seekbar = 2130903097;
    public static final int number_picker = 2130903098;
    public static final int popup_volume_dialog = 2130903099;
    /**
     * RegisterActivity passes register to setContentView; it is entry 60, 0x7F03003C, which is
     * 2130903040 plus 60.
     */
    public static final int register = 2130903100;
    public static final int security_image = 2130903101;
    public static final int send_to_wx = 2130903102;
    public static final int sendrequest_dialog = 2130903103;
    public static final int share_account_act = 2130903104;
    public static final int show_from_wx = 2130903105;
    public static final int sms_item = 2130903106;
    public static final int statistics_grid_item = 2130903107;
    public static final int titlebar = 2130903108;
    public static final int top_bar = 2130903109;
    public static final int topics_show = 2130903110;
    /**
     * Entries 71 to 110 all begin with umeng_ and sit in one unbroken run because of the name
     * ordering: analytics, then common, fb and socialize.
     */
    public static final int umeng_analytics_download_notification = 2130903111;
    public static final int umeng_common_download_notification = 2130903112;
    public static final int umeng_fb_atom = 2130903113;
    public static final int umeng_fb_conversation = 2130903114;
    public static final int umeng_fb_conversation_item = 2130903115;
    public static final int umeng_fb_conversations = 2130903116;
    public static final int umeng_fb_conversations_item = 2130903117;
    public static final int umeng_fb_download_notification = 2130903118;
    public static final int umeng_fb_list_item = 2130903119;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903120;
    public static final int umeng_fb_send_feedback = 2130903121;
    public static final int umeng_socialize_actionbar = 2130903122;
    public static final int umeng_socialize_at_item = 2130903123;
    public static final int umeng_socialize_at_overlay = 2130903124;
    public static final int umeng_socialize_at_view = 2130903125;
    public static final int umeng_socialize_base_alert_dialog = 2130903126;
    public static final int umeng_socialize_base_alert_dialog_button = 2130903127;
    public static final int umeng_socialize_bind_select_dialog = 2130903128;
    public static final int umeng_socialize_comment_content = 2130903129;
    public static final int umeng_socialize_comment_detail = 2130903130;
    public static final int umeng_socialize_comment_detail_nomap = 2130903131;
    public static final int umeng_socialize_comment_item = 2130903132;
    public static final int umeng_socialize_comment_more = 2130903133;
    public static final int umeng_socialize_comment_view = 2130903134;
    public static final int umeng_socialize_composer_header = 2130903135;
    public static final int umeng_socialize_failed_load_page = 2130903136;
    public static final int umeng_socialize_full_alert_dialog = 2130903137;
    public static final int umeng_socialize_full_alert_dialog_item = 2130903138;
    public static final int umeng_socialize_full_curtain = 2130903139;
    public static final int umeng_socialize_oauth_dialog = 2130903140;
    public static final int umeng_socialize_post_comment = 2130903141;
    public static final int umeng_socialize_post_comment_platform = 2130903142;
    public static final int umeng_socialize_post_share = 2130903143;
    public static final int umeng_socialize_pull_to_refresh_header = 2130903144;
    public static final int umeng_socialize_shareboard_item = 2130903145;
    public static final int umeng_socialize_simple_spinner_item = 2130903146;
    public static final int umeng_socialize_titile_bar = 2130903147;
    public static final int umeng_socialize_titile_bar_comment = 2130903148;
    public static final int umeng_socialize_ucenter = 2130903149;
    public static final int umeng_socialize_ucenter_platform_item = 2130903150;
    /**
     * Last entry, index 111 (0x7F03006F), which brings the total to 112 layout IDs.
     */
    public static final int webalert = 2130903151;

    /**
     * Empty constructor; every member is static, so callers read the IDs without an instance.
     */
    public R$layout()
    {
    }
}
