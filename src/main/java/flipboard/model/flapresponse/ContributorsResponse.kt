package flipboard.model.flapresponse

import flipboard.model.FeedSection
import unnamed.BaseModel

/** The contributors of a magazine (or the members of a group), each as its profile section. */
class ContributorsResponse(val contributors: List<FeedSection> = emptyList(), val pageKey: String? = null) : BaseModel()
