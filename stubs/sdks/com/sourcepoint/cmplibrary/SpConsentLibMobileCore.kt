// Stand-in for the consent management library (not served). No consent service is configured: no message is shown and
// no consent is given.
package com.sourcepoint.cmplibrary

import android.os.Handler
import android.os.Looper
import com.sourcepoint.cmplibrary.consent.CustomConsentClient
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

/** Answers every request as a campaign that does not apply: the client gets empty consents and the flow finishes. */
class SpConsentLibMobileCore(private val spClient: SpClient?) : SpConsentLib {
    override fun loadMessage(authId: String?) = finish()

    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) = finish()

    private fun finish() {
        val client = spClient ?: return
        Handler(Looper.getMainLooper()).post {
            // Both callbacks get empty consents, with null gdpr and usNat, rather than stored
            // campaign consents.
            client.onConsentReady(SPConsents())
            client.onSpFinished(SPConsents())
        }
    }

    companion object {
        /** Steps that the app's task runners call; with no consent service there is nothing to hand over. */
        @JvmStatic
        fun a(client: CustomConsentClient, consents: SPConsents): Any = Unit

        @JvmStatic
        fun c(lib: SpConsentLibMobileCore): Any = Unit

        @JvmStatic
        fun d(client: CustomConsentClient, consents: SPConsents): Any = Unit
    }
}
