package com.bralarex.phone;

public final class R {

    public static final class anim {
        public static int scale_btn = 2130772024;

        private anim() {
        }
    }

    public static final class attr {
        public static int fullscreenBackgroundColor = 2130903595;
        public static int fullscreenTextColor = 2130903596;

        private attr() {
        }
    }

    public static final class color {
        public static int aliblue_dark = 2131034139;
        public static int aliblue_light = 2131034140;
        public static int alibule = 2131034141;
        public static int black = 2131034148;
        public static int black111 = 2131034149;
        public static int black222 = 2131034150;
        public static int black2a = 2131034151;
        public static int black333 = 2131034152;
        public static int black434 = 2131034153;
        public static int black666 = 2131034154;
        public static int black_2a = 2131034155;
        public static int black_33 = 2131034156;
        public static int black_66 = 2131034157;
        public static int black_cc = 2131034158;
        public static int black_overlay = 2131034159;
        public static int black_overlay_dark = 2131034160;
        public static int blue = 2131034161;
        public static int blue2 = 2131034162;
        public static int blue3_36 = 2131034163;
        public static int blue3_75 = 2131034164;
        public static int blue_05 = 2131034165;
        public static int blue_a5 = 2131034166;
        public static int brandColor = 2131034167;
        public static int btn_color = 2131034174;
        public static int divide = 2131034234;
        public static int gap_color = 2131034239;
        public static int grey_99 = 2131034240;
        public static int grey_c8 = 2131034241;
        public static int grey_d7 = 2131034242;
        public static int grey_e9 = 2131034243;
        public static int grey_ee = 2131034244;
        public static int led_error = 2131034247;
        public static int led_not_registered = 2131034248;
        public static int led_registered = 2131034249;
        public static int led_registration_in_progress = 2131034250;
        public static int light_blue_600 = 2131034251;
        public static int light_blue_900 = 2131034252;
        public static int light_blue_A200 = 2131034253;
        public static int light_blue_A400 = 2131034254;
        public static int notification_led_color = 2131034881;
        public static int orange_e5 = 2131034883;
        public static int primary_color = 2131034884;
        public static int primary_color_disabled = 2131034885;
        public static int primary_dark_color = 2131034886;
        public static int primary_light_color = 2131034889;
        public static int progress_color = 2131034896;
        public static int purple_200 = 2131034897;
        public static int purple_500 = 2131034898;
        public static int purple_700 = 2131034899;
        public static int red_f1 = 2131034943;
        public static int red_fb = 2131034944;
        public static int shadow_blue = 2131034951;
        public static int shadow_gray = 2131034952;
        public static int teal_200 = 2131034959;
        public static int teal_700 = 2131034960;
        public static int text_color_primary = 2131034961;
        public static int text_color_secondary = 2131034962;
        public static int titleBg = 2131034963;
        public static int transparent = 2131034966;
        public static int white = 2131034967;
        public static int yellow_ffb = 2131034968;

        private color() {
        }
    }

