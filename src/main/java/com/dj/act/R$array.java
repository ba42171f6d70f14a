/*
 * Holds named integer constants for arrays, consecutive from 0x7f060000 to 0x7f060009 with no
 * repeats. As with the other constant classes, each value is copied into callers when they
 * compile.
 */
package com.dj.act;

public final  class R$array {
        public static final int  country_codes=0x7f060000;
        public static final int  send_img_item=0x7f060001;
        public static final int  send_music_item=0x7f060002;
        public static final int  send_video_item=0x7f060003;
        public static final int  send_webpage_item=0x7f060004;
        public static final int  send_appdata_item=0x7f060005;
        public static final int  send_emoji_item=0x7f060006;
        public static final int  send_emoji_item_format=0x7f060007;
        public static final int  UMageList=0x7f060008;
        public static final int  UMgenderList=0x7f060009;
}
