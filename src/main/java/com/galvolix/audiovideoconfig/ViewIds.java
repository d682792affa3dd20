/*
 * Holds int constants used as view ids with findViewById, as BaseActivity does with toolbar.
 */
package com.galvolix.audiovideoconfig;

/**
 * Every field is a static final int with a constant initializer, so callers inline these values at
 * compile time and must be recompiled when one changes here.
 */
public final class ViewIds {

    /**
     * This single multi-variable declaration lists entries roughly by name rather than by value,
     * and each value is independent of its position. For example, message (2131296450) follows
     * mtrl_internal_children_alpha_tag (2131296462).
     */
    public static final int
            action_bar = 2131296263,
            action_bar_activity_content = 2131296264,
            action_bar_container = 2131296265,
            action_bar_root = 2131296266,
            action_bar_spinner = 2131296267,
            action_bar_subtitle = 2131296268,
            action_bar_title = 2131296269,
            action_container = 2131296270,
            action_context_bar = 2131296271,
            action_divider = 2131296272,
            action_image = 2131296273,
            action_menu_divider = 2131296274,
            action_menu_presenter = 2131296275,
            action_mode_bar = 2131296276,
            action_mode_bar_stub = 2131296277,
            action_mode_close_button = 2131296278,
            action_text = 2131296280,
            actions = 2131296281,
            activity_chooser_view_content = 2131296282,
            add = 2131296283,
            alertTitle = 2131296297,
            app_bar_layout = 2131296301,
            async = 2131296305,
            audio_settings_btn = 2131296315,
            auto = 2131296316,
            blocking = 2131296325,
            bottom = 2131296326,
            buttonPanel = 2131296343,
            center = 2131296350,
            checkbox = 2131296355,
            chronometer = 2131296356,
            container = 2131296360,
            content = 2131296361,
            contentPanel = 2131296362,
            coordinator = 2131296364,
            custom = 2131296366,
            customPanel = 2131296367,
            decor_content_parent = 2131296371,
            default_activity_button = 2131296372,
            design_bottom_sheet = 2131296373,
            design_menu_item_action_area = 2131296374,
            design_menu_item_action_area_stub = 2131296375,
            design_menu_item_text = 2131296376,
            design_navigation_view = 2131296377,
            edit_query = 2131296392,
            end = 2131296393,
            expand_activities_button = 2131296399,
            expanded_menu = 2131296400,
            fill = 2131296403,
            filled = 2131296406,
            fixed = 2131296409,
            forever = 2131296411,
            ghost_view = 2131296415,
            group_divider = 2131296417,
            home = 2131296420,
            icon = 2131296424,
            icon_group = 2131296425,
            image = 2131296428,
            info = 2131296429,
            italic = 2131296432,
            item_touch_helper_previous_elevation = 2131296434,
            labeled = 2131296436,
            largeLabel = 2131296437,
            left = 2131296438,
            line1 = 2131296440,
            line3 = 2131296441,
            listMode = 2131296443,
            list_item = 2131296444,
            masked = 2131296447,
            mtrl_child_content_container = 2131296461,
            mtrl_internal_children_alpha_tag = 2131296462,
            message = 2131296450,
            mini = 2131296453,
            multiply = 2131296465,
            navigation_header_container = 2131296468,
            none = 2131296471,
            normal = 2131296472,
            notification_background = 2131296473,
            notification_main_column = 2131296474,
            notification_main_column_container = 2131296475,
            outline = 2131296478,
            parallax = 2131296481,
            parentPanel = 2131296483,
            parent_matrix = 2131296484,
            pin = 2131296490,
            progress_circular = 2131296498,
            progress_horizontal = 2131296500,
            radio = 2131296502,
            right = 2131296513,
            right_icon = 2131296514,
            right_side = 2131296515,
            save_image_matrix = 2131296519,
            save_non_transition_alpha = 2131296520,
            save_scale_type = 2131296521,
            screen = 2131296522,
            scrollIndicatorDown = 2131296524,
            scrollIndicatorUp = 2131296525,
            scrollView = 2131296526,
            scrollable = 2131296527,
            search_badge = 2131296528,
            search_bar = 2131296529,
            search_button = 2131296530,
            search_close_btn = 2131296531,
            search_edit_frame = 2131296532,
            search_go_btn = 2131296533,
            search_mag_icon = 2131296534,
            search_plate = 2131296535,
            search_src_text = 2131296536,
            search_voice_btn = 2131296537,
            select_dialog_listview = 2131296543,
            selected = 2131296545,
            shortcut = 2131296546,
            smallLabel = 2131296566,
            snackbar_action = 2131296568,
            snackbar_text = 2131296569,
            spacer = 2131296572,
            split_action_bar = 2131296573,
            src_atop = 2131296576,
            src_in = 2131296577,
            src_over = 2131296578,
            start = 2131296580,
            stretch = 2131296584,
            submenuarrow = 2131296585,
            submit_area = 2131296586,
            tabMode = 2131296591,
            tag_transition_group = 2131296593,
            tag_unhandled_key_event_manager = 2131296594,
            tag_unhandled_key_listeners = 2131296595,
            text = 2131296596,
            text2 = 2131296597,
            textSpacerNoButtons = 2131296598,
            textSpacerNoTitle = 2131296599,
            text_input_password_toggle = 2131296601,
            textinput_counter = 2131296602,
            textinput_error = 2131296603,
            textinput_helper_text = 2131296604,
            time = 2131296606,
            title = 2131296611,
            titleDividerNoCustom = 2131296612,
            title_template = 2131296613,
            top = 2131296615,
            topPanel = 2131296616,
            touch_outside = 2131296618,
            transition_current_scene = 2131296619,
            transition_layout_save = 2131296620,
            transition_position = 2131296621,
            transition_scene_layoutid_cache = 2131296622,
            transition_transform = 2131296623,
            uniform = 2131296644,
            unlabeled = 2131296645,
            up = 2131296646,
            video_settings_btn = 2131296661,
            video_settings_with_audio_btn = 2131296662,
            view_offset_helper = 2131296666,
            visible = 2131296667,
            wrap_content = 2131296690;

