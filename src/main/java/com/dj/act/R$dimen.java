/*
 * Holds named integer constants for dimensions, using each value from 0x7f080000 to 0x7f08000f
 * once. Like the other constant classes, the values are copied into callers when they compile.
 */
package com.dj.act;

public final class R$dimen {
        public static final int  top_text_size1=0x7f080000;
        public static final int banner_bar_height=0x7f080001 ;
        public static final int  LargeTextSize  =0x7f080002;
        /**
         * TitleTextSize holds 0x7f080004 while BasicTextSize below holds 0x7f080003, so these
         * sizes are not numbered in declaration order; the same is true of the two small text
         * sizes and the two pad-window sizes.
         */
        public static final int TitleTextSize  =0x7f080004;
        /** 默认字体 */
        public static final int BasicTextSize =0x7f080003 ;
        /** 比小还小号尺寸   */
        public static final int SmallerTextSize   =0x7f080006;
        /** 字体小号尺寸   */
        public static final int SmallTextSize  =0x7f080005;
        /** 字体最大号尺寸   */
        public static final int LargestTextSize   =0x7f080007;
        public static final int ChattingTextSize  =0x7f080008;
        public static final int ChattingContentMinHeight=0x7f080009;
        /** 条目高度   */
        public static final int PreferenceItemHeight =0x7f08000a;
        public static final int ConversationItemHeight=0x7f08000b;
        /** 条目头像大小  */
        public static final int LargeAvatarSize =0x7f08000c;
        public static final int alphabet_size=0x7f08000d;
        /** 分享Bar宽度(UM)  */
        public static final int umeng_socialize_pad_window_width=0x7f08000f;
        /** 分享Bar高度(UM)   */
        public static final int umeng_socialize_pad_window_height=0x7f08000e;
}
