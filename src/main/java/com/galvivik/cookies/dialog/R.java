package com.galvivik.cookies.dialog;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int close47=0x7f020060;
    }
    public static final class id {
        public static final int button=0x7f0c0073;
        public static final int textView=0x7f0c0074;
    }
    public static final class layout {
        public static final int dialog_cookies=0x7f03001b;
    }
    public static final class string {
        public static final int app_name=0x7f060033;
        public static final int text1=0x7f060037;
        public static final int text2=0x7f060038;
        public static final int text3=0x7f060039;
    }
}