    /**
     * The separate declarations from here on are also in no order of name or value, and lookups
     * depend only on each constant's own value.
     */
    public static final int audio_check = 2131296310;
    public static final int bit_depth_container = 2131296322;
    public static final int txt_video_rotation_value = 2131296643;
    public static final int txt_audio_bitrate_mode_value = 2131296633;
    public static final int video_bitrate_edit = 2131296651;
    /**
     * done_action, cancel_action and edit_action have companion done_divider and edit_divider ids
     * below, each with its own unrelated value.
     */
    public static final int done_action = 2131296383;
    public static final int cancel_action = 2131296345;
    public static final int edit_action = 2131296390;
    /**
     * The radio group id and its two radio ids, vbr_mode_radio and cbr_mode_radio, are separate
     * constants and have no numeric relationship.
     */
    public static final int bitrate_mode_radio_group = 2131296324;

    public static final int vbr_mode_radio = 2131296648;
    public static final int edit_divider = 2131296391;
    public static final int done_divider = 2131296384;
    public static final int cbr_mode_radio = 2131296349;
    /**
     * Spinner ids such as frame_size_spinner are spread through this list and are not grouped
     * together.
     */
    public static final int frame_size_spinner = 2131296414;
    public static final int txt_audio_channels_value = 2131296635;
    public static final int txt_audio_bit_depth_value = 2131296632;
    public static final int txt_audio_codec_value = 2131296636;
    public static final int video_frame_rate_edit = 2131296657;


    /**
     * The txt_ ..._value ids form a parallel family beside the spinner and edit ids of similar
     * names, each holding its own value.
     */
    public static final int txt_video_bitrate_value = 2131296639;
    public static final int txt_video_format_value = 2131296641;
    public static final int txt_frame_size_value = 2131296638;
    public static final int lossy_bitrate_settings = 2131296446;
    public static final int video_bitrate_config = 2131296650;
    public static final int sample_rate_spinner = 2131296518;
    public static final int video_check = 2131296652;
    public static final int bit_depth_spinner = 2131296323;
    public static final int txt_video_codec_value = 2131296640;
    public static final int txt_video_frame_rate_value = 2131296642;
    public static final int video_rotation_spinner = 2131296659;
    public static final int txt_audio_sample_rate_value = 2131296637;
    public static final int audio_channels_spinner = 2131296309;
    public static final int audio_bitrate_settings = 2131296306;
    public static final int video_codec_spinner = 2131296653;
    public static final int video_format_spinner = 2131296655;
    public static final int txt_audio_bitrate_value = 2131296634;
    public static final int frame_rate_settings = 2131296413;
    public static final int audio_bitrate_spinner = 2131296307;
    /**
     * audio_check_toggle and audio_check are distinct constants with different values, so code
     * must use the one matching the view it looks up.
     */
    public static final int audio_check_toggle = 2131296311;
    /**
     * BaseActivity.setContentView looks up this id in every layout it sets, so each such layout
     * needs a view carrying it.
     */
    public static final int toolbar = 2131296614;
    public static final int audio_bitrate_txt = 2131296308;
    public static final int audio_codec_spinner = 2131296312;
    public static final int audio_quality_hint = 2131296313;
    public static final int audio_settings = 2131296314;
    public static final int video_settings = 2131296660;


}
