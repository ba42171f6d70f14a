/*
 * Maps each string resource name to its int ID, for calls such as getString or Toast.makeText that
 * take a resource ID. It holds only literal constants and an empty constructor, and Java copies
 * these values into each class that reads them when that class is compiled. IDs have package 0x7F
 * and type 0x0A, so 2131361792 (0x7F0A0000) is entry 0 and 2131361955 (0x7F0A00A3) is entry 163,
 * the highest value here. Names are sorted in ASCII order but values are not, so a name's position
 * in the list says nothing about its ID.
 */
package com.dj.act;

public final class R$string
{
    /**
     * Upper-case letters sort before lower-case ones in ASCII, so the UM-prefixed names come first
     * even though their IDs lie in two of the highest runs. The first run is entries 78 to 104
     * (2131361870 to 2131361896), and the second is entries 155 to 163 (2131361947 to 2131361955).
     * For example, UMAppUpdate is 2131361952, which is entry 160.
     */
    public static final int UMAppUpdate = 2131361952;
    public static final int UMBreak_Network = 2131361947;
    public static final int UMContentTooLong = 2131361871;
    public static final int UMDeleteFeedback = 2131361891;
    public static final int UMDeleteMsg = 2131361893;
    public static final int UMDeleteThread = 2131361889;
    public static final int UMDialog_InstallAPK = 2131361955;
    public static final int UMEmptyFbNotAllowed = 2131361870;
    public static final int UMFbList_ListItem_State_Fail = 2131361874;
    public static final int UMFbList_ListItem_State_ReSend = 2131361872;
    public static final int UMFbList_ListItem_State_Sending = 2131361873;
    public static final int UMFb_Atom_State_Fail = 2131361875;
    public static final int UMFb_Atom_State_Resend = 2131361877;
    public static final int UMFb_Atom_State_Sending = 2131361876;
    public static final int UMFeedbackContent = 2131361882;
    public static final int UMFeedbackConversationTitle = 2131361880;
    public static final int UMFeedbackGoBack = 2131361884;
    public static final int UMFeedbackGotIt = 2131361885;
    public static final int UMFeedbackListTitle = 2131361879;
    public static final int UMFeedbackSeeDetail = 2131361886;
    public static final int UMFeedbackSummit = 2131361883;
    public static final int UMFeedbackTitle = 2131361881;
    public static final int UMFeedbackUmengTitle = 2131361878;
    public static final int UMGprsCondition = 2131361950;
    public static final int UMNewReplyAlertTitle = 2131361888;
    public static final int UMNewReplyFlick = 2131361894;
    public static final int UMNewReplyHint = 2131361896;
    public static final int UMNewReplyTitle = 2131361895;
    public static final int UMNewVersion = 2131361949;
    public static final int UMNotNow = 2131361953;
    public static final int UMResendFeedback = 2131361892;
    public static final int UMToast_IsUpdating = 2131361954;
    public static final int UMUpdateNow = 2131361951;
    public static final int UMUpdateTitle = 2131361948;
    public static final int UMViewFeedback = 2131361890;
    public static final int UMViewThread = 2131361887;
    /**
     * ad_rec_all is entry 4, from 2131361796 minus the base 2131361792. Together with app_name,
     * play and download, the ad_ and app_ strings fill entries 0 through 20, and app_share alone
     * sits at 41.
     */
    public static final int ad_rec_all = 2131361796;
    public static final int ad_rec_app = 2131361797;
    public static final int ad_rec_gam = 2131361798;
    public static final int ad_title = 2131361795;
    public static final int app_back = 2131361799;
    public static final int app_cancel = 2131361801;
    public static final int app_continue = 2131361802;
    public static final int app_delete = 2131361807;
    public static final int app_edit = 2131361812;
    public static final int app_find = 2131361811;
    public static final int app_finish = 2131361810;
    /**
     * app_name holds the base value itself, entry 0 of the string type.
     */
    public static final int app_name = 2131361792;
    public static final int app_nextstep = 2131361808;
    public static final int app_ok = 2131361800;
    public static final int app_prevstep = 2131361809;
    public static final int app_save = 2131361806;
    public static final int app_send = 2131361804;
    public static final int app_set = 2131361805;
    public static final int app_share = 2131361833;
    public static final int app_tip = 2131361803;
    /**
     * The applet_ strings take entries 21 to 24 and are listed in the reverse of their value
     * order: secimg_title is 21 and seccode_fail_tip is 24.
     */
    public static final int applet_seccode_fail_tip = 2131361816;
    public static final int applet_seccode_tip = 2131361815;
    public static final int applet_secimg_change = 2131361814;
    public static final int applet_secimg_title = 2131361813;
    public static final int check_timeline_supported = 2131361838;
    public static final int download = 2131361794;
    public static final int enter = 2131361834;
    /**
     * The errcode_ strings are entries 50 to 53, but they are listed as cancel, deny, success and
     * unknown, which gives 51, 52, 50 and 53.
     */
    public static final int errcode_cancel = 2131361843;
    public static final int errcode_deny = 2131361844;
    public static final int errcode_success = 2131361842;
    public static final int errcode_unknown = 2131361845;
    /**
     * The fourteen fmt_ strings fill entries 26 to 39 (2131361818 to 2131361831) with no gaps,
     * although alphabetical order scatters them. fmt_date, at 2131361818, is first in value.
     */
    public static final int fmt_afternoon = 2131361828;
    public static final int fmt_date = 2131361818;
    public static final int fmt_datetime = 2131361820;
    public static final int fmt_dawn = 2131361825;
    public static final int fmt_evening = 2131361829;
    public static final int fmt_iap_err = 2131361831;
    public static final int fmt_in60min = 2131361823;
    public static final int fmt_justnow = 2131361824;
    public static final int fmt_longdate = 2131361819;
    public static final int fmt_longtime = 2131361822;
    public static final int fmt_morning = 2131361826;
    public static final int fmt_noon = 2131361827;
    public static final int fmt_patime = 2131361821;
    public static final int fmt_pre_yesterday = 2131361830;
    public static final int get_from_wx_title = 2131361840;
    public static final int get_token_from_weixin = 2131361867;
    public static final int goto_send = 2131361836;
    public static final int hello = 2131361832;
    public static final int is_timeline = 2131361848;
    public static final int launch_wx = 2131361837;
    public static final int play = 2131361793;
    /**
     * The pull_to_refresh_ strings are entries 105 to 108: pull is 105, release 106, refreshing
     * 107 and tap 108. Again the listed order differs from the value order.
     */
    public static final int pull_to_refresh_pull_label = 2131361897;
    public static final int pull_to_refresh_refreshing_label = 2131361899;
    public static final int pull_to_refresh_release_label = 2131361898;
    public static final int pull_to_refresh_tap_label = 2131361900;
    public static final int receive = 2131361847;
    public static final int reg = 2131361835;
    public static final int register_as_weixin_app_sender = 2131361866;
    public static final int send = 2131361846;
    public static final int send_appdata = 2131361857;
    public static final int send_emoji = 2131361858;
    public static final int send_img = 2131361851;
    public static final int send_img_file_not_exist = 2131361852;
    public static final int send_music = 2131361854;
    public static final int send_pic = 2131361853;
    public static final int send_text = 2131361849;
    public static final int send_text_default = 2131361850;
    public static final int send_to_wx_title = 2131361839;
    public static final int send_video = 2131361855;
    public static final int send_webpage = 2131361856;
    public static final int share_appdata_to_weixin = 2131361865;
    public static final int share_music_to_weixin = 2131361863;
    public static final int share_pic_to_weixin = 2131361862;
    public static final int share_text_default = 2131361860;
    public static final int share_text_to_weixin = 2131361859;
    public static final int share_url_to_weixin = 2131361861;
    public static final int share_video_to_weixin = 2131361864;
    public static final int show_from_wx_tip = 2131361869;
    public static final int show_from_wx_title = 2131361841;
    /**
     * This is entry 153, set inside the umeng_socialize_ run even though its name sorts ahead of
     * it.
     */
    public static final int umeng_example_home_btn_plus = 2131361945;
    /**
     * The umeng_socialize_ strings and umeng_example_home_btn_plus together fill entries 109 to
     * 154 (2131361901 to 2131361946), just below the upper UM run.
     */
    public static final int umeng_socialize_back = 2131361904;
    public static final int umeng_socialize_comment = 2131361902;
    public static final int umeng_socialize_comment_detail = 2131361903;
    public static final int umeng_socialize_friends = 2131361906;
    public static final int umeng_socialize_login = 2131361917;
    public static final int umeng_socialize_login_qq = 2131361916;
    public static final int umeng_socialize_msg_hor = 2131361912;
    public static final int umeng_socialize_msg_min = 2131361911;
    public static final int umeng_socialize_msg_sec = 2131361910;
    public static final int umeng_socialize_near_At = 2131361905;
    public static final int umeng_socialize_network_break_alert = 2131361901;
    public static final int umeng_socialize_send = 2131361907;
    public static final int umeng_socialize_share_content = 2131361915;
    public static final int umeng_socialize_text_add_custom_platform = 2131361944;
    public static final int umeng_socialize_text_authorize = 2131361919;
    public static final int umeng_socialize_text_choose_account = 2131361918;
    public static final int umeng_socialize_text_comment_hint = 2131361923;
    public static final int umeng_socialize_text_douban_key = 2131361941;
    public static final int umeng_socialize_text_friend_list = 2131361924;
    public static final int umeng_socialize_text_login_fail = 2131361922;
    public static final int umeng_socialize_text_qq_key = 2131361938;
    public static final int umeng_socialize_text_qq_zone_key = 2131361939;
    public static final int umeng_socialize_text_renren_key = 2131361940;
    public static final int umeng_socialize_text_sina_key = 2131361937;
    public static final int umeng_socialize_text_tencent_key = 2131361936;
    public static final int umeng_socialize_text_tencent_no_connection = 2131361926;
    public static final int umeng_socialize_text_tencent_no_install = 2131361929;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131361927;
    public static final int umeng_socialize_text_tencent_version_no_match = 2131361928;
    public static final int umeng_socialize_text_ucenter = 2131361921;
    public static final int umeng_socialize_text_unauthorize = 2131361920;
    public static final int umeng_socialize_text_visitor = 2131361925;
    public static final int umeng_socialize_text_waitting = 2131361930;
    public static final int umeng_socialize_text_waitting_message = 2131361935;
    public static final int umeng_socialize_text_waitting_qq = 2131361933;
    public static final int umeng_socialize_text_waitting_redirect = 2131361934;
    public static final int umeng_socialize_text_waitting_share = 2131361946;
    public static final int umeng_socialize_text_waitting_weixin = 2131361931;
    public static final int umeng_socialize_text_waitting_weixin_circle = 2131361932;
    public static final int umeng_socialize_text_weixin_circle_key = 2131361943;
    public static final int umeng_socialize_text_weixin_key = 2131361942;
    public static final int umeng_socialize_tip_blacklist = 2131361908;
    public static final int umeng_socialize_tip_loginfailed = 2131361909;
    public static final int umeng_socialize_ucenter_login_title_guide = 2131361913;
    public static final int umeng_socialize_ucenter_login_title_platform = 2131361914;
    public static final int unregister_from_weixin = 2131361868;
    /**
     * verify_password_null_tip is entry 25 (2131361817), directly before the fmt_ run; being last
     * in the list says nothing about its value.
     */
    public static final int verify_password_null_tip = 2131361817;

    /**
     * Empty constructor; all members are static constants, so no instance is needed to read them.
     */
    public R$string()
    {
    }
}
