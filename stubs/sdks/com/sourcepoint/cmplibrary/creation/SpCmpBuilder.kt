// Stand-in for the consent management library (not served). No consent service is configured: no message is shown and
// no consent is given.
package com.sourcepoint.cmplibrary.creation

import android.app.Activity
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.SpConsentLibMobileCore

class SpCmpBuilder {
    var activity: Activity? = null
    var spClient: SpClient? = null
    var spConfig: SpConfig? = null
    var authId: String? = null

    /**
     * Uses only spClient; activity, spConfig and authId are ignored.
     */
    fun build(): SpConsentLib = SpConsentLibMobileCore(spClient)
}
