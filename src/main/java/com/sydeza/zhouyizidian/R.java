package com.sydeza.zhouyizidian;

public final class R {

    private R() {
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int hello_blank_fragment = 2131820585;
        public static int title_dashboard = 2131820679;
        public static int title_home = 2131820680;
        public static int title_notifications = 2131820681;
        public static int service_content = 2131820682;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;
        public static int gdt_file_path = 2132017155;

        private xml() {
        }
    }

    public static final class style {
        public static int OperateTextView = 2131886391;
        public static int Theme_ZhouYiZiDian = 2131886673;

        private style() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int ad_activity = 2131427357;
        public static int fragment_gua = 2131427374;
        public static int fragment_translate = 2131427375;
        public static int gua_detail_activity = 2131427376;
        public static int gua_item = 2131427377;
        public static int history_item = 2131427378;
        public static int init_activity = 2131427379;
        public static int layout_operate_windows = 2131427380;
        public static int privacy_activity = 2131427433;
        public static int service_activity = 2131427437;
        public static int split_words_activity = 2131427438;
        public static int update_activity = 2131427461;
        public static int word_item = 2131427462;
        public static int word_mean_activity = 2131427463;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ad_id = 2131558400;
        public static int go_to_top = 2131558401;
        public static int gua_10_lv = 2131558402;
        public static int gua_11_tai = 2131558403;
        public static int gua_12_pi = 2131558404;
        public static int gua_13_tong_ren = 2131558405;
        public static int gua_14_da_you = 2131558406;
        public static int gua_15_qian = 2131558407;
        public static int gua_16_yu = 2131558408;
        public static int gua_17_sui = 2131558409;
        public static int gua_18_gu = 2131558410;
        public static int gua_19_lin = 2131558411;
        public static int gua_1_qian = 2131558412;
        public static int gua_20_guan = 2131558413;
        public static int gua_21_shi_he = 2131558414;
        public static int gua_22_bi = 2131558415;
        public static int gua_23_bo = 2131558416;
        public static int gua_24_fu = 2131558417;
        public static int gua_25_wu_wang = 2131558418;
        public static int gua_26_da_xu = 2131558419;
        public static int gua_27_yi = 2131558420;
        public static int gua_28_da_guo = 2131558421;
        public static int gua_29_kan = 2131558422;
        public static int gua_2_kun = 2131558423;
        public static int gua_30_li = 2131558424;
        public static int gua_31_xian = 2131558425;
        public static int gua_32_heng = 2131558426;
        public static int gua_33_dun = 2131558427;
        public static int gua_34_da_zhuang = 2131558428;
        public static int gua_35_jin = 2131558429;
        public static int gua_36_ming_yi = 2131558430;
        public static int gua_37_jia_ren = 2131558431;
        public static int gua_38_kui = 2131558432;
        public static int gua_39_jian = 2131558433;
        public static int gua_3_zhun = 2131558434;
        public static int gua_40_jie = 2131558435;
        public static int gua_41_sun = 2131558436;
        public static int gua_42_yi = 2131558437;
        public static int gua_43_guai = 2131558438;
        public static int gua_44_gou = 2131558439;
        public static int gua_45_cui = 2131558440;
        public static int gua_46_sheng = 2131558441;
        public static int gua_47_kun = 2131558442;
        public static int gua_48_jing = 2131558443;
        public static int gua_49_ge = 2131558444;
        public static int gua_4_meng = 2131558445;
        public static int gua_50_ding = 2131558446;
        public static int gua_51_zhen = 2131558447;
        public static int gua_52_gen = 2131558448;
        public static int gua_53_jian = 2131558449;
        public static int gua_54_gui_mei = 2131558450;
        public static int gua_55_feng = 2131558451;
        public static int gua_56_lv = 2131558452;
        public static int gua_57_xun = 2131558453;
        public static int gua_58_dui = 2131558454;
        public static int gua_59_huan = 2131558455;
        public static int gua_5_xu = 2131558456;
        public static int gua_60_jie = 2131558457;
        public static int gua_61_zhong_fu = 2131558458;
        public static int gua_62_xiao_guo = 2131558459;
        public static int gua_63_ji_ji = 2131558460;
        public static int gua_64_wei_ji = 2131558461;
        public static int gua_6_song = 2131558462;
        public static int gua_7_shi = 2131558463;
        public static int gua_8_bi = 2131558464;
        public static int gua_9_xiao_xu = 2131558465;
        public static int ic_launcher = 2131558466;
        public static int ic_launcher_round = 2131558467;
        public static int translate_logo = 2131558468;
        public static int zhou_yi_zi_dian = 2131558469;
        public static int zi_dian_logo = 2131558470;

