/*
 * Holds an optional list of topic boards.
 */
package flipboard.model

import unnamed.BaseModel

class EditorialBoards(val boards: List<TopicInfo>?) : BaseModel()
