package com.jalnezo.sharelibrary;

public final class R {
    public static final class drawable {
        public static final int umeng_socialize_qq_off = 2130837837;
        public static final int umeng_socialize_qq_on = 2130837838;
        public static final int umeng_socialize_qzone_off = 2130837839;
        public static final int umeng_socialize_qzone_on = 2130837840;
        public static final int umeng_socialize_wechat = 2130837873;
        public static final int umeng_socialize_wechat_gray = 2130837874;
        public static final int umeng_socialize_wxcircle = 2130837876;
        public static final int umeng_socialize_wxcircle_gray = 2130837877;
    }

    public static final class string {
        /* Application name */
        public static final int app_name = 2131165240;
    }

}
