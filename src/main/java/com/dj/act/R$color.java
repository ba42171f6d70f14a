/*
 * Holds named integer constants for colours, using each value from 0x7f070000 to 0x7f07003b
 * exactly once. The order of declaration does not follow the numeric order, so code must look a
 * colour up by its field, never by position or by adding an offset to another constant. Every
 * field is a compile-time constant, so readers get the value copied in when they compile and must
 * be rebuilt after any change.
 */
package com.dj.act;

public final class R$color {
        /** 颜色透明 */
        public static final int  transparent=0x7f070000;
        public static final int  main_color=0x7f070001;
        public static final int  main_assis_color=0x7f070002;
        public static final int  main_assis_color_line=0x7f070003;
        /**
         * contents_text starts the run from 0x7f070004 to 0x7f07000d that ends with result_view;
         * putting a colour inside this run would mean shifting every later value and recompiling
         * all readers.
         */
        public static final int  contents_text=0x7f070004;
        public static final int  encode_view=0x7f070005;
        public static final int  help_button_view=0x7f070006;
        public static final int  help_view=0x7f070007;
        public static final int  possible_result_points=0x7f070008;
        public static final int  result_image_border=0x7f070009;
        public static final int  result_minor_text=0x7f07000a;
        public static final int  result_points=0x7f07000b;
        public static final int  result_text=0x7f07000c;
        public static final int  result_view=0x7f07000d;
        /**
         * The five sbc_ constants fill 0x7f07000e to 0x7f070013 without a gap, ending just before
         * share_text at 0x7f070014.
         */
        public static final int  sbc_header_text=0x7f07000e;
        public static final int  sbc_header_view=0x7f07000f;
        public static final int  sbc_list_item=0x7f070010;
        public static final int  sbc_layout_view=0x7f070011;
        public static final int  sbc_page_number_text=0x7f070012;
        public static final int  sbc_snippet_text=0x7f070013;
        /** 分享文字颜色  */
        public static final int  share_text=0x7f070014;
        public static final int  status_text=0x7f070015;
        public static final int  viewfinder_frame=0x7f070016;
        public static final int  viewfinder_laser=0x7f070017;
        public static final int  viewfinder_mask=0x7f070018;
        /** 白色颜色   */
        public static final int  white=0x7f070019;
        /** 黑色颜色   */
        public static final int  black=0x7f07001a;
        /** 蓝色颜色   */
        public static final int  blue=0x7f07001b;
        /** 深灰色颜色   */
        public static final int  darkgrey=0x7f07001d;
        /** 灰色颜色   */
        public static final int  grey=0x7f07001c;
        /** toast错误信息的颜色  */
        public static final int  toasterro=0x7f07001e;
        /** 浅灰色颜色   */
        public static final int  lightgrey=0x7f07001f;
        /** 半透明颜色  */
        public static final int  semitransparent=0x7f070020;
        /**
         * lightransparent follows semitransparent at 0x7f070021. Above it, grey holds 0x7f07001c
         * and darkgrey holds 0x7f07001d, the reverse of their declaration order, which does no
         * harm because only the numbers identify a colour.
         */
        public static final int  lightransparent=0x7f070021;
        public static final int  navpage=0x7f070022;
        /** 评论区背景色(UM)   */
        public static final int  umeng_socialize_comments_bg=0x7f070023;
        /**
         * color_group sits at 0x7f070024, between the comments background and the list-item text
         * colour, so the share-related block runs unbroken from 0x7f070023 to 0x7f07002f.
         */
        public static final int  umeng_socialize_color_group=0x7f070024;
        /** 列表字体颜色  */
        public static final int  umeng_socialize_list_item_textcolor=0x7f070025;
        /** 列表背景颜色   */
        public static final int  umeng_socialize_list_item_bgcolor=0x7f070026;
        /** 分割块颜色(UM)   */
        public static final int  umeng_socialize_divider=0x7f070027;
        /** 时间字体颜色(UM)  */
        public static final int  umeng_socialize_text_time=0x7f070028;
        /** 标题字体颜色(UM)  */
        public static final int  umeng_socialize_text_title=0x7f070029;
        public static final int  umeng_socialize_text_friends_list=0x7f07002a;
        /** 分享内容字体颜色(UM)  */
        public static final int  umeng_socialize_text_share_content=0x7f07002b;
        /** 背景颜色(UM)  */
        public static final int  umeng_socialize_ucenter_bg=0x7f07002c;
        public static final int  umeng_socialize_text_ucenter=0x7f07002d;
        /** 编辑状态下背景(UM)  */
        public static final int  umeng_socialize_edit_bg=0x7f07002e;
        public static final int  umeng_socialize_grid_divider_line=0x7f07002f;
        /**
         * The mm_ constants take the last twelve values, 0x7f070030 to 0x7f07003b, which leaves
         * 0x7f07003c as the first free value for a new colour.
         */
        public static final int  mm_actbtn_text=0x7f070030;
        public static final int  mm_btn_text=0x7f070031;
        public static final int  mm_choice_text_color=0x7f070032;
        public static final int  mm_hyper_text=0x7f070033;
        public static final int  mm_list_textcolor_one=0x7f070034;
        public static final int  mm_list_textcolor_time=0x7f070035;
        public static final int  mm_list_textcolor_two=0x7f070036;
        public static final int  mm_pref_summary=0x7f070037;
        public static final int  mm_pref_title=0x7f070038;
        public static final int  mm_style_one_btn_text=0x7f070039;
        public static final int  mm_style_two_btn_text=0x7f07003a;
        public static final int  mm_title_btn_text=0x7f07003b;
}
