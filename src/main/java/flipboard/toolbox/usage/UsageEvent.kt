/*
 * Builds analytics usage events from pooled instances and hands them to a shared UsageManager on
 * submit. Each event holds an action, a category, a product type, a string-keyed data map and a
 * Properties object. Callers get an event only through create, which takes one from a recycle bin
 * or builds a new one, then stamps the product type, category and action. Data is added through
 * the set operators, the event is submitted, and recycle returns finished events to the bin for
 * later reuse. usageManager must be assigned before any create call, because create and the
 * Properties construction both read it.
 */
package flipboard.toolbox.usage

import androidx.collection.ArrayMap
import unnamed.RecycleBin

/**
 * The private constructor leaves event_data and properties null, so instances must come from
 * create, which fills both before returning; implementing Recyclable gives the bin the add and
 * remove hooks below.
 */
class UsageEvent private constructor() : RecycleBin.Recyclable {
    /**
     * Keys for the data map: set(CommonEventData, value) stores under the constant's name, so
     * CommonEventData.item_id is written under the string "item_id".
     */
    enum class CommonEventData {
        accept,
        ad_campaign,
        ad_group,
        ad_id,
        ad_query_id,
        ad_type,
        display_style,
        duration,
        event_url,
        filter,
        flip_count,
        franchise_id,
        franchise_type,
        imp_event,
        imp_type,
        item_density_override,
        item_id,
        item_partner_id,
        item_sponsored_campaign,
        item_type,
        item_why,
        layout_time_spent,
        line_item_id,
        magazine_category,
        magazine_id,
        magazine_list,
        magazine_name,
        magazine_settings,
        magazine_type,
        method,
        nav_from,
        num_items,
        number_items,
        order_id,
        paywall,
        page_num,
        partner_id,
        phantom_follow,
        piped,
        preroll_ad,
        promoted,
        refer_url,
        referring_section_id,
        search_term,
        section_id,
        server_properties,
        source,
        success,
        tap_count,
        target_id,
        time_spent,
        top_result_offered,
        top_result_selected,
        tracker_token,
        type,
        url,
        view_count
    }

    /**
     * The value held in event_action; create requires one for every event.
     */
    enum class EventAction {
        accept_contributor_invite,
        activated,
        ad_placement,
        associate_board,
        block,
        click,
        click_notification,
        comment,
        compose,
        connect_find_friends,
        crash_report,
        create,
        create_invite_link,
        disable_notifications,
        display,
        display_error,
        display_item,
        edit,
        edit_home,
        enable_notifications,
        end_of_feed,
        enter,
        enter_bar,
        exit,
        favorite,
        flip,
        follow,
        hint,
        hint_tap,
        /**
         * Escaped with backticks because init is a Kotlin keyword; the constant's name is still
         * init.
         */
        `init`,
        install_attribution,
        interact,
        inventory,
        invite_contributor,
        join_group,
        leave_group,
        like,
        link_webenter,
        link_webview,
        login,
        mute,
        navigate,
        open_flipboard,
        open_helpshift_chat,
        pagebox_display,
        pagebox_tap,
        playback,
        quartile,
        receive,
        receive_contributor_invite,
        reload,
        remove_flipboard_icon,
        report,
        save_image,
        schedule_notification,
        select,
        share,
        share_image_data,
        show_find_friends,
        show_hidden_comment,
        show_less,
        social_card_view,
        social_likes,
        social_flips,
        subscribe,
        swipe,
        system_notification,
        tap,
        tap_action,
        tap_adds,
        tap_create,
        tap_edit,
        tap_fast_section_switcher,
        tap_flip,
        tap_followers,
        tap_invite_contributor,
        tap_item_overflow,
        tap_likes,
        tap_magazines,
        tap_report,
        tap_share,
        tap_show_less,
        tap_storyboards,
        tap_view_on_web,
        toggle_off,
        toggle_on,
        trigger_notification,
        unfavorite,
        unfollow,
        unlike,
        unsubscribe,
        use_preloaded_data,
        viewed
    }

    /**
     * The value held in event_category; like the action, it is required by every create overload.
     */
    enum class EventCategory {
        ad,
        alert,
        app,
        branch_firstlaunch,
        category_selector,
        email,
        firstlaunch,
        general,
        item,
        magazine,
        personalize_for_you,
        profile,
        push_message,
        search,
        section,
        social,
        toc,
        user_comm,
        widget
    }

