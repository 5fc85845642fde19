/*
 * Fetches ATS envelopes in two ways. The private suspend function runs on the IO dispatcher and
 * first checks the country and user consent. It then hands each identifier type to the SDK, either
 * as a list of named hash pairs or, for an envelope identifier, through the placement manager.
 * Failures other than cancellation are reported back through dispatchEnvelope as an SdkException.
 * The EnvelopeFetchCoroutine class is a suspend lambda that reads hash and custom-id values from a
 * string map under the same key names and stores the API's envelope in a shared Ref.
 */
package unnamed

import com.liveramp.ats.LiveRampSdk
import com.liveramp.ats.model.Envelope
import com.liveramp.ats.model.LRCustomIdentifier
import com.liveramp.ats.model.LREmailIdentifier
import com.liveramp.ats.model.LREnvelopeIdentifier
import com.liveramp.ats.model.LRHashedEmailIdentifier
import com.liveramp.ats.model.LRIdentifierData
import com.liveramp.ats.model.LRPhoneIdentifier
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Retrieve ATS envelope associated with one of the following User identifiers:
 *  - [LREmailIdentifier]
 *  - [LRHashedEmailIdentifier]
 *  - [LRPhoneIdentifier]
 *  - [LRCustomIdentifier]
 *  - [LREnvelopeIdentifier]
 *
 *  @param identifierData - is a derivation of [LRIdentifierData]
 */
private suspend fun CoroutineScope.EnvelopeFetchCoroutine(identifierData: LRIdentifierData): Unit =
    withContext(Dispatchers.IO) {
        // Fallback text for the SdkException when a caught exception has no localized message.
        val unknownFetchErrorMessage = "Unknown error occurred!"
        try {
            // Country and consent failures are thrown as IllegalArgumentException, so the catch
            // below logs them and dispatches them as an error.
            if (!LiveRampSdk.isCountryEnabled()) {
                val errorMsg = "Device country is not enabled in ATS placement."
                throw IllegalArgumentException(errorMsg)
            }
            // Check user consent
            LiveRampSdk.legalRule = LiveRampSdk.resolveLegalRule()
            // The legal rule is resolved again on every call and stored on the SDK object before
            // consent reads it; the envelope branch later reuses this stored rule.
            val consent = LiveRampSdk.checkConsent(LiveRampSdk.legalRule)
            AppLogger.logFine(this, "Consent present: $consent")

            if (!consent) {
                val consentErrorMessage = "No consent provided by user!"
                throw IllegalArgumentException(consentErrorMessage)
            }
            when (identifierData) {
                is LREmailIdentifier -> {
                    // takeIf turns an empty hash into null, but the pair stays in the list; for
                    // example, sha1 = "" gives ("SHA-1", null).
                    val includedIdentifiers = mutableListOf(
                        ("SHA-1" to identifierData.sha1?.takeIf { it.isNotEmpty() }),
                        ("SHA-256" to identifierData.sha256?.takeIf { it.isNotEmpty() }),
                        ("MD5" to identifierData.md5?.takeIf { it.isNotEmpty() })
                    )
                    LiveRampSdk.fetchIdentifiers(
                        includedIdentifiers,
                        4,
                        identifierData
                    )
                }

                is LRHashedEmailIdentifier -> {
                    // Built exactly like the plain email branch, with the same number 4 passed to
                    // fetchIdentifiers.
                    val includedIdentifiers = mutableListOf(
                        ("SHA-1" to identifierData.sha1?.takeIf { it.isNotEmpty() }),
                        ("SHA-256" to identifierData.sha256?.takeIf { it.isNotEmpty() }),
                        ("MD5" to identifierData.md5?.takeIf { it.isNotEmpty() })
                    )
                    LiveRampSdk.fetchIdentifiers(
                        includedIdentifiers,
                        4,
                        identifierData
                    )
                }

                is LRPhoneIdentifier -> {
                    // Unlike the email branches, the phone hash is passed without the empty-string
                    // check.
                    val includedIdentifiers = mutableListOf("SHA-1" to identifierData.sha1)
                    LiveRampSdk.fetchIdentifiers(
                        includedIdentifiers,
                        11,
                        identifierData
                    )
                }

                is LRCustomIdentifier -> {
                    // The custom id is passed as is, under the CustomId key that the class below
                    // reads back.
                    val includedIdentifiers = mutableListOf("CustomId" to identifierData.customId)
                    LiveRampSdk.fetchIdentifiers(
                        includedIdentifiers,
                        15,
                        identifierData
                    )
                }

                is LREnvelopeIdentifier -> {
                    // Without a placement manager no request is made, and the null fetchedEnvelope
                    // leads to the error dispatch below.
                    val envAdapter = LiveRampSdk.placementManager
                    var fetchedEnvelope: Envelope? = null
                    if (envAdapter != null) {
                        val envelope = Envelope(identifierData.envelope)
                        val legalRule = LiveRampSdk.legalRule
                        val geolocation = LiveRampSdk.geoLocationService?.currentGeolocation()
                        // The last argument is "//" followed by the app's package name, or "//"
                        // alone when no context is set; geolocation is null when no geolocation
                        // service exists.
                        fetchedEnvelope = envAdapter.fetchEnvelope(
                            envelope,
                            legalRule,
                            geolocation,
                            4,
                            "//${LiveRampSdk.context?.packageName ?: ""}"
                        )
                    }
                    // Both outcomes notify through dispatchEnvelope: the envelope on success, or
                    // an SdkException when the result is null.
                    if (fetchedEnvelope != null) {
                        LiveRampSdk.dispatchEnvelope(fetchedEnvelope, null, identifierData)
                    } else {
                        val error = SdkException("Unable to get the envelope for identifier.")
                        LiveRampSdk.dispatchEnvelope(null, error, identifierData)
                    }
                }
            }
        } catch (cancellationException: CancellationException) {
            // This catch sits before the general Exception catch, so cancellation is only logged
            // and nothing is dispatched.
            AppLogger.logFine(this, "Consent check has been canceled.")
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Country, consent and other argument errors are logged as severe and dispatched with
            // their message.
            AppLogger.logSevere(this, illegalArgumentException.localizedMessage)
            LiveRampSdk.dispatchEnvelope(
                null,
                SdkException(illegalArgumentException.localizedMessage
                    ?: unknownFetchErrorMessage),
                identifierData
            )
        } catch (exception: Exception) {
            // Any other exception from the SDK calls is reported the same way, so the coroutine
            // completes normally instead of rethrowing.
            AppLogger.logSevere(this, exception.localizedMessage)
            LiveRampSdk.dispatchEnvelope(
                null,
                SdkException(exception.localizedMessage
                    ?: unknownFetchErrorMessage),
                identifierData
            )
        }
    }

