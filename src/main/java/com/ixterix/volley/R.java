package com.ixterix.volley;

public final class R {
    public static final class menu {
        public static final int main = 2131623937;
    }

    public static final class string {
        /* Application name */
        public static final int app_name = 2131165240;

        public static final int action_settings = 2131165235;

        public static final int hello_world = 2131165251;
    }

    public static final class style {
        public static final int VolleyAppBaseTheme_AppBaseTheme = 2131362049;

        public static final int aAppTheme = 2131362126;

        public static final int wAppTheme = 2131361814;
    }

    public static final class layout {
        public static final int activity_main = 2130968610;

        public static final int fragment_main = 2130968639;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296281;

        public static final int activity_vertical_margin = 2131296332;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837629;
    }

    public static final class id {
        public static final int action_settings = 2131558746;
    }
}