    enum class DisplayStyle {
        carousel,
        grid,
        snackbar,
        story_roundup
    }

    enum class EventDataType {
        add_to_home,
        adjust_deep_link,
        branch_deep_link,
        category_selector,
        change_cover,
        clear_view_history,
        clear_view_history_confirmed,
        connect,
        create_account,
        delete,
        dialog,
        direct_response,
        discovery_module,
        dynamic_home_feed_hidden_section_viewed,
        dynamic_home_feed_hide_forever_alert,
        dynamic_home_feed_hide_forever_confirm,
        dynamic_home_feed_sheet,
        dynamic_home_feed_unhide,
        edit_privacy,
        edit_sources,
        edit_title_description,
        empty_token,
        flint,
        following,
        gam,
        gps_prompt_location_services,
        gps_prompt_soft,
        gps_prompt_system,
        gps_reprompt,
        group_magazine_invite_accept,
        home_tab,
        local_add_to_home_selector,
        local_category_selector,
        more_to_follow,
        ngl_opt_in_settings,
        no_network,
        notification_activity,
        notification_content,
        notification_conversations,
        notification_settings,
        paywall_indicator,
        personalize,
        pin_widget_to_home,
        private_mag,
        public_mag,
        reader_mode,
        recommended_follow,
        remove_from_home,
        report_ad,
        reset_data_and_settings,
        settings,
        tooltip,
        user_cancelled
    }

    enum class ItemType {
        article_slow_to_load_snackbar,
        history_profile_tab_tooltip,
        history_tooltip,
        like_feedback_snackbar,
        toxic_warning_dialog
    }

    enum class EventDataMethod {
        with_caption,
        without_caption
    }

    enum class MethodEventData {
        anonymous_user,
        cover,
        displayed_favorites_full_alert,
        existing_user,
        favorites_full,
        fetch_topics,
        home_carousel,
        magazine_view,
        mute_profile,
        new_user,
        overflow_menu,
        personalize,
        unknown
    }

    enum class PlaybackStartMethodData {
        auto_next_countdown,
        auto_next_manual,
        item,
        manual_next,
        manual_previous
    }

    /**
     * Held in prod_type; when create is called without one, usageManager.productType is used
     * instead.
     */
    enum class ProductType {
        android,
        briefing_plus,
        notification
    }

    enum class PrerollReason {
        ad_load_error,
        dont_show_ad,
        duration_threshold,
        failed_to_create_tag,
        first_video,
        frequency_cap,
        incompatible_app_version,
        invalid_feed_item,
        pre_roll_fetch_in_progress,
        show_ad
    }

    enum class Filter {
        search_history
    }

    /**
     * Ordinals run 0 for q0 through 4 for q100, in quarter steps of the named percentage.
     */
    enum class QuartileEventData {
        q0, q25, q50, q75, q100
    }

    enum class TargetId {
        accept,
        briefing,
        email,
        flipboard,
        play_store,
        pull_down
    }

    enum class SourceData {
        id,
        original_id,
        original_service_id,
        service_id
    }

    @JvmField
    var event_action: EventAction? = null
    @JvmField
    var event_category: EventCategory? = null
    /**
     * Null only on an instance that has not yet passed through create or onRemoveFromBin; while it
     * is null, set accepts writes but stores nothing.
     */
    var event_data: ArrayMap<String, Any>? = null
    var prod_type: ProductType? = null
    /**
     * Rebuilt or re-initialised with the current usageManager whenever an event is created or
     * taken from the bin.
     */
    var properties: Properties? = null

    /**
     * Returns this so calls chain, e.g. event.set("a", 1).set("b", null) leaves "a" mapped to 1
     * and no "b" entry. As an operator it also allows event["a"] = 1 in Kotlin, where the return
     * value is dropped.
     */
    operator fun set(key: String?, value: Any?): UsageEvent {
        // A null key is ignored entirely; the event is still returned unchanged.
        if (key != null) {
            // Read once into a local so the null check and the write use the same map reference.
            val event_data = this.event_data
            // A null value deletes the key instead of storing null, so the map never holds null
            // values; setting null on an absent key does nothing.
            if (value == null) {
                if (event_data != null) {
                    event_data.remove(key)
                }
            }
            else if (event_data != null) {
                event_data.put(key, value)
            }
        }
        return this
    }

    /**
     * Delegates to the string overload with the enum constant's name as the key, so both overloads
     * write the same entries.
     */
    operator fun set(key: CommonEventData, value: Any?): UsageEvent {
        return set(key.name, value)
    }

