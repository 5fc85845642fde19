/*
 * Wraps a nullable list of `Tracking`; the full name is needed because the property shares the
 * type's name.
 */
package flipboard.model

import unnamed.BaseModel

class TrackingEvents(
    val Tracking: List<flipboard.model.Tracking>?
) : BaseModel()
