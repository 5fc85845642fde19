/*
 * Named group of content guide items, identified by groupid; sections defaults to empty.
 */
package flipboard.model.flapresponse

import unnamed.BaseModel

class ContentGuideGroup(
        val title: String?,
        val sections: List<ContentGuideItem> = mutableListOf(),
        val groupid: String?
) : BaseModel()