    @JvmOverloads
    fun submit(alsoSendToFirebase: Boolean = false) {
        // Passes this instance itself, so the event should not be changed or recycled until the
        // manager is done with it.
        usageManager.submit(this, alsoSendToFirebase)
    }

    /**
     * Nothing is cleared when an event goes into the bin; its old data stays until it is taken out
     * again.
     */
    override fun onAddToBin(bin: RecycleBin<*>) {}

    // Pooled events get fresh data and properties when taken back out of the bin.
    override fun onRemoveFromBin(bin: RecycleBin<*>) {
        // An existing map is cleared and kept rather than replaced, avoiding a new allocation for
        // each reuse.
        var data = event_data
        if (data != null) {
            data?.clear()
        }
        else {
            // Covers an event that reaches the bin without ever having had a map.
            data = ArrayMap()
            event_data = data
        }
        // The local shadows the property, so the null check and the later assignment go through
        // this.properties explicitly.
        var properties = properties
        if (properties != null) {
            // An existing Properties is re-initialised from usageManager, not rebuilt, so it picks
            // up the manager's current state.
            properties?.init(usageManager)
        }
        else {
            properties = Properties(usageManager)
            this.properties = properties
        }
    }

    companion object {
        /**
         * Fixed string values that callers pass as data values; SOURCE_EMAIL and NAV_FROM_EMAIL
         * hold the same string "email" under different names.
         */
        const val SOURCE_EMAIL = "email"
        const val SOURCE_SINGLE_ITEM_BACK = "single_item_back"
        /**
         * NAV_FROM_* values are meant for the navFrom overload of create, which stores them under
         * the nav_from key.
         */
        const val NAV_FROM_ABOUT = "about"
        const val NAV_FROM_ADVERTISEMENT = "advertisement"
        const val NAV_FROM_APP_ICON = "app_icon"
        const val NAV_FROM_APP_LAUNCH = "app_launch"
        const val NAV_FROM_APP_LINK = "app_link"
        const val NAV_FROM_BACKGROUND = "background"
        const val NAV_FROM_BIXBY_FLIPBOARD_LOGO = "bixby_flipboard_logo"
        const val NAV_FROM_BIXBY_HOME_CUSTOMIZE = "bixby_home_customize"
        const val NAV_FROM_BIXBY_HOME_FIRST_LAUNCH = "bixby_home_first_launch"
        const val NAV_FROM_BIXBY_VIEW_MORE = "bixby_view_more"
        const val NAV_FROM_BOARDS = "boards"
        const val NAV_FROM_BOTTOM_NAV = "bottom_nav"
        /**
         * The constant name and its value differ here: NAV_FROM_BRANCH holds "branch_deep_link".
         */
        const val NAV_FROM_BRANCH = "branch_deep_link"
        const val NAV_FROM_BRIEFING = "briefing"
        const val NAV_FROM_BRIEFING_COVER = "briefing_cover"
        const val NAV_FROM_BRIEFING_LAYOUT = "briefing_layout"
        const val NAV_FROM_BRIEFING_PROFILE = "briefing_profile"
        const val NAV_FROM_BRIEFING_PUSH_NOTIFICATION = "briefing_push_notification"
        const val NAV_FROM_BRIEFING_READ_MORE = "briefing_read_more"
        const val NAV_FROM_BRIEFING_SEARCH = "briefing_search"
        const val NAV_FROM_BRIEFING_SECTION_LINK = "briefing_section_link"
        const val NAV_FROM_BRIEFING_TOC = "briefing_toc"
        const val NAV_FROM_BRIEFING_TOPIC_CARD = "briefing_topic_card"
        const val NAV_FROM_BRIEFING_TOPIC_TAG = "briefing_topic_tag"
        const val NAV_FROM_BRIEFING_TOP_STORIES = "briefing_top_stories"
        const val NAV_FROM_COMPLETE_PROFILE_MODAL = "complete_profile_modal"
        const val NAV_FROM_CONTINUE = "continue"
        const val NAV_FROM_CONTRIBUTOR_LIST = "contributor_list"
        const val NAV_FROM_CUSTOM_FEED_BUILDER = "custom_feed_builder"
        const val NAV_FROM_DEFAULT_TOC = "default_toc"
        const val NAV_FROM_DETAIL = "detail"
        const val NAV_FROM_DETAIL_BUTTON = "detail_button"
        const val NAV_FROM_DISCOVERY_MODULE_CAROUSEL = "discovery_module_carousel"
        const val NAV_FROM_DISCOVERY_MODULE_GRID = "discovery_module_grid"
        const val NAV_FROM_EDIT_HOME = "edit_home"
        const val NAV_FROM_EMAIL = "email"
        const val NAV_FROM_ENDCARD = "endcard"
        const val NAV_FROM_EXTERNAL_LINK = "external_link"
        const val NAV_FROM_FAST_SECTION_SWITCHER = "fast_section_switcher"
        const val NAV_FROM_FIND_FRIENDS = "find_friends"
        const val NAV_FROM_FIND_FRIENDS_CONTACTS = "find_friends_contacts"
        const val NAV_FROM_FIND_FRIENDS_FLIPBOARD = "find_friends_flipboard"
        const val NAV_FROM_FIND_FRIENDS_TWITTER = "find_friends_twitter"
        const val NAV_FROM_FIND_FRIENDS_WEIBO = "find_friends_weibo"
        const val NAV_FROM_FIND_YOUR_PASSION = "find_your_passion"
        const val NAV_FROM_FIRSTLAUNCH = "firstlaunch"
        const val NAV_FROM_FLIPBOARD_DATA_LIB = "flipboard_data_lib"
        const val NAV_FROM_FLIPBOARD_TV_HOME = "flipboard_tv_home"
        const val NAV_FROM_FLIP_COMPOSE = "flip_compose"
        const val NAV_FROM_FLIP_FEED = "flip_feed"
        const val NAV_FROM_FOLLOWERS_LIST = "followers_list"
        const val NAV_FROM_FOLLOW_BUTTON = "follow_button"
        const val NAV_FROM_FOLLOW_DISCOVERY = "follow_discovery"
        const val NAV_FROM_FRANCHISE_MORE = "franchise_more"
        const val NAV_FROM_FRANCHISE_OPT_OUT = "franchise_opt_out"
        const val NAV_FROM_GROUP = "group"
        const val NAV_FROM_GROUP_MAGAZINE_INVITE_ACCEPT = "group_magazine_invite_accept"
        const val NAV_FROM_GROUP_MAGAZINE_NOT_NOW = "group_magazine_not_now"
        const val NAV_FROM_GROUP_MEMBER_LIST = "group_member_list"
        const val NAV_FROM_HOME_CAROUSEL = "home_carousel"
        const val NAV_FROM_INVITE = "invite"
        const val NAV_FROM_JOIN_GROUP_PROMPT = "join_group_prompt"
        const val NAV_FROM_LAYOUT = "layout"
        const val NAV_FROM_LAYOUT_BUTTON = "layout_button"
        const val NAV_FROM_LAYOUT_END_OF_FEED = "layout_end_of_feed"
        const val NAV_FROM_LAYOUT_ITEM = "layout_item"
        const val NAV_FROM_LAYOUT_NAV_BAR = "layout_nav_bar"
        const val NAV_FROM_LAYOUT_OVERFLOW = "layout_overflow"
        const val NAV_FROM_LAYOUT_OVERFLOW_ROOT = "layout_overflow_root"
        const val NAV_FROM_LOCAL_PROMPT = "local_prompt"
        const val NAV_FROM_LOGIN_LINK = "login_link"
        const val NAV_FROM_LOGOUT = "logout"
        const val NAV_FROM_MAGAZINE_CONTRIBUTORS = "magazine_contributors"
        const val NAV_FROM_MAGAZINE_COVER = "magazine_cover"
        const val NAV_FROM_MAGAZINE_CREATE = "magazine_create"
        const val NAV_FROM_MAGAZINE_HEADER = "magazine_header"
        const val NAV_FROM_MAGAZINE_VIEW = "magazine_view"
        const val NAV_FROM_MAIN_SEARCH = "main_search"
        const val NAV_FROM_MEDIA_NOTIFICATION = "media_notification"
        const val NAV_FROM_MEDIA_PLAYER = "media_player"
        const val NAV_FROM_NGL_CAROUSEL = "ngl_carousel"
        const val NAV_FROM_NOTIFICATION_LIST = "notification_list"
        const val NAV_FROM_OTHER_APP = "other_app"
        const val NAV_FROM_PACKAGE_AUTHOR = "package_author"
        const val NAV_FROM_PAGEBOX = "pagebox"
        const val NAV_FROM_PERSONALIZE_SHEET = "personalize_sheet"
        const val NAV_FROM_PROFILE = "profile"
        const val NAV_FROM_PROFILE_ICON_BUTTON = "profile_icon_button"
        const val NAV_FROM_PUSH_NOTIFICATION = "push_notification"
        const val NAV_FROM_RECENT_SEARCH = "recent_search"
        const val NAV_FROM_REMINDER_NOTIFICATION = "reminder_notification"
        /**
         * This value is camelCase, so it must be matched exactly as "sectionLink".
         */
        const val NAV_FROM_SECTIONLINK = "sectionLink"
        const val NAV_FROM_SECTION_ITEM = "section_item"
        const val NAV_FROM_SERVICE_CONNECT_MASTODON = "service_connect_mastodon"
        const val NAV_FROM_SERVICE_CONNECT_PIXELFED = "service_connect_pixelfed"
        const val NAV_FROM_SETTINGS = "settings"
        const val NAV_FROM_SHORTCUT_ACTION = "shortcut_action"
        const val NAV_FROM_SIGNIN = "signin"
        const val NAV_FROM_SIGNUP = "signup"
        const val NAV_FROM_SIMPLE_CONTENT_GUIDE = "simple_content_guide"
        const val NAV_FROM_SNACKBAR = "snackbar"
        const val NAV_FROM_SOCIAL_CARD = "social_card"
        const val NAV_FROM_SOCIAL_CARD_VIEW = "social_card_view"
        const val NAV_FROM_SOCIAL_LOGIN = "social_login"
        const val NAV_FROM_SPOTLIGHT = "spotlight"
        const val NAV_FROM_STARTUP = "startup"
        const val NAV_FROM_STORY_BOARD = "story_board"
        const val NAV_FROM_STORY_ROUNDUP = "story_roundup"
        const val NAV_FROM_SUBTAB = "subtab"
        const val NAV_FROM_SYSTEM_SETTINGS = "system_settings"
        const val NAV_FROM_TOC = "toc"
        const val NAV_FROM_TOPIC_PICKER = "topic_picker"
        const val NAV_FROM_TOPIC_TAG = "topic_tag"
        const val NAV_FROM_TRENDING_SEARCH = "trending_search"
        const val NAV_FROM_TYPEAHEAD_SEARCH = "typeahead_search"
        const val NAV_FROM_UNKNOWN = "unknown"
        const val NAV_FROM_WIDGET = "widget"
        /**
         * The pool is keyed by Class, and this class always uses UsageEvent::class.java as the key
         * for both take and add.
         */
        private val recycleBin = RecycleBin<Class<*>>(1, 15)
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException, so
         * create, the product-type default and Properties construction all depend on it being set
         * first.
         */
        lateinit var usageManager: UsageManager

        @JvmStatic
        @JvmOverloads
        fun create(
            eventAction: EventAction, eventCategory: EventCategory, productType: ProductType = usageManager.productType
        ): UsageEvent {
            // Returns null when the bin has nothing to give, in which case a new event is built
            // below.
            var event = recycleBin.take(UsageEvent::class.java, UsageEvent::class.java)
            if (event == null) {
                // A new event starts with both fields null, so the map and the Properties are
                // created here; a pooled event already has both from its earlier use.
                event = UsageEvent()
                event.event_data = ArrayMap()
                event.properties = Properties(usageManager)
            }
            // These three fields are overwritten on every call, so a reused event never keeps the
            // previous owner's action, category or product type.
            event.prod_type = productType
            event.event_category = eventCategory
            event.event_action = eventAction
            return event
        }

        /**
         * Kotlin chooses this overload when the third argument is a String. For example,
         * create(EventAction.tap, EventCategory.item, NAV_FROM_TOC) yields an event whose nav_from
         * entry is "toc".
         */
        fun create(
            eventAction: EventAction, eventCategory: EventCategory, navFrom: String
        ): UsageEvent {
            // The product type is passed explicitly because this overload has no parameter for it.
            val event = create(eventAction, eventCategory, usageManager.productType)
            // Goes through set, so a navFrom entry is written only when event_data is present,
            // which create has just ensured.
            event.set(CommonEventData.nav_from, navFrom)
            return event
        }

        /**
         * Hands each event back to the shared bin; after this a later create may return the same
         * instance and clear its data, so callers must stop using these events.
         */
        fun recycle(usageEvents: List<UsageEvent>) {
            for (event in usageEvents) {
                recycleBin.add(UsageEvent::class.java, event)
            }
        }
    }
}
