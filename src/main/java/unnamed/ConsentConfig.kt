/*
 * Decides which consent campaigns run. Each campaign reads a debug override preference first and
 * falls back to the remote config. The campaign set for the consent library is built once.
 */
package unnamed

import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.creation.config

/**
 * Which consent campaigns are on: the debug overrides ("pref_key_override_enable_*_consent")
 * win over the config's disable flags.
 */
object ConsentConfig {
    /**
     * Reads the stored mode as an Int, using "0" when it is unset. The FORCE_ENABLE ordinal maps
     * to true and the FORCE_DISABLE ordinal to false; any other number gives null, meaning no
     * override. A non-numeric value makes toInt throw.
     */
    private fun override(key: String): Boolean? =
        when (PreferenceStore.preferences().getString(key, "0")?.toInt() ?: 0) {
            DebugSettings.ConsentOverride.Mode.FORCE_ENABLE.ordinal -> true
            DebugSettings.ConsentOverride.Mode.FORCE_DISABLE.ordinal -> false
            else -> null
        }

    /**
     * With no override and DisableConsentCCPA true, this returns false.
     */
    fun isUsNatEnabled(): Boolean =
        override("pref_key_override_enable_usnat_consent") ?: !ConfigLoader.getConfig().DisableConsentCCPA

    fun isGdprEnabled(): Boolean =
        override("pref_key_override_enable_gdpr_consent") ?: !ConfigLoader.getConfig().DisableConsentGDPR

    fun isEnabled(): Boolean = isUsNatEnabled() || isGdprEnabled()

    /**
     * A forced disable does not count as forced here.
     */
    fun isForceEnabled(): Boolean =
        override("pref_key_override_enable_usnat_consent") == true || override("pref_key_override_enable_gdpr_consent") == true

    @JvmField
    val CONFIG = config {
        if (isGdprEnabled()) +CampaignType.GDPR
        if (isUsNatEnabled()) +CampaignType.USNAT
    }
}