    public static final class dimen {
        public static int btnHeight = 2131099730;
        public static int common_measure_2dp = 2131099735;
        public static int content_lager_size = 2131099743;
        public static int content_size = 2131099744;
        public static int content_text_size_20 = 2131099745;
        public static int content_text_size_24 = 2131099746;
        public static int content_text_size_30 = 2131099747;
        public static int dp100_p = 2131099800;
        public static int dp114_p = 2131099801;
        public static int dp15_p = 2131099802;
        public static int dp50_p = 2131099803;
        public static int fontTitle = 2131099810;
        public static int sp24_p = 2131100473;
        public static int sp26_p = 2131100474;
        public static int sp30_p = 2131100475;
        public static int sp36 = 2131100476;
        public static int sp36_p = 2131100477;
        public static int sp40_p = 2131100478;
        public static int sp41_p = 2131100479;
        public static int sp48 = 2131100480;
        public static int sp48_p = 2131100481;
        public static int sp55_p = 2131100482;
        public static int sp76_p = 2131100483;
        public static int sp97_p = 2131100484;
        public static int title_size = 2131100493;
        public static int voip_audio_routes_menu_translate_y = 2131100502;
        public static int voip_call_extra_buttons_translate_y = 2131100503;
        public static int voip_counter_bounce_offset = 2131100504;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int app_bg = 2131165304;
        public static int app_btn_exit = 2131165305;
        public static int app_btn_retry = 2131165306;
        public static int app_btn_select = 2131165307;
        public static int back = 2131165314;
        public static int baseline_chat_24 = 2131165315;
        public static int baseline_remove_red_eye_24 = 2131165316;
        public static int baseline_settings_24 = 2131165317;
        public static int baseline_visibility_off_24 = 2131165318;
        public static int baseline_volume_up_24 = 2131165319;
        public static int bg_action_button = 2131165320;
        public static int bg_black33_6 = 2131165321;
        public static int bg_black_40 = 2131165322;
        public static int bg_blue16_18 = 2131165323;
        public static int bg_blue16_6 = 2131165324;
        public static int bg_button_send = 2131165325;
        public static int bg_chat_message_left = 2131165326;
        public static int bg_chat_message_right = 2131165327;
        public static int bg_date = 2131165328;
        public static int bg_edit = 2131165329;
        public static int bg_edit_text = 2131165330;
        public static int bg_error = 2131165331;
        public static int bg_input_container = 2131165332;
        public static int bg_main_fail = 2131165333;
        public static int bg_normal = 2131165334;
        public static int bg_pay_detail = 2131165335;
        public static int bg_read_status = 2131165336;
        public static int bg_read_status_read = 2131165337;
        public static int bg_read_status_unread = 2131165338;
        public static int bg_select = 2131165339;
        public static int bg_sip_error = 2131165340;
        public static int bg_sip_ok = 2131165341;
        public static int bg_sip_waiting = 2131165342;
        public static int bg_speaker_normal = 2131165343;
        public static int bg_speaker_selected = 2131165344;
        public static int bg_speaker_selector = 2131165345;
        public static int bg_splash = 2131165346;
        public static int bg_voice_cancel_highlight = 2131165347;
        public static int bg_voice_cancel_normal = 2131165348;
        public static int bg_white_20 = 2131165349;
        public static int bg_white_24 = 2131165350;
        public static int bg_white_30 = 2131165351;
        public static int bg_white_corner_10 = 2131165352;
        public static int bg_white_left_20 = 2131165353;
        public static int bg_white_light_24 = 2131165354;
        public static int bg_white_right_20 = 2131165355;
        public static int bg_yellow_0 = 2131165356;
        public static int bg_yellow_16 = 2131165357;
        public static int btn_call_end = 2131165360;
        public static int btn_call_end_select = 2131165361;
        public static int btn_calling = 2131165362;
        public static int btn_calling_select = 2131165363;
        public static int btn_exit_normal = 2131165368;
        public static int btn_exit_pressed = 2131165369;
        public static int btn_normal = 2131165370;
        public static int btn_pressed = 2131165371;
        public static int btn_primary_selector = 2131165372;
        public static int btn_retry_normal = 2131165377;
        public static int btn_retry_pressed = 2131165378;
        public static int call_add = 2131165379;
        public static int call_alt_start_default = 2131165380;
        public static int call_audio_start = 2131165381;
        public static int call_back_default = 2131165382;
        public static int call_hangup = 2131165383;
        public static int call_incoming = 2131165384;
        public static int call_missed = 2131165385;
        public static int call_outgoing = 2131165386;
        public static int call_quality_indicator_0 = 2131165387;
        public static int call_quality_indicator_1 = 2131165388;
        public static int call_quality_indicator_2 = 2131165389;
        public static int call_quality_indicator_3 = 2131165390;
        public static int call_quality_indicator_4 = 2131165391;
        public static int call_start_default = 2131165392;
        public static int call_status_incoming = 2131165393;
        public static int call_status_missed = 2131165394;
        public static int call_status_outgoing = 2131165395;
        public static int call_transfer = 2131165396;
        public static int call_video_start = 2131165397;
        public static int chat_send_over = 2131165398;
        public static int contact_icon = 2131165401;
        public static int contacts_call = 2131165402;
        public static int contacts_icon = 2131165403;
        public static int delete = 2131165404;
        public static int home_uesr = 2131165410;
        public static int ic_alipay_round = 2131165411;
        public static int ic_camera = 2131165419;
        public static int ic_header = 2131165422;
        public static int ic_launcher_background = 2131165424;
        public static int ic_launcher_foreground = 2131165425;
        public static int ic_pause_voice = 2131165433;
        public static int ic_pay_fail = 2131165434;
        public static int ic_pay_fail_2 = 2131165435;
        public static int ic_play_voice = 2131165436;
        public static int ic_settings = 2131165438;
        public static int ic_voice_record = 2131165439;
        public static int ic_weak = 2131165440;
        public static int icon_zfb_blue_round = 2131165442;
        public static int key_down = 2131165443;
        public static int key_up = 2131165444;
        public static int led_away = 2131165445;
        public static int led_background = 2131165446;
        public static int led_do_not_disturb = 2131165447;
        public static int led_error = 2131165448;
        public static int led_not_registered = 2131165449;
        public static int led_online = 2131165450;
        public static int led_registered = 2131165451;
        public static int led_registration_in_progress = 2131165452;
        public static int line_grey_1 = 2131165453;
        public static int logo_alipay = 2131165454;
        public static int moon = 2131165477;
        public static int network = 2131165516;
        public static int number_pad_select = 2131165530;
        public static int password_close = 2131165531;
        public static int password_open = 2131165532;
        public static int pay_error = 2131165533;
        public static int pay_success = 2131165534;
        public static int pay_waring = 2131165535;
        public static int pb_white = 2131165536;
        public static int progress_loading = 2131165537;
        public static int pwd_selector = 2131165538;
        public static int seekbar_progress_drawable = 2131165572;
        public static int selector_blue_8 = 2131165573;
        public static int selector_green_8 = 2131165574;
        public static int selector_grey_8 = 2131165575;
        public static int selector_yellow_8 = 2131165576;
        public static int setting_pressed = 2131165577;
        public static int setting_select = 2131165578;
        public static int shangjiantou = 2131165579;
        public static int shape_black_30 = 2131165580;
        public static int shape_black_666666 = 2131165581;
        public static int shape_blue = 2131165582;
        public static int shape_blue_20 = 2131165583;
        public static int shape_blue_7 = 2131165584;
        public static int shape_circle_60 = 2131165585;
        public static int shape_first_bg_blue = 2131165586;
        public static int shape_grey_eeeeee_20 = 2131165587;
        public static int shape_white = 2131165588;
        public static int shape_white09_15 = 2131165589;
        public static int shape_white_10 = 2131165590;
        public static int shape_white_15 = 2131165591;
        public static int shape_white_20 = 2131165592;
        public static int shape_white_7 = 2131165593;
        public static int son = 2131165594;
        public static int son2 = 2131165595;
        public static int stroke_black_white_15 = 2131165596;
        public static int stroke_blue_20 = 2131165597;
        public static int stroke_blue_5 = 2131165598;
        public static int stroke_blue_8_dot = 2131165599;
        public static int stroke_green_20 = 2131165600;
        public static int stroke_green_200 = 2131165601;
        public static int stroke_round_blue_white_100 = 2131165602;
        public static int stroke_white_20 = 2131165603;
        public static int stroke_white_5 = 2131165604;
        public static int topbar_call_notification = 2131165608;
        public static int topbar_call_paused_notification = 2131165609;
        public static int topbar_chat_notification = 2131165610;
        public static int topbar_missed_call_notification = 2131165611;
        public static int topbar_service_notification = 2131165612;
        public static int topbar_videocall_notification = 2131165613;
        public static int tuancan = 2131165614;
        public static int update_pressed = 2131165615;
        public static int update_select = 2131165616;
        public static int voip_multiple_contacts_avatar = 2131165618;
        public static int voip_multiple_contacts_avatar_alt = 2131165619;
        public static int voip_single_contact_avatar = 2131165620;
        public static int voip_single_contact_avatar_alt = 2131165621;
        public static int volume_0 = 2131165622;
        public static int volume_1 = 2131165623;
        public static int volume_2 = 2131165624;
        public static int volume_3 = 2131165625;
        public static int xiajiantou = 2131165626;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_contacts_to_call = 2131230783;
        public static int action_contacts_to_chat = 2131230784;
        public static int action_home_to_call = 2131230788;
        public static int action_home_to_contacts = 2131230789;
        public static int action_home_to_face = 2131230790;
        public static int action_home_to_login = 2131230791;
        public static int action_home_to_setting = 2131230792;
        public static int action_home_to_verify = 2131230793;
        public static int action_home_weak = 2131230794;
        public static int action_login_to_verify = 2131230796;
        public static int action_setting_to_sip = 2131230802;
        public static int action_setting_to_web = 2131230803;
        public static int agree_btn = 2131230809;
        public static int agreement_checkbox = 2131230810;
        public static int agreement_privacy_explanation = 2131230811;
        public static int btn_back = 2131230844;
        public static int btn_call = 2131230845;
        public static int btn_call_phone = 2131230846;
        public static int btn_call_wechat = 2131230847;
        public static int btn_clear = 2131230848;
        public static int btn_close = 2131230849;
        public static int btn_confirm = 2131230850;
        public static int btn_connect = 2131230851;
        public static int btn_disable_incoming = 2131230852;
        public static int btn_exit = 2131230853;
        public static int btn_export = 2131230854;
        public static int btn_home = 2131230855;
        public static int btn_include = 2131230856;
        public static int btn_log = 2131230857;
        public static int btn_retry = 2131230858;
        public static int btn_send = 2131230859;
        public static int btn_sip = 2131230860;
        public static int btn_time_reset = 2131230861;
        public static int btn_time_save = 2131230862;
        public static int btn_update = 2131230863;
        public static int btn_user_out = 2131230864;
        public static int btn_voice_record = 2131230865;
        public static int button_root = 2131230867;
        public static int call = 2131230869;
        public static int callFragment = 2131230870;
        public static int cb_record = 2131230875;
        public static int chatFragment = 2131230884;
        public static int clt_root = 2131230895;
        public static int contacts = 2131230902;
        public static int contactsFragment = 2131230903;
        public static int disagree_btn = 2131230937;
        public static int ed_password = 2131230953;
        public static int ed_username = 2131230954;
        public static int empty = 2131230960;
        public static int et_message_input = 2131230970;
        public static int et_open_time = 2131230971;
        public static int et_shut_time = 2131230972;
        public static int faceFragment = 2131230976;
        public static int flt_loading = 2131230993;
        public static int flt_page_error = 2131230994;
        public static int flt_volume = 2131230995;
        public static int full_agreement_text = 2131230999;
        public static int g_login = 2131231001;
        public static int g_weak = 2131231002;
        public static int home = 2131231021;
        public static int homeFragment = 2131231023;
        public static int home_user = 2131231024;
        public static int iv_1 = 2131231044;
        public static int iv_2 = 2131231045;
        public static int iv_22 = 2131231046;
        public static int iv_3 = 2131231047;
        public static int iv_33 = 2131231048;
        public static int iv_4 = 2131231049;
        public static int iv_avatar = 2131231050;
        public static int iv_back = 2131231051;
        public static int iv_close = 2131231053;
        public static int iv_delete = 2131231054;
        public static int iv_image_content = 2131231055;
        public static int iv_networkState = 2131231056;
        public static int iv_setting = 2131231057;
        public static int iv_show_hide_pwd = 2131231058;
        public static int iv_speaker = 2131231059;
        public static int iv_status = 2131231060;
        public static int iv_switch_input_mode = 2131231061;
        public static int iv_voice_play = 2131231062;
        public static int iv_voice_wave = 2131231063;
        public static int iv_volume = 2131231064;
        public static int ll_delete_root = 2131231079;
        public static int ll_input_container = 2131231080;
        public static int ll_message_container = 2131231081;
        public static int ll_number_pad_root = 2131231082;
        public static int ll_recording_content = 2131231083;
        public static int ll_verify_root = 2131231084;
        public static int ll_voice_container = 2131231085;
        public static int llt_1 = 2131231086;
        public static int llt_2 = 2131231087;
        public static int llt_empty = 2131231088;
        public static int loginFragment = 2131231096;
        public static int main_nav_graph = 2131231099;
        public static int nav_host_fragment = 2131231163;
        public static int photo_view = 2131231218;
        public static int preview = 2131231223;
        public static int progress = 2131231224;
        public static int progressBar = 2131231225;
        public static int rv_list = 2131231265;
        public static int rv_messages = 2131231266;
        public static int sb_volume = 2131231270;
        public static int setting = 2131231291;
        public static int settingFragment = 2131231292;
        public static int sipFragment = 2131231300;
        public static int sn_root = 2131231306;
        public static int sub_content_text = 2131231334;
        public static int title_root = 2131231373;
        public static int title_text = 2131231375;
        public static int tv_0 = 2131231389;
        public static int tv_1 = 2131231390;
        public static int tv_123 = 2131231391;
        public static int tv_2 = 2131231392;
        public static int tv_3 = 2131231393;
        public static int tv_4 = 2131231394;
        public static int tv_5 = 2131231395;
        public static int tv_6 = 2131231396;
        public static int tv_7 = 2131231397;
        public static int tv_8 = 2131231398;
        public static int tv_9 = 2131231399;
        public static int tv_bind_tip = 2131231400;
        public static int tv_call = 2131231401;
        public static int tv_cancel_button = 2131231402;
        public static int tv_chat = 2131231403;
        public static int tv_contact_name = 2131231404;
        public static int tv_contactsName = 2131231405;
        public static int tv_data_tip = 2131231406;
        public static int tv_date = 2131231407;
        public static int tv_device_sn = 2131231409;
        public static int tv_device_title = 2131231410;
        public static int tv_duration = 2131231411;
        public static int tv_error_msg = 2131231412;
        public static int tv_hint_text = 2131231413;
        public static int tv_ip = 2131231414;
        public static int tv_ip_1 = 2131231415;
        public static int tv_items = 2131231416;
        public static int tv_message_content = 2131231417;
        public static int tv_message_time = 2131231418;
        public static int tv_networkState = 2131231419;
        public static int tv_number = 2131231420;
        public static int tv_open_tip = 2131231421;
        public static int tv_password = 2131231422;
        public static int tv_password_1 = 2131231423;
        public static int tv_percent = 2131231424;
        public static int tv_privacy = 2131231425;
        public static int tv_read_status = 2131231427;
        public static int tv_recording_time = 2131231428;
        public static int tv_sdks = 2131231429;
        public static int tv_shut_tip = 2131231430;
        public static int tv_shut_title = 2131231431;
        public static int tv_sip = 2131231432;
        public static int tv_sn = 2131231434;
        public static int tv_sn1 = 2131231435;
        public static int tv_subTitle = 2131231436;
        public static int tv_time = 2131231437;
        public static int tv_tips = 2131231438;
        public static int tv_title = 2131231439;
        public static int tv_userTips = 2131231440;
        public static int tv_user_name = 2131231441;
        public static int tv_username = 2131231442;
        public static int tv_username_1 = 2131231443;
        public static int tv_ver = 2131231444;
        public static int tv_voice_duration = 2131231445;
        public static int tv_weak_date = 2131231446;
        public static int verifyFragment = 2131231460;
        public static int vp_weak = 2131231471;
        public static int weakFragment = 2131231472;
        public static int webFragment = 2131231473;
        public static int webView = 2131231474;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_home = 2131427356;
        public static int activity_main = 2131427357;
        public static int dialog_contact_action_sheet = 2131427376;
        public static int dialog_image_preview = 2131427377;
        public static int dialog_privacy_policy = 2131427378;
        public static int dialog_progress = 2131427379;
        public static int fragment_call = 2131427380;
        public static int fragment_cantacts = 2131427381;
        public static int fragment_chat = 2131427382;
        public static int fragment_face = 2131427383;
        public static int fragment_home = 2131427384;
        public static int fragment_login = 2131427385;
        public static int fragment_setting = 2131427386;
        public static int fragment_sip = 2131427387;
        public static int fragment_verify = 2131427388;
        public static int fragment_weak = 2131427389;
        public static int fragment_web = 2131427390;
        public static int include_button = 2131427393;
        public static int include_page_error = 2131427394;
        public static int include_sn = 2131427395;
        public static int include_title = 2131427396;
        public static int item_chat_message_left = 2131427397;
        public static int item_chat_message_right = 2131427398;
        public static int item_contacts = 2131427399;
        public static int layout_voice_recording_overlay = 2131427400;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int main_nav_graph = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;
        public static int call_screenshot_taken = 2131755068;
        public static int conference = 2131755074;
        public static int conference_incoming_title = 2131755075;
        public static int dummy_button = 2131755077;
        public static int dummy_content = 2131755078;
        public static int file_provider = 2131755084;
        public static int hello_blank_fragment = 2131755085;
        public static int incoming_call_notification_answer_action_label = 2131755088;
        public static int incoming_call_notification_hangup_action_label = 2131755089;
        public static int incoming_call_notification_title = 2131755090;
        public static int incoming_group_call_notification_title = 2131755091;
        public static int linphone_address_mime_type = 2131755093;
        public static int missed_call_notification_body = 2131755134;
        public static int missed_call_notification_title = 2131755135;
        public static int missed_calls_notification_body = 2131755136;
        public static int notification_channel_chat_id = 2131755201;
        public static int notification_channel_chat_name = 2131755202;
        public static int notification_channel_incoming_call_id = 2131755203;
        public static int notification_channel_incoming_call_name = 2131755204;
        public static int notification_channel_missed_call_id = 2131755205;
        public static int notification_channel_missed_call_name = 2131755206;
        public static int notification_channel_service_id = 2131755207;
        public static int notification_channel_service_name = 2131755208;
        public static int received_chat_notification_mark_as_read_label = 2131755216;
        public static int received_chat_notification_reply_label = 2131755217;
        public static int status_connected = 2131755225;
        public static int status_error = 2131755226;
        public static int status_in_progress = 2131755227;
        public static int status_not_connected = 2131755228;
        public static int sync_account_name = 2131755229;
        public static int sync_account_type = 2131755230;
        public static int title_activity_home = 2131755231;

        private string() {
        }
    }

    public static final class style {
        public static int CustomSeekbarStyle = 2131820851;
        public static int Theme = 2131821160;
        public static int ThemeOverlay_FamilyPhone_FullscreenContainer = 2131821277;
        public static int Theme_Fullscreen = 2131821189;
        public static int Widget_Theme_ActionBar_Fullscreen = 2131821758;
        public static int Widget_Theme_ButtonBar_Fullscreen = 2131821759;

        private style() {
        }
    }

    public static final class styleable {
        public static int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static int FullscreenAttrs_fullscreenTextColor = 1;
        public static int[] FullscreenAttrs = {2130903595, 2130903596};

        private styleable() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2131951617;
        public static int provider_paths = 2131951618;
        public static int sync_adapter = 2131951619;

        private xml() {
        }
    }

    private R() {
    }
}
