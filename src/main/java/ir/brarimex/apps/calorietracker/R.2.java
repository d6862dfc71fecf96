package ir.brarimex.apps.calorietracker;

public final class R {
    private R() {}

    public static final class layout {
        public static int activity_about;
        public static int activity_activities;
        public static int activity_blog;
        public static int activity_blog_post;
        public static int activity_calorie_day;
        public static int activity_change_log;
        public static int activity_confirm;
        public static int activity_congratulation;
        public static int activity_contact_us;
        public static int activity_crop;
        public static int activity_exception;
        public static int activity_food;
        public static int activity_goal;
        public static int activity_guide;
        public static int activity_launcher;
        public static int activity_main;
        public static int activity_pedometer;
        public static int activity_profile;
        public static int activity_profile_form;
        public static int activity_program_choice;
        public static int activity_program_result;
        public static int activity_progress;
        public static int activity_ramadan;
        public static int activity_register;
        public static int activity_reporting;
        public static int activity_setting;
        public static int activity_share;
        public static int activity_store;
        public static int activity_suitable_weight;
        public static int activity_training;
        public static int activity_weight;
        public static int activity_weights_timeline;
        public static int app_bar;
        public static int app_bar_settings;
        public static int bottom_sheet_activity;
        public static int bottom_sheet_dialog;
        public static int bottom_sheet_food;
        public static int bottom_sheet_weight;
        public static int chart_marker_custom;
        public static int content_weight_calorie;
        public static int dialog_add_activity;
        public static int dialog_add_day_activity;
        public static int dialog_add_edit_activity;
        public static int dialog_add_edit_activity_keyboard;
        public static int dialog_add_edit_food;
        public static int dialog_add_edit_food_keyboard;
        public static int dialog_add_food;
        public static int dialog_add_food_new_unit;
        public static int dialog_add_note;
        public static int dialog_change_log;
        public static int dialog_delete;
        public static int dialog_message;
        public static int dialog_purchase;
        public static int dialog_rate;
        public static int fab_toolbar;
        public static int fragment_activity_alphabet;
        public static int fragment_activity_my;
        public static int fragment_activity_recent;
        public static int fragment_calorie_day;
        public static int fragment_food_alphabet;
        public static int fragment_food_my;
        public static int fragment_food_recent;
        public static int fragment_navigation_drawer;
        public static int fragment_report_calorie;
        public static int fragment_report_protein;
        public static int fragment_report_scale;
        public static int fragment_report_step;
        public static int fragment_report_water;
        public static int fragment_tab_weight;
        public static int item_shop_card;
        public static int layout_add_calorie;
        public static int layout_card_water;
        public static int layout_main_collapsing;
        public static int layout_main_content;
        public static int layout_main_content_constraint;
        public static int layout_progress_calorie;
        public static int layout_progress_weight;
        public static int layout_slide_help;
        public static int layout_spinner_custom;
        public static int layout_swipe;
        public static int layout_tpsell_native_ban_hor;
        public static int layout_tpsell_native_ban_hor_flat;
        public static int nav_footer;
        public static int nav_header;
        public static int notification_layout;
        public static int recycler_activity;
        public static int recycler_ad;
        public static int recycler_blog;
        public static int recycler_calorie;
        public static int recycler_change_log;
        public static int recycler_food;
        public static int recycler_guide;
        public static int recycler_guide_ad;
        public static int recycler_help;
        public static int recycler_item_blog;
        public static int recycler_user_swipe;
        public static int recycler_weight;
        public static int recycler_weight_image;
        public static int spinner_range_item;
        public static int toast_message;
        public static int viewholder_app_menu;
        public static int viewpager_store_layout;

