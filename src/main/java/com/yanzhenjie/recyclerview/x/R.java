package com.yanzhenjie.recyclerview.x;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int bar_width = 2130968665;
        public static final int bg_color = 2130968680;
        public static final int progress_color = 2130969509;
        public static final int start_angle = 2130969671;
        public static final int sweep_angle = 2130969696;
        // Attribute ids for SwipeMenuLayout; styleable.SwipeMenuLayout lists them in this order.
        public static final int contentViewId = 2130968836;
        public static final int leftViewId = 2130969310;
        public static final int rightViewId = 2130969531;

        private attr() {
        }
    }

    public static final class color {
        public static final int Grey100 = 2131099648;
        public static final int half_alpha = 2131099826;
        public static final int windowBackground = 2131100084;
        // Color ids used by the load-more footer.
        public static final int x_recycler_color_loading_color1 = 2131100085;
        public static final int x_recycler_color_loading_color2 = 2131100086;
        public static final int x_recycler_color_loading_color3 = 2131100087;
        public static final int x_recycler_color_text_gray = 2131100088;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165267;
        public static final int app_title_size = 2131165268;
        public static final int toolbar_size = 2131165823;
        public static final int toolbar_title_size = 2131165824;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int foreground_notification_bg = 2131230903;
        public static final int foreground_samll_icon = 2131230904;
        public static final int web_progress_bar_status = 2131231707;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cancel_btn = 2131296407;
        public static final int click_layout_1 = 2131296438;
        public static final int click_layout_2 = 2131296439;
        public static final int gm_media_view = 2131296561;
        public static final int interaction_iv = 2131296635;
        public static final int iv_btn1_flag = 2131296668;
        public static final int iv_btn2_flag = 2131296669;
        public static final int iv_click_btn1 = 2131296672;
        public static final int iv_click_btn2 = 2131296673;
        public static final int iv_icon = 2131296678;
        public static final int notification_layout = 2131297434;
        public static final int text = 2131297660;
        public static final int title = 2131297683;
        public static final int tv_btn1 = 2131298238;
        public static final int tv_btn2 = 2131298239;
        // View ids looked up inside the swipe item and load-more layouts.
        public static final int progress_bar = 2131297473;
        public static final int swipe_content = 2131297637;
        public static final int swipe_left = 2131297638;
        public static final int swipe_right = 2131297639;
        public static final int tv_load_more_message = 2131298309;

        private id() {
        }
    }

    public static final class layout {
        public static final int foreground_notification_layout = 2131492983;
        // Layout ids for the swipe item and the load-more footer.
        public static final int x_recycler_view_item = 2131493458;
        public static final int x_recycler_view_load_more = 2131493459;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int foreground_notification_btn1 = 2131623948;
        public static final int foreground_notification_btn2 = 2131623949;
        public static final int foreground_notification_icon = 2131623950;
        public static final int ic_close = 2131623952;
        public static final int ic_close_gray = 2131623953;
        public static final int ic_launcher = 2131623955;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_desc = 2131886128;
        public static final int app_name = 2131886129;
        public static final int rk = 2131886283;
        // String ids for the load-more footer states, such as empty data, error and no more.
        public static final int x_recycler_click_load_more = 2131886516;
        public static final int x_recycler_data_empty = 2131886517;
        public static final int x_recycler_load_error = 2131886518;
        public static final int x_recycler_load_more_message = 2131886519;
        public static final int x_recycler_more_not = 2131886520;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131951626;
        public static final int AppTheme_NoActionBar = 2131951628;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CircleBarView = new int[]{attr.bar_width, attr.bg_color, attr.progress_color, attr.start_angle, attr.sweep_angle};
        public static final int CircleBarView_bar_width = 0;
        public static final int CircleBarView_bg_color = 1;
        public static final int CircleBarView_progress_color = 2;
        public static final int CircleBarView_start_angle = 3;
        public static final int CircleBarView_sweep_angle = 4;
        /**
         * Each SwipeMenuLayout_* index below is a position in this array, so reordering it breaks
         * attribute lookup.
         */
        public static final int[] SwipeMenuLayout = new int[]{attr.contentViewId, attr.leftViewId, attr.rightViewId};
        public static final int SwipeMenuLayout_contentViewId = 0;
        public static final int SwipeMenuLayout_leftViewId = 1;
        public static final int SwipeMenuLayout_rightViewId = 2;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132082690;
        public static final int kj_file_paths = 2132082693;
        public static final int network_security_config = 2132082695;

        private xml() {
        }
    }
}
