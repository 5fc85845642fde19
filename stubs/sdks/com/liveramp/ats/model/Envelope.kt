// Stand-in for the identity SDK (not served). No identity service is configured: the SDK never becomes READY and no
// envelope is ever returned.
package com.liveramp.ats.model

data class Envelope(
    val envelope: String? = null,
    val envelope24: String? = null,
    val envelope25: String? = null,
    val envelope26: String? = null,
    val envelope27: String? = null,
)
