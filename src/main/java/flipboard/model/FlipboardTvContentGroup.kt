package flipboard.model

import unnamed.BaseModel

/** One row of the TV home: the section at [remoteid], or a row titled [title] that has none. */
class FlipboardTvContentGroup(val remoteid: String?, val title: String? = null) : BaseModel()
