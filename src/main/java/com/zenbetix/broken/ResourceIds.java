/*
 * Exposes view and layout ids from R.id as public static int constants under exactly the same
 * names. The class holds no logic. Each field copies the generated value when the class
 * initializes, so the numbers match R.id exactly and change whenever the resources are rebuilt.
 * Because every line names its R.id field directly, an id removed from the resources breaks
 * compilation here. The class therefore acts as a checked list of ids that other code can
 * reference through one type.
 */
package com.zenbetix.broken;

public final class ResourceIds {
    /**
     * These fields are plain ints, not views. Reaching a view still needs a lookup such as
     * findViewById, and that lookup returns null when the layout currently shown does not declare
     * the id.
     */
    public static final int main_view = R.id.main_view;
    public static final int iv_back = R.id.iv_back;

    public static final int ll_broken_screen = R.id.ll_broken_screen;
    public static final int ll_broken_screen_single = R.id.ll_broken_screen_single;
    public static final int ll_electric_screen = R.id.ll_electric_screen;
    /**
     * Names such as FixedFront and MatchLayout keep their capitals because each field must name
     * its R.id counterpart exactly. Java is case sensitive, so fixedFront would not resolve.
     */
    public static final int FixedFront = R.id.FixedFront;
    public static final int FixedBehind = R.id.FixedBehind;
    public static final int Translate = R.id.Translate;
    public static final int Scale = R.id.Scale;
    public static final int MatchLayout = R.id.MatchLayout;

    /**
     * From here on every field is copied the same way. Two fields in one class cannot share a
     * name, so an id must appear only once in this file or the class will not compile.
     */
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int add = R.id.add;

    public static final int alertTitle = R.id.alertTitle;
    /**
     * The accessibility_custom_action fields cover every number from 0 to 31, which makes 32
     * fields. They are ordered as strings (0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to 9), not
     * numerically, so look for a given number by that order.
     */
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    public static final int action0 = R.id.action0;
    public static final int action_image = R.id.action_image;
    public static final int action_text = R.id.action_text;

    public static final int actions = R.id.actions;
    /**
     * Short generic names such as all, auto, bottom, center and end can collide with constants of
     * the same name from another class. If both classes are imported with static imports on
     * demand, any use of the shared name becomes an ambiguity error, so qualify it as
     * ResourceIds.center.
     */
    public static final int all = R.id.all;
    public static final int auto = R.id.auto;
    public static final int auto_center = R.id.auto_center;
    public static final int async = R.id.async;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int btn_comm_dialog_cancel = R.id.btn_comm_dialog_cancel;
    public static final int btn_comm_dialog_ok = R.id.btn_comm_dialog_ok;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int cancel_action = R.id.cancel_action;
    public static final int center = R.id.center;
    public static final int checkbox = R.id.checkbox;
    public static final int checked = R.id.checked;
    public static final int chronometer = R.id.chronometer;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int dialog_button = R.id.dialog_button;
    public static final int edit_query = R.id.edit_query;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int linear = R.id.linear;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int message = R.id.message;
    public static final int normal = R.id.normal;
    public static final int none = R.id.none;
    public static final int parentPanel = R.id.parentPanel;
    /**
     * wrap_content here is a resource id from R.id. It is not the layout size constant
     * ViewGroup.LayoutParams.WRAP_CONTENT and has a different value, so it must not be passed as a
     * width or height.
     */
    public static final int wrap_content = R.id.wrap_content;
    public static final int radio = R.id.radio;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int screen = R.id.screen;
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    /**
     * multiply, src_atop, src_in and src_over are resource ids, not PorterDuff modes. The int held
     * here cannot stand in where a blend mode is expected.
     */
    public static final int multiply = R.id.multiply;
    public static final int shortcut = R.id.shortcut;
    public static final int spacer = R.id.spacer;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int split_action_bar = R.id.split_action_bar;
    /**
     * The five srl_classics fields form one naming group and are copied like every other id. Keep
     * them together when adding or removing members of that group.
     */
    public static final int srl_classics_center = R.id.srl_classics_center;
    public static final int srl_classics_arrow = R.id.srl_classics_arrow;
    public static final int srl_classics_title = R.id.srl_classics_title;
    public static final int srl_classics_progress = R.id.srl_classics_progress;
    public static final int srl_classics_update = R.id.srl_classics_update;
    public static final int start = R.id.start;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int tabMode = R.id.tabMode;
    /**
     * View.setTag(int, Object) accepts only application resource ids as keys and throws
     * IllegalArgumentException for other ints. Any of these tag fields meets that rule, while a
     * plain literal key would not.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static final int title_template = R.id.title_template;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int tv_comm_dialog_desc = R.id.tv_comm_dialog_desc;
    /**
     * forever ends the first block. The blank lines that follow only separate groups and change
     * nothing.
     */
    public static final int forever = R.id.forever;


