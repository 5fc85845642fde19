package flipboard.model

import unnamed.BaseModel

/** One row of the TV home: the section at [remoteId], or the guide's sections of the group [subhead]. */
class FlipboardTvContentGroup(val remoteId: String?, val subhead: String? = null) : BaseModel()
