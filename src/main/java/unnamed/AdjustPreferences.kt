/*
 * Exposes three string preferences, each stored under its own key through a StringPreference
 * delegate.
 */
package unnamed

/**
 * Used for Adjust attribution.
 */
object AdjustPreferences {
    var token by StringPreference("adjust_token")

    var adCampaign by StringPreference("adjust_ad_campaign")

    var adGroup by StringPreference("adjust_ad_group")
}
