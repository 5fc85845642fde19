package flipboard.model

import unnamed.BaseModel

/** A section that a new user follows by default, as listed for a locale. */
class DefaultSectionInfo(
    @JvmField val remoteid: String = "",
    @JvmField val title: String? = null,
    @JvmField val imageURL: String? = null,
) : BaseModel()
