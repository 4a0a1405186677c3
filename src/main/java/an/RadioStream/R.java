package an.RadioStream;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int background_main = 2131165266;
        public static int background_menu_all = 2131165267;
        public static int background_menu_fav = 2131165268;
        public static int background_scroll = 2131165269;
        public static int background_scroll_favorites = 2131165270;
        public static int backt = 2131165271;
        public static int backt2 = 2131165272;
        public static int button_fav = 2131165281;
        public static int buttonc = 2131165282;
        public static int buttonc2 = 2131165283;
        public static int buttonc3 = 2131165284;
        public static int buttonc4 = 2131165285;
        public static int buttongreen = 2131165286;
        public static int buttonred = 2131165287;
        public static int buttonred_consent = 2131165288;
        public static int buttonwhite = 2131165289;
        public static int buttonyellow = 2131165290;
        public static int bv = 2131165291;
        public static int consentbuttonred = 2131165311;
        public static int consentbuttonred_click = 2131165312;
        public static int consentbuttonwhite = 2131165313;
        public static int consentbuttonwhite_click = 2131165314;
        public static int exo_icon_pause = 2131165315;
        public static int exo_icon_play = 2131165316;
        public static int exo_icon_stop = 2131165317;
        public static int ic_launcher_germanradio2 = 2131165320;
        public static int icon9 = 2131165321;
        public static int row1 = 2131165336;
        public static int row2 = 2131165337;
        public static int rowborder = 2131165338;
        public static int stern100 = 2131165339;
        public static int stern40 = 2131165340;
        public static int stern_blue100 = 2131165341;
        public static int stern_blue40 = 2131165342;
        public static int tedit = 2131165343;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_view = 2131230779;
        public static int backmain = 2131230787;
        public static int menu_all = 2131230837;
        public static int menu_fav = 2131230838;
        public static int text_trackinfo = 2131230906;

        private id() {
        }
    }

    public static final class layout {
        public static int main_all = 2131427360;
        public static int main_favorites = 2131427361;

        private layout() {
        }
    }

    public static final class string {
        public static int ad_ok = 2131492891;
        public static int ad_text = 2131492892;
        public static int ad_title = 2131492893;
        public static int app_name = 2131492895;
        public static int error_text = 2131492915;
        public static int listeners = 2131492928;

        private string() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2131689474;

        private xml() {
        }
    }
}
