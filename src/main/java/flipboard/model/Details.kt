/*
 * Holds the optional customizations for an item.
 */
package flipboard.model

import unnamed.BaseModel

class Details(val customizations: Customizations?) : BaseModel()
