package flipboard.model

import unnamed.BaseModel

/**
 * Pin model
 */
class PinWrapper(val pin: String? = null) : BaseModel()