/**
 * Suspend lambda that fetches an envelope through EnvelopeApi from values in the state map and
 * leaves the outcome in resultHolder instead of returning it.
 */
class EnvelopeFetchCoroutine(
    val resultHolder: Ref.ObjectRef<Envelope?>,
    val state: HashMap<String, String>,
    val timeoutMillis: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null envelopeApi skips the request entirely, so resultHolder receives null.
        val domain = LRAtsManagerHelper.envelopeApi
        var envelope: Envelope? = null

        if (domain != null) {
            // The keys match those in the pair lists above; a missing key gives null for that
            // argument.
            val sha1Hash: String? = state["SHA-1"]
            val sha256Hash: String? = state["SHA-256"]
            val md5Hash: String? = state["MD5"]
            val customId: String? = state["CustomId"]

            // timeoutMillis is passed through unchanged; the legal rule and geolocation come from
            // LRAtsManagerHelper, with geolocation null when no provider is set.
            envelope = EnvelopeApi.fetchEnvelope(
                domain,
                sha1Hash,
                sha256Hash,
                md5Hash,
                customId,
                timeoutMillis,
                LRAtsManagerHelper.legalRule,
                LRAtsManagerHelper.geolocationProvider?.getGeolocation(),
                4,
                "//" + (LRAtsManagerHelper.context?.packageName ?: "")
            )
        }

        // Written in every case, so an earlier value is overwritten with null when no request was
        // made.
        resultHolder.element = envelope
    }
}
