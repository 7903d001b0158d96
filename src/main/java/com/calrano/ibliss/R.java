package com.calrano.ibliss;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int appWidgetInnerRadius = 2130772021;
        public static final int appWidgetPadding = 2130772022;
        public static final int appWidgetRadius = 2130772023;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int ic_launcher_background = 2131034220;
        public static final int light_blue_200 = 2131034221;
        public static final int light_blue_50 = 2131034222;
        public static final int light_blue_600 = 2131034223;
        public static final int light_blue_900 = 2131034224;
        public static final int purple_200 = 2131034701;
        public static final int purple_500 = 2131034702;
        public static final int purple_700 = 2131034703;
        public static final int teal_200 = 2131034717;
        public static final int teal_700 = 2131034718;
        public static final int white = 2131034751;

        private color() {
        }
    }

    public static final class dimen {
        public static final int widget_margin = 2131100253;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int addition = 2131165401;
        public static final int app_widget_background = 2131165272;
        public static final int app_widget_inner_view_background = 2131165273;
        public static final int background = 2131165276;
        public static final int connect_success_button = 2131165304;
        public static final int connect_success_label = 2131165305;
        public static final int dialog_background = 2131165311;
        public static final int exercise = 2131165402;
        public static final int find_device_anim = 2131165312;
        public static final int heartratereminder = 2131165403;
        public static final int ic_launcher_background = 2131165324;
        public static final int ic_launcher_foreground = 2131165325;
        public static final int icon_return_black = 2131165404;
        public static final int launch_background = 2131165333;
        public static final int mood = 2131165405;
        public static final int power_progress_bar = 2131165376;
        public static final int sleep = 2131165406;
        public static final int sportsreminders = 2131165407;
        public static final int walkreminder = 2131165408;
        public static final int widget_circle = 2131165400;

        private drawable() {
        }
    }

    public static final class font {
        public static final int din_medium_2 = 2131230720;
        public static final int dingding_jinbu = 2131230721;
        public static final int dinpro = 2131230722;
        public static final int dinpro_regular = 2131230723;
        public static final int opposans_m = 2131230724;
        public static final int pingfang_bold = 2131230725;
        public static final int pingfang_medium = 2131230726;
        public static final int ramsey_bold = 2131230727;
        public static final int sourcehansanscn = 2131230728;

        private font() {
        }
    }

    public static final class id {
        public static final int appIcon = 2131296335;
        public static final int button_complete = 2131296351;
        public static final int button_more_settings = 2131296352;
        public static final int connectInfo = 2131296377;
        public static final int gameMode = 2131296441;
        public static final int iblissIcon = 2131296458;
        public static final int leftEarPower = 2131296486;
        public static final int leftEarPowerValue = 2131296487;
        public static final int leftPower = 2131296488;
        public static final int leftProgressBar = 2131296489;
        public static final int musicNext = 2131296556;
        public static final int musicPlay = 2131296557;
        public static final int musicPrevious = 2131296558;
        public static final int rightEarPower = 2131296601;
        public static final int rightEarPowerValue = 2131296602;
        public static final int rightPower = 2131296603;
        public static final int rightProgressBar = 2131296604;
        public static final int textView = 2131296698;
        public static final int textView2 = 2131296699;
        public static final int textView3 = 2131296700;
        public static final int textView4 = 2131296701;
        public static final int textView5 = 2131296702;
        public static final int textView6 = 2131296703;
        public static final int view = 2131296742;
        public static final int view2 = 2131296743;
        public static final int view4 = 2131296744;
        public static final int view5 = 2131296745;
        public static final int view6 = 2131296746;
        public static final int view7 = 2131296747;
        public static final int view8 = 2131296748;
        public static final int view9 = 2131296749;

        private id() {
        }
    }

    public static final class layout {
        public static final int big_app_widget = 2131492895;
        public static final int big_app_widget_disconnected = 2131492896;
        public static final int connect_success_dialog = 2131492897;
        public static final int medium_app_widget = 2131492933;
        public static final int medium_app_widget_disconnected = 2131492934;
        public static final int small_app_widget = 2131492973;
        public static final int small_app_widget_disconnected = 2131492974;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int about_agreement = 2131623936;
        public static final int about_ibliss = 2131623937;
        public static final int about_policy = 2131623938;
        public static final int about_upgrade = 2131623939;
        public static final int add_device_background = 2131623940;
        public static final int add_device_icon = 2131623941;
        public static final int agree_check_not_selected = 2131623942;
        public static final int agree_check_selected = 2131623943;
        public static final int app_bar_device_add = 2131623944;
        public static final int bottom_theme_default = 2131623945;
        public static final int bottom_theme_flower = 2131623946;
        public static final int bottom_theme_metaverse = 2131623947;
        public static final int bottom_theme_scenery = 2131623948;
        public static final int device_connecting = 2131623949;
        public static final int device_earphone_compartment = 2131623950;
        public static final int device_earphone_left = 2131623951;
        public static final int device_earphone_left_ib101 = 2131623952;
        public static final int device_earphone_left_ib102 = 2131623953;
        public static final int device_earphone_left_ib103 = 2131623954;
        public static final int device_earphone_left_ib211 = 2131623955;
        public static final int device_earphone_right = 2131623956;
        public static final int device_earphone_right_ib101 = 2131623957;
        public static final int device_earphone_right_ib102 = 2131623958;
        public static final int device_earphone_right_ib103 = 2131623959;
        public static final int device_earphone_right_ib211 = 2131623960;
        public static final int device_fab_music = 2131623961;
        public static final int device_how_to_use_background = 2131623962;
        public static final int device_how_to_use_question = 2131623963;
        public static final int device_icon_bluetooth = 2131623964;
        public static final int device_icon_connect_success = 2131623965;
        public static final int device_icon_earphones = 2131623966;
        public static final int device_icon_find_phone = 2131623967;
        public static final int device_icon_left_earphone = 2131623968;
        public static final int device_icon_left_earphone_ib102 = 2131623969;
        public static final int device_icon_left_earphone_ib103 = 2131623970;
        public static final int device_icon_more = 2131623971;
        public static final int device_icon_right_earphone = 2131623972;
        public static final int device_icon_right_earphone_ib102 = 2131623973;
        public static final int device_icon_right_earphone_ib103 = 2131623974;
        public static final int device_icon_sleep_mode = 2131623975;
        public static final int device_info_ib101 = 2131623976;
        public static final int device_info_ib102 = 2131623977;
        public static final int device_info_ib103 = 2131623978;
        public static final int device_info_ib211 = 2131623979;
        public static final int device_music_control_next = 2131623980;
        public static final int device_music_control_pause = 2131623981;
        public static final int device_music_control_play = 2131623982;
        public static final int device_music_control_previous = 2131623983;
        public static final int device_music_not_open = 2131623984;
        public static final int dialog_connect_guide_close = 2131623985;
        public static final int dialog_earphone_icon = 2131623986;
        public static final int dialog_icon_earphones = 2131623987;
        public static final int dialog_icon_earphones_ib101 = 2131623988;
        public static final int dialog_icon_earphones_ib102 = 2131623989;
        public static final int dialog_icon_earphones_ib103 = 2131623990;
        public static final int dialog_icon_earphones_ib211 = 2131623991;
        public static final int drawer_alert_volume = 2131623992;
        public static final int drawer_bluetooth = 2131623993;
        public static final int drawer_earphone_compartment = 2131623994;
        public static final int drawer_earphone_compartment_ib101 = 2131623995;
        public static final int drawer_earphone_compartment_ib102 = 2131623996;
        public static final int drawer_earphone_compartment_ib103 = 2131623997;
        public static final int drawer_earphone_compartment_ib211 = 2131623998;
        public static final int drawer_edit = 2131623999;
        public static final int drawer_product_operation_manual = 2131624000;
        public static final int drawer_prompt_language = 2131624001;
        public static final int drawer_reset = 2131624002;
        public static final int drawer_voice_prompts = 2131624003;
        public static final int find_by_map = 2131624004;
        public static final int firmware_earphone = 2131624005;
        public static final int game_mode = 2131624006;
        public static final int history_device_ib101 = 2131624007;
        public static final int history_device_ib102 = 2131624008;
        public static final int history_device_ib103 = 2131624009;
        public static final int history_device_ib211 = 2131624010;
        public static final int history_device_remove = 2131624011;
        public static final int how_to_use_ib101 = 2131624012;
        public static final int how_to_use_ib102 = 2131624013;
        public static final int how_to_use_ib103 = 2131624014;
        public static final int how_to_use_ib211 = 2131624015;
        public static final int how_to_use_person = 2131624016;
        public static final int ibliss_launch = 2131624017;
        public static final int ic_launcher = 2131624018;
        public static final int ic_launcher_foreground = 2131624019;
        public static final int ic_launcher_round = 2131624020;
        public static final int icon_location = 2131624021;
        public static final int icon_navigation = 2131624022;
        public static final int launch_logo = 2131624023;
        public static final int location_circle = 2131624024;
        public static final int location_effect = 2131624025;
        public static final int location_info = 2131624026;
        public static final int location_target = 2131624027;
        public static final int mine_about = 2131624028;
        public static final int mine_add_widget = 2131624029;
        public static final int mine_auto_popup = 2131624030;
        public static final int mine_firmware = 2131624031;
        public static final int mine_head_pic = 2131624032;
        public static final int mine_popup_theme = 2131624033;
        public static final int mine_question = 2131624034;
        public static final int mine_timer_shutdown = 2131624035;
        public static final int music_background = 2131624036;
        public static final int music_cd = 2131624037;
        public static final int music_cd_center = 2131624038;
        public static final int music_close = 2131624039;
        public static final int music_list_loop = 2131624040;
        public static final int music_next = 2131624041;
        public static final int music_pause = 2131624042;
        public static final int music_play = 2131624043;
        public static final int music_play_list = 2131624044;
        public static final int music_previous = 2131624045;
        public static final int music_shuffle = 2131624046;
        public static final int music_single_loop = 2131624047;
        public static final int music_sq = 2131624048;
        public static final int music_volume = 2131624049;
        public static final int music_volume_sub = 2131624050;
        public static final int person_center_head_pic = 2131624051;
        public static final int person_center_man = 2131624052;
        public static final int person_center_man_selected = 2131624053;
        public static final int person_center_woman = 2131624054;
        public static final int person_center_woman_selected = 2131624055;
        public static final int sb_icon_saomiaoq = 2131624056;
        public static final int sb_icon_smiao = 2131624057;
        public static final int scan_device = 2131624058;
        public static final int search_device = 2131624059;
        public static final int tab_device = 2131624060;
        public static final int tab_device_selected = 2131624061;
        public static final int tab_mine = 2131624062;
        public static final int tab_mine_selected = 2131624063;
        public static final int tab_voice = 2131624064;
        public static final int tab_voice_selected = 2131624065;
        public static final int theme_checked = 2131624066;
        public static final int theme_close = 2131624067;
        public static final int theme_custom_add = 2131624068;
        public static final int theme_custom_pic_max = 2131624069;
        public static final int theme_default = 2131624070;
        public static final int theme_earphone = 2131624071;
        public static final int theme_flower = 2131624072;
        public static final int theme_metaverse = 2131624073;
        public static final int theme_scenery = 2131624074;
        public static final int to_bottom = 2131624075;
        public static final int voice_bass = 2131624076;
        public static final int voice_bass_intensity = 2131624077;
        public static final int voice_bass_intensity_selected = 2131624078;
        public static final int voice_bass_selected = 2131624079;
        public static final int voice_classical = 2131624080;
        public static final int voice_classical_selected = 2131624081;
        public static final int voice_custom = 2131624082;
        public static final int voice_custom_next = 2131624083;
        public static final int voice_custom_selected = 2131624084;
        public static final int voice_default = 2131624085;
        public static final int voice_default_selected = 2131624086;
        public static final int voice_downy = 2131624087;
        public static final int voice_downy_selected = 2131624088;
        public static final int voice_hifi = 2131624089;
        public static final int voice_hifi_selected = 2131624090;
        public static final int voice_popular = 2131624091;
        public static final int voice_popular_selected = 2131624092;
        public static final int voice_rock = 2131624093;
        public static final int voice_rock_selected = 2131624094;
        public static final int voice_stereo = 2131624095;
        public static final int voice_stereo_selected = 2131624096;
        public static final int voice_theater = 2131624097;
        public static final int voice_theater_selected = 2131624098;
        public static final int voice_top1 = 2131624099;
        public static final int voice_top2 = 2131624100;
        public static final int voice_top3 = 2131624101;
        public static final int voice_treble = 2131624102;
        public static final int voice_treble_selected = 2131624103;
        public static final int volume_sync = 2131624104;
        public static final int widget_app_big = 2131624105;
        public static final int widget_big_example = 2131624106;
        public static final int widget_game_mode_big = 2131624107;
        public static final int widget_game_mode_medium = 2131624108;
        public static final int widget_game_mode_open_big = 2131624109;
        public static final int widget_game_mode_open_medium = 2131624110;
        public static final int widget_game_mode_open_small = 2131624111;
        public static final int widget_game_mode_small = 2131624112;
        public static final int widget_guide_1 = 2131624113;
        public static final int widget_guide_2 = 2131624114;
        public static final int widget_ibliss_big = 2131624115;
        public static final int widget_ibliss_medium = 2131624116;
        public static final int widget_ibliss_small = 2131624117;
        public static final int widget_medium_example = 2131624118;
        public static final int widget_next_big = 2131624119;
        public static final int widget_next_medium = 2131624120;
        public static final int widget_next_small = 2131624121;
        public static final int widget_pause_big = 2131624122;
        public static final int widget_pause_medium = 2131624123;
        public static final int widget_pause_small = 2131624124;
        public static final int widget_play_big = 2131624125;
        public static final int widget_play_medium = 2131624126;
        public static final int widget_play_small = 2131624127;
        public static final int widget_previous_big = 2131624128;
        public static final int widget_previous_medium = 2131624129;
        public static final int widget_previous_small = 2131624130;
        public static final int widget_small_example = 2131624131;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int action_music_next = 2131755035;
        public static final int action_music_previous = 2131755036;
        public static final int action_play_or_pause = 2131755037;
        public static final int action_voice_assistant = 2131755038;
        public static final int action_volume_add = 2131755039;
        public static final int action_volume_reduce = 2131755040;
        public static final int add_widget = 2131755041;
        public static final int app_name = 2131755043;
        public static final int app_widget_description = 2131755044;
        public static final int appwidget_text = 2131755046;
        public static final int bt_str_setting = 2131755472;
        public static final int btn_connect = 2131755053;
        public static final int btn_delete = 2131755054;
        public static final int btn_edit = 2131755055;
        public static final int btn_find_map = 2131755056;
        public static final int btn_find_navigation = 2131755057;
        public static final int btn_pause_voice = 2131755058;
        public static final int btn_play_voice = 2131755059;
        public static final int btn_return = 2131755060;
        public static final int btn_upgrade_late = 2131755061;
        public static final int btn_upgrade_now = 2131755062;
        public static final int configure = 2131755096;
        public static final int label_compartment_power = 2131755142;
        public static final int label_double_touch = 2131755143;
        public static final int label_left_ear = 2131755144;
        public static final int label_long_touch = 2131755145;
        public static final int label_not_connect = 2131755146;
        public static final int label_right_ear = 2131755147;
        public static final int label_single_touch = 2131755148;
        public static final int label_three_touch = 2131755149;
        public static final int mine_connect_sub4_set_default_theme_title = 2131755473;
        public static final int password_setted = 2131755474;
        public static final int sheet_double_touch = 2131755245;
        public static final int sheet_long_touch = 2131755246;
        public static final int sheet_single_touch = 2131755247;
        public static final int sheet_three_touch = 2131755248;
        public static final int str_open_bluetooth = 2131755475;
        public static final int switch_status = 2131755253;
        public static final int switch_system = 2131755254;
        public static final int tab_device = 2131755256;
        public static final int tab_mine = 2131755257;
        public static final int tab_voice = 2131755258;
        public static final int text_about = 2131755260;
        public static final int text_add_widget = 2131755261;
        public static final int text_advanced_custom = 2131755262;
        public static final int text_agree = 2131755263;
        public static final int text_agreement = 2131755264;
        public static final int text_alert_volume = 2131755265;
        public static final int text_app_upgrade = 2131755266;
        public static final int text_apple_map = 2131755267;
        public static final int text_apply = 2131755268;
        public static final int text_applying = 2131755269;
        public static final int text_auto_popup = 2131755270;
        public static final int text_baidu_map = 2131755271;
        public static final int text_bass = 2131755272;
        public static final int text_bass_intensity = 2131755273;
        public static final int text_birthday = 2131755274;
        public static final int text_bluetooth_address = 2131755275;
        public static final int text_bluetooth_mode = 2131755276;
        public static final int text_bluetooth_system = 2131755277;
        public static final int text_cancel = 2131755278;
        public static final int text_change_background = 2131755279;
        public static final int text_chinese = 2131755280;
        public static final int text_chinese_simplified = 2131755281;
        public static final int text_chinese_traditional = 2131755282;
        public static final int text_classical = 2131755283;
        public static final int text_complete = 2131755284;
        public static final int text_connect = 2131755285;
        public static final int text_connecting = 2131755286;
        public static final int text_current_app_version = 2131755287;
        public static final int text_current_media_list = 2131755288;
        public static final int text_current_version = 2131755289;
        public static final int text_custom = 2131755290;
        public static final int text_custom_name = 2131755291;
        public static final int text_custom_popup = 2131755292;
        public static final int text_default = 2131755293;
        public static final int text_determine = 2131755294;
        public static final int text_device_operation_manual = 2131755295;
        public static final int text_disagree = 2131755296;
        public static final int text_downy = 2131755297;
        public static final int text_dutch = 2131755298;
        public static final int text_edit_bluetooth_name = 2131755299;
        public static final int text_edit_nickname = 2131755300;
        public static final int text_edit_nickname_success = 2131755301;
        public static final int text_english = 2131755302;
        public static final int text_find_earphone = 2131755303;
        public static final int text_find_newversion = 2131755304;
        public static final int text_find_note = 2131755305;
        public static final int text_firmware_upgrade = 2131755306;
        public static final int text_firmware_version = 2131755307;
        public static final int text_flower = 2131755308;
        public static final int text_follow_system = 2131755309;
        public static final int text_french = 2131755310;
        public static final int text_game_mode = 2131755311;
        public static final int text_gaode_map = 2131755312;
        public static final int text_german = 2131755313;
        public static final int text_google_map = 2131755314;
        public static final int text_head_pic = 2131755315;
        public static final int text_head_pic_system = 2131755316;
        public static final int text_hifi = 2131755317;
        public static final int text_high_frequency = 2131755318;
        public static final int text_hindi = 2131755319;
        public static final int text_hour = 2131755320;
        public static final int text_how_to_use = 2131755321;
        public static final int text_indonesian = 2131755322;
        public static final int text_intermediate_frequency = 2131755323;
        public static final int text_italian = 2131755324;
        public static final int text_japanese = 2131755325;
        public static final int text_korean = 2131755326;
        public static final int text_language_option = 2131755476;
        public static final int text_list_loop = 2131755327;
        public static final int text_logout = 2131755328;
        public static final int text_low_frequency = 2131755329;
        public static final int text_man = 2131755330;
        public static final int text_metaverse = 2131755331;
        public static final int text_minute = 2131755332;
        public static final int text_more_system = 2131755333;
        public static final int text_my_sound_effects = 2131755334;
        public static final int text_never = 2131755335;
        public static final int text_new_version = 2131755336;
        public static final int text_nickname = 2131755337;
        public static final int text_number = 2131755338;
        public static final int text_offical_sound_effects = 2131755339;
        public static final int text_operation_manual = 2131755340;
        public static final int text_personal_center = 2131755341;
        public static final int text_policy = 2131755342;
        public static final int text_polish = 2131755343;
        public static final int text_popular = 2131755344;
        public static final int text_popup_center = 2131755345;
        public static final int text_popup_have_set = 2131755346;
        public static final int text_popup_never = 2131755347;
        public static final int text_popup_one_day = 2131755348;
        public static final int text_popup_one_hour = 2131755349;
        public static final int text_popup_theme = 2131755350;
        public static final int text_portuguese = 2131755351;
        public static final int text_prompt_language = 2131755352;
        public static final int text_qq_map = 2131755353;
        public static final int text_question = 2131755354;
        public static final int text_question_can_upgrade = 2131755355;
        public static final int text_question_no_voice = 2131755356;
        public static final int text_question_not_connect = 2131755357;
        public static final int text_reconnect = 2131755358;
        public static final int text_reset = 2131755359;
        public static final int text_restore_factory_settings = 2131755360;
        public static final int text_rock = 2131755361;
        public static final int text_russian = 2131755362;
        public static final int text_save = 2131755363;
        public static final int text_scenery = 2131755364;
        public static final int text_search_device = 2131755365;
        public static final int text_select_photo = 2131755366;
        public static final int text_selected_sound_effects = 2131755367;
        public static final int text_set_alert_volume = 2131755368;
        public static final int text_sex = 2131755369;
        public static final int text_shuffle = 2131755370;
        public static final int text_single_loop = 2131755371;
        public static final int text_spanish = 2131755372;
        public static final int text_stereo = 2131755373;
        public static final int text_sunset = 2131755374;
        public static final int text_system_disconnect = 2131755375;
        public static final int text_system_repair = 2131755376;
        public static final int text_take_photo = 2131755377;
        public static final int text_term = 2131755378;
        public static final int text_thai = 2131755379;
        public static final int text_theater = 2131755380;
        public static final int text_timer_shutdown = 2131755381;
        public static final int text_treble = 2131755382;
        public static final int text_turkish = 2131755383;
        public static final int text_vietnamese = 2131755384;
        public static final int text_voice_prompts = 2131755385;
        public static final int text_volume_sync = 2131755386;
        public static final int text_woman = 2131755387;
        public static final int tips_add_ibliss = 2131755400;
        public static final int tips_add_question_1 = 2131755401;
        public static final int tips_add_question_2 = 2131755402;
        public static final int tips_add_question_3 = 2131755403;
        public static final int tips_add_question_4 = 2131755404;
        public static final int tips_agreement_and_policy = 2131755405;
        public static final int tips_auth_camera = 2131755406;
        public static final int tips_auth_location = 2131755407;
        public static final int tips_auth_photo = 2131755408;
        public static final int tips_ble_permission_not_open = 2131755409;
        public static final int tips_bluetooth_not_open = 2131755410;
        public static final int tips_connect_fail_content = 2131755411;
        public static final int tips_connect_success = 2131755412;
        public static final int tips_connecting = 2131755413;
        public static final int tips_custom_effect_length_limit = 2131755414;
        public static final int tips_custom_effect_not_empty = 2131755415;
        public static final int tips_custom_effect_unique = 2131755416;
        public static final int tips_delete_eq = 2131755417;
        public static final int tips_device_low_power = 2131755418;
        public static final int tips_device_not_found = 2131755419;
        public static final int tips_disconnected = 2131755420;
        public static final int tips_find_device = 2131755421;
        public static final int tips_find_device_long_time = 2131755422;
        public static final int tips_find_newversion = 2131755423;
        public static final int tips_follow_system = 2131755424;
        public static final int tips_game_mode = 2131755425;
        public static final int tips_headset_connection_failure = 2131755426;
        public static final int tips_headset_connection_success = 2131755427;
        public static final int tips_last_version = 2131755428;
        public static final int tips_logout = 2131755429;
        public static final int tips_minute_no_zero = 2131755430;
        public static final int tips_mobile_low_power = 2131755431;
        public static final int tips_music_not_open = 2131755432;
        public static final int tips_no_lost_location = 2131755433;
        public static final int tips_not_connect = 2131755434;
        public static final int tips_open_device = 2131755435;
        public static final int tips_open_two_earphone = 2131755436;
        public static final int tips_open_voice = 2131755437;
        public static final int tips_please_choose_navigation = 2131755438;
        public static final int tips_please_enter_name = 2131755439;
        public static final int tips_please_select_picture = 2131755440;
        public static final int tips_popup_max = 2131755441;
        public static final int tips_question_can_upgrade = 2131755442;
        public static final int tips_question_no_voice = 2131755443;
        public static final int tips_question_not_connect = 2131755444;
        public static final int tips_quit_next = 2131755445;
        public static final int tips_recommend_widget = 2131755477;
        public static final int tips_restore_factory_settings = 2131755446;
        public static final int tips_retry_open_device = 2131755447;
        public static final int tips_sleep_mode = 2131755448;
        public static final int tips_str_length_limit = 2131755449;
        public static final int tips_system_disconnect = 2131755450;
        public static final int tips_system_repair = 2131755451;
        public static final int tips_upgrade_failure = 2131755452;
        public static final int tips_upgrade_not_leave = 2131755453;
        public static final int tips_upgrade_success = 2131755454;
        public static final int tips_upgrading = 2131755455;
        public static final int tips_upgrading_not_leave = 2131755456;
        public static final int tips_upgrading_wait = 2131755457;
        public static final int tips_volume_sync = 2131755458;
        public static final int tips_widget = 2131755459;
        public static final int title_add_device = 2131755460;
        public static final int title_add_question = 2131755461;
        public static final int title_agreement_and_policy = 2131755462;
        public static final int title_connect_fail = 2131755463;
        public static final int title_device_connect_guide = 2131755464;
        public static final int title_enable_widget = 2131755478;
        public static final int title_find_earphone = 2131755465;
        public static final int title_music_equalizer = 2131755466;
        public static final int title_my_device = 2131755467;
        public static final int title_recommend_widget = 2131755479;
        public static final int title_search_fail = 2131755468;
        public static final int title_select_earphone = 2131755469;
        public static final int title_sleep_mode = 2131755470;
        public static final int title_upgrade_firmware = 2131755471;

        private string() {
        }
    }

    public static final class style {
        public static final int LaunchTheme = 2131820824;
        public static final int Theme_Ibliss = 2131821048;
        public static final int Theme_Ibliss_AppWidgetContainer = 2131821049;
        public static final int Theme_Ibliss_AppWidgetContainerParent = 2131821050;
        public static final int Widget_Ibliss_AppWidget_Container = 2131821308;
        public static final int Widget_Ibliss_AppWidget_InnerView = 2131821309;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] AppWidgetAttrs = {2130772021, 2130772022, 2130772023};
        public static final int AppWidgetAttrs_appWidgetInnerRadius = 0;
        public static final int AppWidgetAttrs_appWidgetPadding = 1;
        public static final int AppWidgetAttrs_appWidgetRadius = 2;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int big_app_widget_info = 2131951617;
        public static final int data_extraction_rules = 2131951618;
        public static final int file_path = 2131951619;
        public static final int medium_app_widget_info = 2131951620;
        public static final int small_app_widget_info = 2131951621;

        private xml() {
        }
    }
}
