/*
 * Bridges an Ad Manager load failure to a suspended query: it logs the query id, section and error
 * code, then resumes the continuation with null.
 */
package unnamed

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Ends the Ad Manager query [adQueryId] of a detail page with no ad when the request fails. */
class GamAdLoadListener(private val adQueryId: UUID, private val section: AdSection, private val continuation: Continuation<Any?>) :
    AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        // The message string is built only when main logging is enabled.
        if (Logger.main.enabled) {
            Log.d(AdQueryLoader.logger.tag, "[queryGamAd] $adQueryId for ${section.remoteid} failed: ${error.code}")
        }
        continuation.resume(null)
    }
}
