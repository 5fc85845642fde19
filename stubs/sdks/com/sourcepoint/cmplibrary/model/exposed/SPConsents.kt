// Stand-in for the consent management library (not served). No consent service is configured: no message is shown and
// no consent is given.
package com.sourcepoint.cmplibrary.model.exposed

import kotlinx.serialization.json.JsonElement

/** The consents of each campaign; null where the campaign was not loaded. */
data class SPConsents(
    val gdpr: SPGDPRConsent? = null,
    val usNat: SpUsNatConsent? = null,
)

data class SPGDPRConsent(val consent: GDPRConsent)

data class GDPRConsent(val applies: Boolean = false, val euconsent: String = "")

data class SpUsNatConsent(val consent: UsNatConsent)

data class UsNatConsent(val applies: Boolean = false, val gppData: Map<String, JsonElement> = emptyMap())
