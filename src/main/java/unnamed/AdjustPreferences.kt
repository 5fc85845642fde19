package unnamed

/**
 * Used for Adjust attribution.
 */
object AdjustPreferences {
    /**
     * Each property delegates to prefs().string under its own key.
     */
    var token by prefs().string("adjust_token")

    private var adCampaign by prefs().string("adjust_ad_campaign")

    private var adGroup by prefs().string("adjust_ad_group")
}