    public static final int ivClose = R.id.ivClose;
    public static final int tv_prompt = R.id.tv_prompt;
    public static final int time = R.id.time;
    public static final int text2 = R.id.text2;
    /**
     * glide_custom_view_target_tag is an R.id value like the rest. Its value is whatever the
     * resource build assigns, and nothing in this class fixes it.
     */
    public static final int glide_custom_view_target_tag = R.id.glide_custom_view_target_tag;
    public static final int unchecked = R.id.unchecked;
    public static final int uniform = R.id.uniform;
    public static final int up = R.id.up;
    public static final int italic = R.id.italic;
    public static final int smart = R.id.smart;
    public static final int info = R.id.info;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int immersion_navigation_bar_view = R.id.immersion_navigation_bar_view;
    public static final int immersion_status_bar_view = R.id.immersion_status_bar_view;
    public static final int left = R.id.left;
    public static final int immersion_fits_layout_overlap = R.id.immersion_fits_layout_overlap;
    public static final int media_actions = R.id.media_actions;
    public static final int text = R.id.text;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int off = R.id.off;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int on = R.id.on;
    public static final int remove_tip = R.id.remove_tip;
    public static final int image = R.id.image;
    public static final int home = R.id.home;
    public static final int icon = R.id.icon;
    public static final int reg_req_code_gif_view = R.id.reg_req_code_gif_view;
    public static final int center_line = R.id.center_line;
    public static final int icon_group = R.id.icon_group;
    public static final int right = R.id.right;
    public static final int group_divider = R.id.group_divider;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int tv_main_title = R.id.tv_main_title;
    public static final int id_dialog_cb_container = R.id.id_dialog_cb_container;
    public static final int id_dialog_cb_remove = R.id.id_dialog_cb_remove;
    /**
     * The broken_type suffixes run from 1 to 4 and the type_container suffixes from 1 to 2. No _0
     * field exists and none past those ends, so any mapping from an index to these fields must
     * start at 1.
     */
    public static final int id_home_iv_broken_type_1 = R.id.id_home_iv_broken_type_1;
    public static final int id_home_iv_broken_type_2 = R.id.id_home_iv_broken_type_2;
    public static final int id_home_iv_broken_type_3 = R.id.id_home_iv_broken_type_3;
    public static final int id_home_iv_broken_type_4 = R.id.id_home_iv_broken_type_4;
    public static final int id_home_ll_type_container_1 = R.id.id_home_ll_type_container_1;
    public static final int id_home_ll_type_container_2 = R.id.id_home_ll_type_container_2;
    public static final int id_dialog_iv_bg = R.id.id_dialog_iv_bg;
    /**
     * This is the last id in the class. New ids can be added anywhere, as long as each name
     * matches an R.id field and appears only once.
     */
    public static final int id_tips_dialog_tv_remove_ok = R.id.id_tips_dialog_tv_remove_ok;
}
