/*
 * Titled group of topics; subsections defaults to an empty list.
 */
package flipboard.model.flapresponse

import flipboard.model.TopicInfo

import unnamed.BaseModel

class TopicGroup(
        val title: String?,
        val subsections: List<TopicInfo> = emptyList()
) : BaseModel()
