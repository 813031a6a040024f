package com.ss.android.applog;

public final class R {
    public static final class string {
        public static final int app_name = 2131361832;
        public static final int hours_ago = 2131361834;
        public static final int just_now = 2131361884;
        public static final int minutes_ago = 2131361886;
    }
}
