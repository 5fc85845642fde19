package flipboard.model.flapresponse

import flipboard.model.FeedSection

import unnamed.JsonName

data class OptOutsResults (
        @field:JsonName("results") val feedSections: List<FeedSection>?
)
