// Stand-in for the consent management library (not served). No consent service is configured: no message is shown and
// no consent is given.
package com.sourcepoint.cmplibrary

import android.view.View
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

interface SpClient {
    fun onUIReady(view: View)
    fun onUIFinished(view: View)
    fun onNativeMessageReady(structure: MessageStructure, controller: NativeMessageController)
    fun onAction(view: View, action: ConsentAction): ConsentAction
    fun onConsentReady(consents: SPConsents)
    fun onError(error: Throwable)
    fun onSpFinished(sPConsents: SPConsents)
    fun onNoIntentActivitiesFound(url: String)
}

interface NativeMessageController
