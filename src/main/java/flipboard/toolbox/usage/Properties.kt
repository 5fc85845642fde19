/*
 * Copies app and session values from a UsageManager into mutable snake_case fields. The
 * constructor takes that copy at once. Calling init again refreshes every field from the given
 * manager and takes a new timestamp.
 */
package flipboard.toolbox.usage

/** The app and session state sent with every usage event, read from the usage manager when the event is made. */
class Properties(usageManager: UsageManager) {
    var app_version: String? = null
    var activated_version: String? = null
    var content_guide_edition: String? = null
    var referring_campaign: String? = null
    var from_briefing: Boolean? = null
    var app_mode: String? = null
    var experiments: String? = null
    var udid: String? = null
    var variant: String? = null
    var network: String? = null
    var network_operator: String? = null
    var session_id: String? = null
    /**
     * The 0 and false defaults never survive construction, because the init block always
     * overwrites them.
     */
    var user_id = 0L
    var dark_mode = false
    var utc_offset = 0
    var time = 0L

    init {
        init(usageManager)
    }

    fun init(usageManager: UsageManager) {
        app_version = usageManager.version
        activated_version = usageManager.activatedVersion
        content_guide_edition = usageManager.contentGuideEdition
        referring_campaign = usageManager.referringCampaign
        from_briefing = usageManager.fromBriefing
        app_mode = usageManager.appMode
        experiments = usageManager.runningExperiments
        udid = usageManager.udid
        variant = usageManager.variant
        network = usageManager.network
        network_operator = usageManager.networkOperatorName
        session_id = usageManager.sessionId
        user_id = usageManager.userId
        dark_mode = usageManager.isInDarkTheme
        utc_offset = usageManager.utcOffsetMinutes
        // Stamped when init runs, so a reused instance keeps its old time until init is called
        // again.
        time = System.currentTimeMillis()
    }
}