        static {
            R.layout.activity_about = 2131558428;
            R.layout.activity_activities = 2131558429;
            R.layout.activity_blog = 2131558430;
            R.layout.activity_blog_post = 2131558431;
            R.layout.activity_calorie_day = 2131558432;
            R.layout.activity_change_log = 2131558433;
            R.layout.activity_confirm = 2131558434;
            R.layout.activity_congratulation = 2131558435;
            R.layout.activity_contact_us = 2131558436;
            R.layout.activity_crop = 2131558437;
            R.layout.activity_exception = 2131558438;
            R.layout.activity_food = 2131558439;
            R.layout.activity_goal = 2131558440;
            R.layout.activity_guide = 2131558441;
            R.layout.activity_launcher = 2131558443;
            R.layout.activity_main = 2131558444;
            R.layout.activity_pedometer = 2131558445;
            R.layout.activity_profile = 2131558446;
            R.layout.activity_profile_form = 2131558447;
            R.layout.activity_program_choice = 2131558448;
            R.layout.activity_program_result = 2131558449;
            R.layout.activity_progress = 2131558450;
            R.layout.activity_ramadan = 2131558451;
            R.layout.activity_register = 2131558452;
            R.layout.activity_reporting = 2131558453;
            R.layout.activity_setting = 2131558454;
            R.layout.activity_share = 2131558455;
            R.layout.activity_store = 2131558456;
            R.layout.activity_suitable_weight = 2131558457;
            R.layout.activity_training = 2131558459;
            R.layout.activity_weight = 2131558460;
            R.layout.activity_weights_timeline = 2131558461;
            R.layout.app_bar = 2131558462;
            R.layout.app_bar_settings = 2131558463;
            R.layout.bottom_sheet_activity = 2131558470;
            R.layout.bottom_sheet_dialog = 2131558471;
            R.layout.bottom_sheet_food = 2131558472;
            R.layout.bottom_sheet_weight = 2131558473;
            R.layout.chart_marker_custom = 2131558474;
            R.layout.content_weight_calorie = 2131558475;
            R.layout.dialog_add_activity = 2131558494;
            R.layout.dialog_add_day_activity = 2131558495;
            R.layout.dialog_add_edit_activity = 2131558496;
            R.layout.dialog_add_edit_activity_keyboard = 2131558497;
            R.layout.dialog_add_edit_food = 2131558498;
            R.layout.dialog_add_edit_food_keyboard = 2131558499;
            R.layout.dialog_add_food = 2131558500;
            R.layout.dialog_add_food_new_unit = 2131558501;
            R.layout.dialog_add_note = 2131558502;
            R.layout.dialog_change_log = 2131558503;
            R.layout.dialog_delete = 2131558504;
            R.layout.dialog_message = 2131558505;
            R.layout.dialog_purchase = 2131558506;
            R.layout.dialog_rate = 2131558507;
            R.layout.fab_toolbar = 2131558508;
            R.layout.fragment_activity_alphabet = 2131558509;
            R.layout.fragment_activity_my = 2131558510;
            R.layout.fragment_activity_recent = 2131558511;
            R.layout.fragment_calorie_day = 2131558512;
            R.layout.fragment_food_alphabet = 2131558513;
            R.layout.fragment_food_my = 2131558514;
            R.layout.fragment_food_recent = 2131558515;
            R.layout.fragment_navigation_drawer = 2131558516;
            R.layout.fragment_report_calorie = 2131558517;
            R.layout.fragment_report_protein = 2131558518;
            R.layout.fragment_report_scale = 2131558519;
            R.layout.fragment_report_step = 2131558520;
            R.layout.fragment_report_water = 2131558521;
            R.layout.fragment_tab_weight = 2131558524;
            R.layout.item_shop_card = 2131558528;
            R.layout.layout_add_calorie = 2131558529;
            R.layout.layout_card_water = 2131558530;
            R.layout.layout_main_collapsing = 2131558531;
            R.layout.layout_main_content = 2131558532;
            R.layout.layout_main_content_constraint = 2131558533;
            R.layout.layout_progress_calorie = 2131558534;
            R.layout.layout_progress_weight = 2131558535;
            R.layout.layout_slide_help = 2131558536;
            R.layout.layout_spinner_custom = 2131558537;
            R.layout.layout_swipe = 2131558538;
            R.layout.layout_tpsell_native_ban_hor = 2131558539;
            R.layout.layout_tpsell_native_ban_hor_flat = 2131558540;
            R.layout.nav_footer = 2131558626;
            R.layout.nav_header = 2131558627;
            R.layout.notification_layout = 2131558630;
            R.layout.recycler_activity = 2131558644;
            R.layout.recycler_ad = 2131558645;
            R.layout.recycler_blog = 2131558646;
            R.layout.recycler_calorie = 2131558647;
            R.layout.recycler_change_log = 2131558648;
            R.layout.recycler_food = 2131558649;
            R.layout.recycler_guide = 2131558650;
            R.layout.recycler_guide_ad = 2131558651;
            R.layout.recycler_help = 2131558652;
            R.layout.recycler_item_blog = 2131558653;
            R.layout.recycler_user_swipe = 2131558654;
            R.layout.recycler_weight = 2131558655;
            R.layout.recycler_weight_image = 2131558656;
            R.layout.spinner_range_item = 2131558661;
            R.layout.toast_message = 2131558664;
            R.layout.viewholder_app_menu = 2131558666;
            R.layout.viewpager_store_layout = 2131558667;
        }

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher;
        public static int ic_launcher_background;
        public static int ic_launcher_foreground;

        static {
            R.mipmap.ic_launcher = 2131755008;
            R.mipmap.ic_launcher_background = 2131755009;
            R.mipmap.ic_launcher_foreground = 2131755010;
        }

        private mipmap() {}
    }

    public static final class menu {
        public static int activity_menu;
        public static int drawer_view;
        public static int edit_menu;
        public static int food_menu;
        public static int main_menu;
        public static int menu_pedometer;
        public static int menu_reporting_bottom_nav;
        public static int menu_scrolling;
        public static int menu_share;
        public static int search_menu;
        public static int store_menu;

        static {
            R.menu.activity_menu = 2131689472;
            R.menu.drawer_view = 2131689474;
            R.menu.edit_menu = 2131689475;
            R.menu.food_menu = 2131689476;
            R.menu.main_menu = 2131689477;
            R.menu.menu_pedometer = 2131689478;
            R.menu.menu_reporting_bottom_nav = 2131689479;
            R.menu.menu_scrolling = 2131689480;
            R.menu.menu_share = 2131689481;
            R.menu.search_menu = 2131689482;
            R.menu.store_menu = 2131689483;
        }

        private menu() {}
    }

    public static final class raw {
        public static int ic_boshghab_svg;
        public static int keep_appmetrica_resources;
        public static int logo_arad_svg;

        static {
            R.raw.ic_boshghab_svg = 2131886081;
            R.raw.keep_appmetrica_resources = 2131886082;
            R.raw.logo_arad_svg = 2131886083;
        }

        private raw() {}
    }
}