        private mipmap() {
        }
    }

    public static final class id {
        public static int ben_combine = 2131230811;
        public static int ben_content = 2131230812;
        public static int ben_gua = 2131230813;
        public static int ben_title = 2131230814;
        public static int btnAccept = 2131230822;
        public static int btnCSJPrivacy = 2131230823;
        public static int btnClose = 2131230824;
        public static int btnGotoTop = 2131230825;
        public static int btnPrivacy = 2131230826;
        public static int btnReadService = 2131230827;
        public static int btnRefuse = 2131230828;
        public static int btnYLHPrivacy = 2131230829;
        public static int clear = 2131230851;
        public static int combine = 2131230858;
        public static int container = 2131230863;
        public static int content = 2131230864;
        public static int copy = 2131230869;
        public static int del = 2131230882;
        public static int guaList = 2131230941;
        public static int icon = 2131230949;
        public static int loading = 2131230983;
        public static int mobile_navigation = 2131231010;
        public static int nav_host_fragment_activity_main = 2131231043;
        public static int nav_view = 2131231045;
        public static int navigation_gua = 2131231052;
        public static int navigation_translate = 2131231054;
        public static int pinyin = 2131231085;
        public static int privacy = 2131231088;
        public static int readProgress = 2131231094;
        public static int scrollView = 2131231111;
        public static int search = 2131231113;
        public static int selfAdPicView = 2131231127;
        public static int selfAdView = 2131231128;
        public static int splitWord = 2131231147;
        public static int statementTitle = 2131231161;
        public static int text = 2131231187;
        public static int thirdAdView = 2131231203;
        public static int time = 2131231204;
        public static int tips = 2131231205;
        public static int title = 2131231206;
        public static int tv_copy = 2131231239;
        public static int tv_select_all = 2131231244;
        public static int update = 2131231249;
        public static int website = 2131231259;
        public static int word = 2131231263;
        public static int wordList = 2131231264;
        public static int words = 2131231265;

        private id() {
        }
    }

    public static final class drawable {
        public static int baseline_close_24 = 2131165272;
        public static int baseline_close_red = 2131165273;
        public static int baseline_menu_book_24 = 2131165274;
        public static int baseline_search_24 = 2131165275;
        public static int bg_operate_window = 2131165276;
        public static int circle = 2131165285;
        public static int fate = 2131165291;
        public static int green_button = 2131165294;
        public static int ic_dashboard_black_24dp = 2131165296;
        public static int ic_home_black_24dp = 2131165297;
        public static int ic_launcher_background = 2131165299;
        public static int ic_launcher_foreground = 2131165300;
        public static int ic_notifications_black_24dp = 2131165308;
        public static int silver_air_radius_20 = 2131165350;
        public static int white_radius_10 = 2131165373;
        public static int white_radius_5 = 2131165374;

        private drawable() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099730;
        public static int activity_vertical_margin = 2131099731;

        private dimen() {
        }
    }

    public static final class color {
        public static int air = 2131034139;
        public static int black = 2131034146;
        public static int blue = 2131034147;
        public static int gold = 2131034208;
        public static int gray = 2131034209;
        public static int green = 2131034210;
        public static int light_gray = 2131034213;
        public static int light_gray_air = 2131034214;
        public static int purple_200 = 2131034691;
        public static int purple_500 = 2131034692;
        public static int purple_700 = 2131034693;
        public static int red = 2131034695;
        public static int silver = 2131034702;
        public static int silver_air = 2131034703;
        public static int teal_200 = 2131034710;
        public static int teal_700 = 2131034711;
        public static int white = 2131034725;
        public static int white_air = 2131034726;
        public static int yellow = 2131034727;

        private color() {
        }
    }

    public static final class navigation {
        public static int mobile_navigation = 2131623936;

        private navigation() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131492864;
        public static int history_menu = 2131492867;
        public static int select_menu = 2131492868;

        private menu() {
        }
    }
}
