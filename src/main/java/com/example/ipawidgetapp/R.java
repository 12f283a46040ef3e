package com.example.ipawidgetapp;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int btn_page=0x7f020000;
        public static final int btn_refresh=0x7f020001;
        public static final int btn_settings=0x7f020002;
        public static final int ic_launcher=0x7f020003;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f090000;
        public static final int action_settings=0x7f090010;
        public static final int btnConfig=0x7f09000f;
        public static final int btnConnect=0x7f090005;
        public static final int btnRefresh=0x7f09000d;
        public static final int btnSave=0x7f090008;
        public static final int btnWebsite=0x7f09000e;
        public static final int checkBox1=0x7f09000a;
        public static final int edtPassword=0x7f090004;
        public static final int edtURL=0x7f090002;
        public static final int edtUsername=0x7f090003;
        public static final int lsvHeaderSelection=0x7f090007;
        public static final int lsvHeaders=0x7f09000c;
        public static final int touchable_layout=0x7f09000b;
        public static final int txtConnectionData=0x7f090001;
        public static final int txtHeaderTitles=0x7f090006;
        public static final int wbvWebsite=0x7f090009;
    }
    public static final class layout {
        public static final int activity_config_mask=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_show_website=0x7f030002;
        public static final int lsv_headers=0x7f030003;
        public static final int lsv_headerselection=0x7f030004;
        public static final int widgetproviderlayout=0x7f030005;
    }
    public static final class menu {
        public static final int main=0x7f080000;
        public static final int show_website=0x7f080001;
    }
    public static final class string {
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int btntxtConfig=0x7f060003;
        public static final int btntxtRefresh=0x7f060004;
        public static final int btntxtWebsite=0x7f060005;
        public static final int hello_world=0x7f060001;
        public static final int title_activity_config_mask=0x7f060007;
        public static final int title_activity_show_website=0x7f060006;
        public static final int txtConnect=0x7f060008;
        public static final int txtConnectionData=0x7f060009;
        public static final int txtHeaderTitles=0x7f06000a;
        public static final int txtPassword=0x7f06000e;
        public static final int txtSave=0x7f06000b;
        public static final int txtURL=0x7f06000c;
        public static final int txtUsername=0x7f06000d;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int header_background=0x7f040000;
        public static final int widget=0x7f040001;
    }
}
