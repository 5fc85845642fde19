/*
 * Holds an optional Linear object for a creative.
 */
package flipboard.model

import unnamed.BaseModel

class Creative(val Linear: Linear?) : BaseModel()
