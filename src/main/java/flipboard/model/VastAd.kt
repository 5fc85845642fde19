/*
 * One VAST ad: its creatives and impression strings, either list nullable.
 */
package flipboard.model

import unnamed.BaseModel

class VastAd constructor(
        val Creatives: List<Creative>?,
        val Impression: List<String>?
) : BaseModel()
