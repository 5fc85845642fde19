/*
 * Click-through target and click-tracking strings for a video, both nullable.
 */
package flipboard.model

import unnamed.BaseModel

class VideoClicks constructor (
  val ClickThrough: String?,
  val ClickTracking: List<String>?
) : BaseModel()
