/*
 * Nearby location topics, with a flag marking whether they are default locations.
 */
package flipboard.model.flapresponse

import flipboard.model.TopicInfo

import unnamed.BaseModel

class NearbyLocationResponse(
        val results: List<TopicInfo>,
        val defaultLocations: Boolean
) : BaseModel()
