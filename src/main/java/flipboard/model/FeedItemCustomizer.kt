package flipboard.model

import unnamed.BaseModel

/** What the server overrides in how an item is shown: the URL to open and display customizations. */
class FeedItemCustomizer(var url: String?, val customizations: Customizations?) : BaseModel()
