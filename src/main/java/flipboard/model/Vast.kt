/*
 * Holds the single ad from a VAST response; Ad may be null.
 */
package flipboard.model

import unnamed.BaseModel

class Vast constructor(
        val Ad: VastAd?
) : BaseModel()
