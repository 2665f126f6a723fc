/*
 * Declares named int constants whose values strictly increase in the same order as their names
 * sorted by character code, so uppercase names come first and every value in the class is
 * distinct. Most fields have initializers and are compile-time constants, which javac copies into
 * any class that reads them. Six are blank finals assigned in the static initializer at the
 * bottom, so readers fetch those at run time once this class is initialized. The class has no
 * methods and keeps no state beyond these values.
 */
package app.id;

public final class ViewIds {
    /**
     * Names starting with an uppercase letter sort before all lowercase ones by character code,
     * which is why these five head the list with the smallest values. The values skip numbers, for
     * example 2131296266 jumps to 2131296268.
     */
    public static final int FixedBehind = 2131296265;
    public static final int FixedFront = 2131296266;
    public static final int MatchLayout = 2131296268;
    public static final int Scale = 2131296275;
    public static final int Translate = 2131296278;
    public static final int accessibility_action_clickable_span = 2131296280;
    /**
     * The 32 custom action fields, suffixes 0 through 31, take the consecutive values 2131296281
     * to 2131296312 with no gaps. They are numbered in string order of the names, not in numeric
     * order of the suffix.
     */
    public static final int accessibility_custom_action_0 = 2131296281;
    public static final int accessibility_custom_action_1 = 2131296282;
    /**
     * String order puts suffix 10 right after 1, so _10 is 2131296283 and suffixes 10 to 19 fill
     * 2131296283 to 2131296292 before _2 appears.
     */
    public static final int accessibility_custom_action_10 = 2131296283;
    public static final int accessibility_custom_action_11 = 2131296284;
    public static final int accessibility_custom_action_12 = 2131296285;
    public static final int accessibility_custom_action_13 = 2131296286;
    public static final int accessibility_custom_action_14 = 2131296287;
    public static final int accessibility_custom_action_15 = 2131296288;
    public static final int accessibility_custom_action_16 = 2131296289;
    public static final int accessibility_custom_action_17 = 2131296290;
    public static final int accessibility_custom_action_18 = 2131296291;
    public static final int accessibility_custom_action_19 = 2131296292;
    /**
     * The suffix is not an offset: _2 is the 13th field of the run, so its value is 2131296281 +
     * 12 = 2131296293.
     */
    public static final int accessibility_custom_action_2 = 2131296293;
    public static final int accessibility_custom_action_20 = 2131296294;
    public static final int accessibility_custom_action_21 = 2131296295;
    public static final int accessibility_custom_action_22 = 2131296296;
    public static final int accessibility_custom_action_23 = 2131296297;
    public static final int accessibility_custom_action_24 = 2131296298;
    public static final int accessibility_custom_action_25 = 2131296299;
    public static final int accessibility_custom_action_26 = 2131296300;
    public static final int accessibility_custom_action_27 = 2131296301;
    public static final int accessibility_custom_action_28 = 2131296302;
    public static final int accessibility_custom_action_29 = 2131296303;
    public static final int accessibility_custom_action_3 = 2131296304;
    public static final int accessibility_custom_action_30 = 2131296305;
    public static final int accessibility_custom_action_31 = 2131296306;
    public static final int accessibility_custom_action_4 = 2131296307;
    public static final int accessibility_custom_action_5 = 2131296308;
    public static final int accessibility_custom_action_6 = 2131296309;
    public static final int accessibility_custom_action_7 = 2131296310;
    public static final int accessibility_custom_action_8 = 2131296311;
    /**
     * Suffix 9 sorts last, so _9 holds the highest value of the run, 2131296312, and action0
     * continues from 2131296313.
     */
    public static final int accessibility_custom_action_9 = 2131296312;
    public static final int action0 = 2131296313;
    public static final int action_bar = 2131296314;
    public static final int action_bar_activity_content = 2131296315;
    public static final int action_bar_container = 2131296316;
    public static final int action_bar_root = 2131296317;
    public static final int action_bar_spinner = 2131296318;
    public static final int action_bar_subtitle = 2131296319;
    public static final int action_bar_title = 2131296320;
    public static final int action_container = 2131296321;
    public static final int action_context_bar = 2131296322;
    public static final int action_divider = 2131296323;
    public static final int action_image = 2131296324;
    public static final int action_menu_divider = 2131296325;
    public static final int action_menu_presenter = 2131296326;
    public static final int action_mode_bar = 2131296327;
    public static final int action_mode_bar_stub = 2131296328;
    public static final int action_mode_close_button = 2131296329;
    public static final int action_text = 2131296330;
    /**
     * actions follows action_text because the underscore, code 95, sorts before the letter s, code
     * 115.
     */
    public static final int actions = 2131296331;
    public static final int activity_chooser_view_content = 2131296332;
    /**
     * The values jump from 2131296332 to 2131296336 here, so code that assumes neighbouring names
     * differ by one would break on such gaps.
     */
    public static final int add = 2131296336;
    public static final int alertTitle = 2131296337;
    public static final int all = 2131296339;
    public static final int async = 2131296351;
    public static final int auto = 2131296352;
    public static final int auto_center = 2131296356;
    public static final int blocking = 2131296366;
    public static final int bottom = 2131296367;
    /**
     * A blank final with no initializer gets its value only in the static block below. It is
     * therefore not a compile-time constant and cannot serve as a switch case label or annotation
     * value the way the initialized fields can.
     */
    public static final int btn_comm_dialog_cancel;
    /**
     * Assigned 2131296375 in the static block, one above btn_comm_dialog_cancel. That keeps the
     * ascending order, with blocking (2131296367) before it and buttonPanel (2131296377) after it.
     */
    public static final int btn_comm_dialog_ok;
    public static final int buttonPanel = 2131296377;
    public static final int cancel_action = 2131296380;
    public static final int center = 2131296383;
    /**
     * Also set in the static block, to 2131296385, which falls between center (2131296383) and
     * checkbox (2131296389).
     */
    public static final int center_line;
    public static final int checkbox = 2131296389;
    public static final int checked = 2131296390;
    public static final int chronometer = 2131296397;
    public static final int content = 2131296408;
    public static final int contentPanel = 2131296409;
    public static final int custom = 2131296415;
    public static final int customPanel = 2131296416;
    public static final int decor_content_parent = 2131296425;
    public static final int default_activity_button = 2131296426;
    public static final int dialog_button = 2131296434;
    public static final int edit_query = 2131296452;
    public static final int end = 2131296453;
    public static final int end_padder = 2131296454;
    public static final int expand_activities_button = 2131296460;
    public static final int expanded_menu = 2131296461;
    public static final int forever = 2131296494;
    public static final int glide_custom_view_target_tag = 2131296501;
    public static final int group_divider = 2131296505;
    public static final int home = 2131296511;
    public static final int icon = 2131296516;
    public static final int icon_group = 2131296517;
    public static final int image = 2131296531;
    public static final int immersion_fits_layout_overlap = 2131296532;
    public static final int immersion_navigation_bar_view = 2131296533;
    public static final int immersion_status_bar_view = 2131296534;
    public static final int info = 2131296536;
    public static final int italic = 2131296538;
    public static final int item_touch_helper_previous_elevation = 2131296540;
    /**
     * Set in the static block to 2131296541, directly after item_touch_helper_previous_elevation
     * at 2131296540.
     */
    public static final int ivClose;
    public static final int left = 2131296595;
    public static final int line1 = 2131296596;
    public static final int line3 = 2131296597;
    public static final int linear = 2131296598;
    /**
     * listMode precedes list_item because uppercase M, code 77, sorts before the underscore, code
     * 95.
     */
    public static final int listMode = 2131296599;
    public static final int list_item = 2131296600;
    public static final int media_actions = 2131296630;
    public static final int message = 2131296631;
    public static final int multiply = 2131296666;
    public static final int none = 2131296670;
    public static final int normal = 2131296671;
    public static final int notification_background = 2131296672;
    public static final int notification_main_column = 2131296673;
    public static final int notification_main_column_container = 2131296674;
    public static final int off = 2131296675;
    public static final int on = 2131296676;
    public static final int parentPanel = 2131296686;
    public static final int progress_circular = 2131296701;
    public static final int progress_horizontal = 2131296702;
    public static final int radio = 2131296703;
    public static final int reg_req_code_gif_view = 2131296707;
    public static final int right = 2131296710;
    public static final int right_icon = 2131296711;
    public static final int right_side = 2131296712;
    public static final int screen = 2131296723;
    public static final int scrollIndicatorDown = 2131296725;
    public static final int scrollIndicatorUp = 2131296726;
    public static final int scrollView = 2131296727;
    public static final int search_badge = 2131296730;
    public static final int search_bar = 2131296731;
    public static final int search_button = 2131296732;
    public static final int search_close_btn = 2131296733;
    public static final int search_edit_frame = 2131296734;
    public static final int search_go_btn = 2131296735;
    public static final int search_mag_icon = 2131296736;
    public static final int search_plate = 2131296737;
    public static final int search_src_text = 2131296738;
    public static final int search_voice_btn = 2131296739;
    public static final int select_dialog_listview = 2131296741;
    public static final int shortcut = 2131296743;
    public static final int smart = 2131296754;
    public static final int spacer = 2131296762;
    public static final int split_action_bar = 2131296764;
    public static final int src_atop = 2131296768;
    public static final int src_in = 2131296769;
    public static final int src_over = 2131296770;
    /**
     * The five srl_classics_ fields run consecutively from 2131296771 to 2131296775, right after
     * src_over at 2131296770.
     */
    public static final int srl_classics_arrow = 2131296771;
    public static final int srl_classics_center = 2131296772;
    public static final int srl_classics_progress = 2131296773;
    public static final int srl_classics_title = 2131296774;
    public static final int srl_classics_update = 2131296775;
    public static final int start = 2131296777;
    public static final int status_bar_latest_event_content = 2131296782;
    public static final int submenuarrow = 2131296785;
    public static final int submit_area = 2131296786;
    public static final int tabMode = 2131296788;
    /**
     * The eight tag_ fields occupy the consecutive range 2131296790 to 2131296797.
     */
    public static final int tag_accessibility_actions = 2131296790;
    public static final int tag_accessibility_clickable_spans = 2131296791;
    public static final int tag_accessibility_heading = 2131296792;
    public static final int tag_accessibility_pane_title = 2131296793;
    public static final int tag_screen_reader_focusable = 2131296794;
    public static final int tag_transition_group = 2131296795;
    public static final int tag_unhandled_key_event_manager = 2131296796;
    public static final int tag_unhandled_key_listeners = 2131296797;
    public static final int text = 2131296802;
    public static final int text2 = 2131296803;
    public static final int textSpacerNoButtons = 2131296805;
    public static final int textSpacerNoTitle = 2131296806;
    public static final int time = 2131296817;
    public static final int title = 2131296821;
    public static final int titleDividerNoCustom = 2131296822;
    public static final int title_template = 2131296825;
    public static final int top = 2131296829;
    public static final int topPanel = 2131296830;
    /**
     * tv_comm_dialog_desc and tv_prompt are also set in the static block, to 2131296849 and
     * 2131296871. Both sit between topPanel (2131296830) and unchecked (2131296898).
     */
    public static final int tv_comm_dialog_desc;
    public static final int tv_prompt;
    public static final int unchecked = 2131296898;
    public static final int uniform = 2131296899;
    public static final int up = 2131296901;
    /**
     * The last name in sort order carries the largest value in the class, 2131296915.
     */
    public static final int wrap_content = 2131296915;

    static {
        // These six assignments run once, when the class is first initialized. Because the fields
        // are blank finals, each must be assigned exactly once here or compilation fails, and
        // other classes read the values at run time instead of copying them.
        btn_comm_dialog_cancel = 2131296374;
        btn_comm_dialog_ok = 2131296375;
        center_line = 2131296385;
        ivClose = 2131296541;
        tv_comm_dialog_desc = 2131296849;
        tv_prompt = 2131296871;
    }
}
