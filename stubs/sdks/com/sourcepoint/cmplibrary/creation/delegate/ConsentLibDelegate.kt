// Stand-in for the consent management library (not served). No consent service is configured: no message is shown and
// no consent is given.
package com.sourcepoint.cmplibrary.creation.delegate

import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.creation.SpCmpBuilder

fun spConsentLibLazy(dsl: SpCmpBuilder.() -> Unit): Lazy<SpConsentLib> = lazy { SpCmpBuilder().apply(dsl).build() }
