package com.telveren.dailyHoroscope.widget;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back_settings=0x7f020000;
        public static final int background1=0x7f020001;
        public static final int button1=0x7f020002;
        public static final int button2=0x7f020003;
        public static final int corners=0x7f020004;
        public static final int corners2=0x7f020005;
        public static final int corners3=0x7f020006;
        public static final int emotion_sign=0x7f020007;
        public static final int health_sign=0x7f020008;
        public static final int icon=0x7f020009;
        public static final int intelect_sign=0x7f02000a;
        public static final int preview=0x7f02000b;
        public static final int sign0=0x7f02000c;
        public static final int sign1=0x7f02000d;
        public static final int sign10=0x7f02000e;
        public static final int sign11=0x7f02000f;
        public static final int sign12=0x7f020010;
        public static final int sign2=0x7f020011;
        public static final int sign3=0x7f020012;
        public static final int sign4=0x7f020013;
        public static final int sign5=0x7f020014;
        public static final int sign6=0x7f020015;
        public static final int sign7=0x7f020016;
        public static final int sign8=0x7f020017;
        public static final int sign9=0x7f020018;
        public static final int stars0=0x7f020019;
        public static final int stars1=0x7f02001a;
        public static final int stars1m=0x7f02001b;
        public static final int stars2=0x7f02001c;
        public static final int stars2m=0x7f02001d;
        public static final int stars3=0x7f02001e;
        public static final int stars3m=0x7f02001f;
        public static final int stars4=0x7f020020;
        public static final int stars4m=0x7f020021;
        public static final int stars5=0x7f020022;
        public static final int stars5m=0x7f020023;
    }
    public static final class id {
        public static final int Corners=0x7f06001b;
        public static final int Corners3=0x7f06001c;
        public static final int allLayouts=0x7f06000f;
        public static final int backImg=0x7f060000;
        public static final int button=0x7f06000d;
        public static final int dateDisplay=0x7f060002;
        public static final int header1=0x7f060001;
        public static final int header2=0x7f060004;
        public static final int howTo=0x7f060009;
        public static final int howTo2=0x7f06000a;
        public static final int layout_back=0x7f06000c;
        public static final int lid=0x7f06001a;
        public static final int linearLayout1=0x7f060010;
        public static final int linearLayout2=0x7f060013;
        public static final int linearLayout3=0x7f060016;
        public static final int mainListView=0x7f060005;
        public static final int relativeLayout1=0x7f060006;
        public static final int relativeLayout2=0x7f060007;
        public static final int relativeLayout3=0x7f060008;
        public static final int rowTextView=0x7f06000b;
        public static final int settingsSignImg=0x7f060003;
        public static final int status1=0x7f060011;
        public static final int status2=0x7f060014;
        public static final int status3=0x7f060017;
        public static final int web_engine=0x7f060019;
        public static final int widget1label=0x7f060012;
        public static final int widget2label=0x7f060015;
        public static final int widget3label=0x7f060018;
        public static final int widgetDate=0x7f06000e;
    }
    public static final class layout {
        public static final int root=0x7f030000;
        public static final int settings=0x7f030001;
        public static final int settings2=0x7f030002;
        public static final int settings3=0x7f030003;
        public static final int simplerow=0x7f030004;
        public static final int widget1=0x7f030005;
        public static final int widget_credits=0x7f030006;
        public static final int widget_main=0x7f030007;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int buttontxt=0x7f050002;
        public static final int hello=0x7f050000;
        public static final int pick_date=0x7f050004;
        public static final int strSelectedDate=0x7f050006;
        public static final int widget1name=0x7f050003;
        public static final int widget1txt=0x7f050005;
    }
    public static final class xml {
        public static final int widget1_info=0x7f040000;
    }
}
