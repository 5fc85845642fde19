/*
 * Top-level content guide reply, holding the list of content guide groups.
 */
package flipboard.model.flapresponse

import unnamed.BaseModel

class ContentGuideResponse(
        val groups: List<ContentGuideGroup>
) : BaseModel()
