/*
 * Wraps storyboard metadata in a list named packages, which may be null.
 */
package flipboard.model

import unnamed.BaseModel

class ListStoryboardsResponse(val packages: List<StoryboardMeta>?) : BaseModel()
