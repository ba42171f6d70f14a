/*
 * Maps each style and theme name to its int ID, for setTheme, dialog constructors and other APIs
 * that take a style resource ID. It holds only literal constants and an empty constructor. IDs use
 * package 0x7F and type 0x0B. AnimationActivity, at 2131427328 (0x7F0B0000), is entry 0, and
 * umeng_socialize_edit_padding, at 2131427419 (0x7F0B005B), is entry 91 and the highest. The
 * resource build writes a dot in a style name as an underscore in its field name, which is why
 * several names here contain underscores.
 */
package com.dj.act;

public final class R$style
{
    /**
     * ThemeActivity follows at entry 1, and the seven text_ styles take entries 2 to 8. notitle,
     * main_tab_bottom, StarRatingBar and NavPage then take entries 9 to 12.
     */
    public static final int AnimationActivity = 2131427328;
    /**
     * The ten ChattingUI styles fill entries 50 to 59 (2131427378 to 2131427387), from
     * ChattingUISplit at 50 to ChattingUISystem at 59.
     */
    public static final int ChattingUIContent = 2131427384;
    public static final int ChattingUIFMessageText = 2131427380;
    public static final int ChattingUIMailSenderText = 2131427382;
    public static final int ChattingUISenderText = 2131427383;
    public static final int ChattingUISplit = 2131427378;
    public static final int ChattingUISystem = 2131427387;
    public static final int ChattingUIText = 2131427379;
    public static final int ChattingUIThumbnail = 2131427385;
    public static final int ChattingUIVoiceLength = 2131427381;
    public static final int ChattingUIWordCount = 2131427386;
    public static final int ChoicePreferenceButton = 2131427367;
    public static final int DataSheetAnimation = 2131427389;
    public static final int HyperText = 2131427388;
    public static final int MMBlock = 2131427346;
    public static final int MMBody = 2131427344;
    public static final int MMBriefText = 2131427359;
    public static final int MMButton = 2131427354;
    public static final int MMCheckBox = 2131427355;
    public static final int MMDivider = 2131427363;
    public static final int MMEditText = 2131427349;
    public static final int MMFontEmptyMsgLarge = 2131427375;
    public static final int MMFontPreferenceLarge = 2131427372;
    public static final int MMFontPreferenceProfile = 2131427371;
    public static final int MMFontPreferenceSmall = 2131427373;
    public static final int MMFontPreferenceSummary = 2131427374;
    public static final int MMFontTimeInList = 2131427370;
    public static final int MMFontTipInList = 2131427369;
    public static final int MMFontTitleInList = 2131427368;
    public static final int MMFooter = 2131427343;
    public static final int MMFriendListItem = 2131427365;
    public static final int MMLabel = 2131427360;
    public static final int MMLabelSplit = 2131427348;
    public static final int MMLine = 2131427350;
    public static final int MMLineActionButton = 2131427358;
    public static final int MMLineButton = 2131427356;
    public static final int MMLineEditPass = 2131427353;
    public static final int MMLineEditText = 2131427351;
    public static final int MMLineLabel = 2131427361;
    public static final int MMListCatalog = 2131427366;
    public static final int MMListItem = 2131427364;
    public static final int MMListView = 2131427400;
    public static final int MMLogin = 2131427362;
    public static final int MMMultiLineEditText = 2131427352;
    /**
     * MMPreference, MMPreferenceScreen and the eight MMPreference_ names take entries 62 to 71.
     * MMListView follows at 72.
     */
    public static final int MMPreference = 2131427390;
    public static final int MMPreferenceScreen = 2131427391;
    public static final int MMPreferenceTextLarge = 2131427376;
    public static final int MMPreferenceTextSmall = 2131427377;
    public static final int MMPreference_Catagory = 2131427394;
    public static final int MMPreference_CheckBoxPreference = 2131427395;
    public static final int MMPreference_Child = 2131427392;
    public static final int MMPreference_DialogPreference = 2131427398;
    public static final int MMPreference_DialogPreference_EditTextPreference = 2131427399;
    public static final int MMPreference_DialogPreference_YesNoPreference = 2131427397;
    public static final int MMPreference_Information = 2131427393;
    public static final int MMPreference_RingtonePreference = 2131427396;
    public static final int MMScroll = 2131427345;
    public static final int MMSplit = 2131427347;
    /**
     * The MMTheme_ styles are entries 73 to 77: Basic is 73, Preference 74, Search 75, Launcher 76
     * and DataSheet 77.
     */
    public static final int MMTheme_Basic = 2131427401;
    public static final int MMTheme_DataSheet = 2131427405;
    public static final int MMTheme_Launcher = 2131427404;
    public static final int MMTheme_Preference = 2131427402;
    public static final int MMTheme_Search = 2131427403;
    public static final int MMTitle = 2131427341;
    public static final int MMTitleButton = 2131427342;
    public static final int MMToolbarButton = 2131427357;
    public static final int NavPage = 2131427340;
    public static final int StarRatingBar = 2131427339;
    public static final int ThemeActivity = 2131427329;
    /**
     * By value, Theme_UMDialog (2131427415, entry 87) comes just before Theme_UMDefault (entry
     * 88), the reverse of their listed order.
     */
    public static final int Theme_UMDefault = 2131427416;
    public static final int Theme_UMDialog = 2131427415;
    public static final int main_tab_bottom = 2131427338;
    public static final int noBgFullScreen = 2131427406;
    public static final int notitle = 2131427337;
    public static final int text_button_small_style = 2131427335;
    public static final int text_button_style = 2131427334;
    public static final int text_button_tiny_style = 2131427336;
    public static final int text_content_normal_style = 2131427332;
    public static final int text_content_small_style = 2131427333;
    public static final int text_content_title_style = 2131427331;
    public static final int text_title_style = 2131427330;
    /**
     * The umeng_socialize_ styles take entries 79 to 86 and 89 to 91. The two Theme_UM styles, at
     * 87 and 88, sit between those runs.
     */
    public static final int umeng_socialize_action_bar_item_im = 2131427408;
    public static final int umeng_socialize_action_bar_item_tv = 2131427409;
    public static final int umeng_socialize_action_bar_itemlayout = 2131427407;
    public static final int umeng_socialize_dialog_anim_fade = 2131427413;
    public static final int umeng_socialize_dialog_animations = 2131427412;
    public static final int umeng_socialize_divider = 2131427417;
    public static final int umeng_socialize_edit_padding = 2131427419;
    public static final int umeng_socialize_list_item = 2131427418;
    public static final int umeng_socialize_popup_dialog = 2131427411;
    public static final int umeng_socialize_popup_dialog_anim = 2131427410;
    public static final int umeng_socialize_shareboard_animation = 2131427414;

    /**
     * Empty constructor; every member is static.
     */
    public R$style()
    {
    }
}
