// Stand-in for the consent management library (not served). No consent service is configured: no message is shown and
// no consent is given.
package com.sourcepoint.cmplibrary.util

import com.sourcepoint.cmplibrary.model.exposed.SPConsents

object SpUtils {
    /** The stored consents: none, since no consent service is configured. */
    fun userConsents(): SPConsents = SPConsents()
}
