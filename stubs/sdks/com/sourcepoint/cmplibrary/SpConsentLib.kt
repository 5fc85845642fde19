// Stand-in for the consent management library (not served). No consent service is configured: no message is shown and
// no consent is given.
package com.sourcepoint.cmplibrary

import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.PMTab

/**
 * Has just two of the library's loading calls.
 */
interface SpConsentLib {
    fun loadMessage(authId: String?)
    fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType)
}
