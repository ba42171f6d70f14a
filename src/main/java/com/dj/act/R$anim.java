/*
 * Holds named integer constants for animations, running without gaps or repeats from 0x7f040000 to
 * 0x7f040014. Each field is a static final int set from a literal, so Java copies the value into
 * any class that reads it. Changing a number here only reaches those callers after they are
 * recompiled.
 */
package com.dj.act;

public final class R$anim {
        /**
         * myanim takes the first value in the run, so a new animation should take the next unused
         * one, 0x7f040015, to stay distinct.
         */
        public static final int myanim=0x7f040000;
        public static final int  push_up_in=0x7f040001;
        public static final int  push_up_out=0x7f040002;
        public static final int  slide_bottom=0x7f040003;
        public static final int  slide_bottom_out=0x7f040004;
        public static final int  slide_closed=0x7f040005;
        public static final int  slide_left=0x7f040006;
        public static final int  slide_left_out=0x7f040007;
        public static final int  slide_null=0x7f040008;
        public static final int  slide_right=0x7f040009;
        public static final int  slide_right_out=0x7f04000a;
        public static final int  slide_size_lessen=0x7f04000b;
        public static final int  slide_size_zoom=0x7f04000c;
        public static final int  umeng_socialize_fade_in=0x7f04000d;
        public static final int  umeng_socialize_fade_out=0x7f04000e;
        public static final int  umeng_socialize_shareboard_animation_in=0x7f04000f;
        public static final int  umeng_socialize_shareboard_animation_out=0x7f040010;
        public static final int  umeng_socialize_slide_in_from_bottom=0x7f040011;
        public static final int  umeng_socialize_slide_out_from_bottom=0x7f040012;
        public static final int  zoom_enter=0x7f040013;
        public static final int  zoom_exit=0x7f040014;
}
