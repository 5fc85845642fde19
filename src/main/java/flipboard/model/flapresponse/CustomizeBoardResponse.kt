/*
 * Reply for board customization, holding a list of topic groups.
 */
package flipboard.model.flapresponse

import unnamed.BaseModel

class CustomizeBoardResponse(
        val groups: List<TopicGroup>
) : BaseModel()
