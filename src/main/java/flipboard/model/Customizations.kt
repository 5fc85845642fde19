package flipboard.model

import unnamed.BaseModel

/**
 * Title and image are each optional.
 */
class Customizations(val title: String?, val image: String?) : BaseModel()
