/*
 * Holds consent state as nullable fields: a no-legislation flag and legislation name, raw IAB
 * consent strings, and per-state US data objects.
 */
package com.liveramp.ats.model

import kotlinx.serialization.Serializable

/**
 * The serialization plugin generates this class's serializer, so each nested Us*Data type must be
 * serializable too.
 */
@Serializable
data class ConsentInfo(
    val hasConsentForNoLegislation:  Boolean?,
    val legislation:                 String?,
    val iabTCFString:                String?,
    val iabPurposeConsent:           String?,
    val iabVendorConsents:           String?,
    val iabCCPAString:               String?,
    val iabGPPString:                String?,
    val iabUSNAT: UsNationalData?,
    val iabUSCA:  UsCaData?,
    val iabUSCT:  UsCtData?,
    val iabUSCO:  UsCoData?,
    val iabUSUT:  UsUtData?,
    val iabUSVA:  UsVaData?
)
