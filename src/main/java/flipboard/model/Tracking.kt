/*
 * Holds optional string lists keyed by playback milestone, such as start, quartiles, midpoint,
 * complete, pause and fullscreen.
 */
package flipboard.model

import unnamed.BaseModel

class Tracking(
    val firstQuartile: List<String>?,
    val thirdQuartile: List<String>?,
    val midpoint: List<String>?,
    val start: List<String>?,
    val complete: List<String>?,
    val pause: List<String>?,
    val fullscreen: List<String>?
) : BaseModel()
