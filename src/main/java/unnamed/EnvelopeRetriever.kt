/*
 * Requests identity envelopes from a remote service and copies the returned values onto an
 * Envelope object. Both retrieveEnvelope and refreshEnvelope first push the legal rule and
 * geolocation into the consent holder. They then read its GPP and US privacy fields back as
 * request parameters, so those two setup calls come before the request is built. The response goes
 * to handleEnvelopeResponse, which fills one Envelope field per envelope type. An HTTP failure, a
 * status other than OK, or a thrown exception is logged and turned into a null result rather than
 * propagated.
 */
package unnamed

import com.liveramp.ats.model.Envelope
import com.liveramp.ats.model.EnvelopeResponse
import com.liveramp.ats.model.EnvelopeType
import com.liveramp.ats.model.Geolocation
import com.liveramp.ats.model.LegalRule

/**
 * Utility class responsible for retrieving and refreshing envelopes from the API.
 * Handles both envelope retrieval and refresh operations with proper error handling.
 */
internal open class EnvelopeRetriever(
    private val envelopeApi: DownloadCallback,
    private val configHolder: SyncSource2?,
    private val callback: ConsentStringHolder?
) {

    /**
     * Retrieves a new envelope.
     */
    open suspend fun retrieveEnvelope(
        liveRampEnvelope: String?,
        facebookEnvelope: String?,
        pairEnvelope: String?,
        atsDirectEnvelope: String?,
        envelopeType: Int,
        legalRule: LegalRule,
        userGeolocation: Geolocation,
        additionalParams: Int,
        googleSspEnvelope: String?,
        integrations: Map<String, String>
    ): Envelope? {

        // A fresh target. handleEnvelopeResponse fills only the fields whose types the response
        // lists, and leaves the rest as the constructor set them.
        val result = Envelope()

        // Runs before the request, so the consent values read from callback below are taken after
        // the holder has been updated for this legal rule and location.
        callback?.setConsentStrings(legalRule)
        callback?.updateSectionIds(legalRule, userGeolocation)

        return try {
            // Each type argument is sent only when its envelope is present. For example, with
            // liveRampEnvelope = "x" and facebookEnvelope = null, the LiveRamp type slot gets
            // envelopeType and the Facebook type slot gets null. The Google SSP envelope is passed
            // without a type.
            val response =
                envelopeApi.service.retrieve(
                    configHolder?.configuration?.pId,
                    liveRampEnvelope?.let { envelopeType },
                    liveRampEnvelope,
                    facebookEnvelope?.let { envelopeType },
                    facebookEnvelope,
                    pairEnvelope?.let { envelopeType },
                    pairEnvelope,
                    atsDirectEnvelope?.let { envelopeType },
                    atsDirectEnvelope,
                    callback?.gppSectionId,
                    callback?.usPrivacyString,
                    callback?.usSectionId,
                    callback?.gppString,
                    additionalParams,
                    googleSspEnvelope,
                    integrations
                )

            // A non-successful HTTP result skips parsing and logs the error body as a retrieve
            // failure.
            if (response.raw.isSuccessful)
                handleEnvelopeResponse(response, result, isNewEnvelope = true)
            else {
                logFailure(response.errorBody?.string(), true)
                null
            }
        } catch (e: Exception) {
            // Any exception from the call is caught here, so the caller sees only null.
            AppLogger.logWarning(this, "Failed to retrieve envelope. ${e.message}")
            null
        }
    }

    /**
     * Refreshes an existing envelope with updated consent information.
     */
    open suspend fun refreshEnvelope(
        envelope: Envelope,
        legalRule: LegalRule,
        userGeolocation: Geolocation,
        additionalParams: Int,
        googleSspEnvelope: String?
    ): Envelope? {

        // Same consent setup as in retrieveEnvelope, done before the request reads the callback's
        // values.
        callback?.setConsentStrings(legalRule)
        callback?.updateSectionIds(legalRule, userGeolocation)

        return try {
            // Only the LiveRamp value (envelope) and the Facebook value (envelope24) of the
            // existing envelope are sent, each with its type code only when non-null. The Pair,
            // ATS Direct and Google SSP fields are not sent.
            val response = envelopeApi.service.refresh(
                configHolder?.configuration?.pId,
                envelope.envelope?.let { EnvelopeType.LIVERAMP.code },
                envelope.envelope,
                envelope.envelope24?.let { EnvelopeType.FACEBOOK.code },
                envelope.envelope24,
                callback?.gppSectionId,
                callback?.usPrivacyString,
                callback?.usSectionId,
                callback?.gppString,
                additionalParams,
                googleSspEnvelope
            )

            // The passed envelope is updated in place, so on success the returned object is the
            // same instance the caller gave.
            if (response.raw.isSuccessful)
                handleEnvelopeResponse(response, envelope, isNewEnvelope = false)
            else {
                logFailure(response.errorBody?.string(), isNewEnvelope = false)
                null
            }
        } catch (e: Exception) {
            AppLogger.logWarning(this, "Failed to refresh envelope. ${e.message}")
            null
        }
    }

    /**
     * Shared by both paths. isNewEnvelope only picks the verb in the message, and a null body is
     * logged as the text null.
     */
    fun logFailure(responseBody: String?, isNewEnvelope: Boolean) {
        val action = if (isNewEnvelope) "retrieve" else "refresh"
        AppLogger.logWarning(this, "Failed to $action envelope: $responseBody")
    }

    fun handleEnvelopeResponse(
        result: ApiResponse<EnvelopeResponse>,
        envelope: Envelope,
        isNewEnvelope: Boolean
    ): Envelope? {
        // raw carries the status, the request URL and the success flag; body is the parsed
        // EnvelopeResponse and may be null.
        val response = result.raw
        val body = result.body
        // Branches on the exact status code, so a successful status other than OK or NO_CONTENT
        // falls to the else branch and yields null.
        return when (response.code) {
            IabConsentKeys.ResponseCode.OK.value -> {
                val action = if (isNewEnvelope) "Generating new" else "Refreshing"
                AppLogger.logFine(this, "$action envelope: ${response.request.url}")

                val method = if (isNewEnvelope) "get" else "refresh"
                AppLogger.logFine(this, "Response $method envelope: ${body?.envelopes}")

                // A null body returns the envelope unchanged. Each entry's type picks one field:
                // LIVERAMP goes to envelope, FACEBOOK to envelope24, PAIR to envelope25, ATSDIRECT
                // to envelope26 and GOOGLESSP to envelope27. Other types are ignored, and if a
                // type appears twice, the later entry wins.
                body?.let { envelopeData ->
                    envelopeData.envelopes.forEach { envelopeModel ->
                        val envelopeAction = if (isNewEnvelope) "retrieve" else "refresh"
                        when (envelopeModel.type) {
                            EnvelopeType.LIVERAMP.code -> {
                                if (envelopeModel.error != null) {
                                    AppLogger.logWarning(this, "Failed to $envelopeAction LiveRamp envelope: ${envelopeModel.error}")
                                    // An entry-level error clears the field instead of keeping the
                                    // old value, so a failed refresh drops a LiveRamp envelope
                                    // that was held before. The other types below follow the same
                                    // rule.
                                    envelope.envelope = null
                                } else {
                                    envelope.envelope = envelopeModel.value
                                }
                            }

                            EnvelopeType.FACEBOOK.code -> {
                                if (envelopeModel.error != null) {
                                    AppLogger.logWarning(this, "Failed to $envelopeAction Facebook envelope: ${envelopeModel.error}")
                                    envelope.envelope24 = null
                                } else {
                                    envelope.envelope24 = envelopeModel.value
                                }
                            }

                            EnvelopeType.PAIR.code -> {
                                if (envelopeModel.error != null) {
                                    AppLogger.logWarning(this, "Failed to $envelopeAction Pair envelope: ${envelopeModel.error}")
                                    envelope.envelope25 = null
                                } else {
                                    envelope.envelope25 = envelopeModel.value
                                }
                            }

                            EnvelopeType.ATSDIRECT.code -> {
                                if (envelopeModel.error != null) {
                                    AppLogger.logWarning(this, "Failed to $envelopeAction ATS Direct envelope: ${envelopeModel.error}")
                                    envelope.envelope26 = null
                                } else {
                                    envelope.envelope26 = envelopeModel.value
                                }
                            }

                            EnvelopeType.GOOGLESSP.code -> {
                                if (envelopeModel.error != null) {
                                    AppLogger.logWarning(this, "Failed to $envelopeAction Google SSP envelope: ${envelopeModel.error}")
                                    envelope.envelope27 = null
                                } else {
                                    envelope.envelope27 = envelopeModel.value
                                }
                            }
                        }
                    }
                }

                // Returned even when some or all entries carried errors, with those fields set to
                // null.
                envelope
            }

            // No content yields null and leaves the envelope untouched.
            IabConsentKeys.ResponseCode.NO_CONTENT.value -> {
                AppLogger.logWarning(this, "Backend response no content. Please check placement configuration.")
                null
            }

            else -> {
                // Reads the error body for the log only; the envelope is not modified.
                logFailure(result.errorBody?.string(), isNewEnvelope)
                null
            }
        }
    }
}
