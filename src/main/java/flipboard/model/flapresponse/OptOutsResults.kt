/*
 * Wraps opted-out feed sections, read from the JSON key results.
 */
package flipboard.model.flapresponse

import flipboard.model.FeedSection

import com.google.gson.annotations.SerializedName

data class OptOutsResults (
        @field:SerializedName("results") val feedSections: List<FeedSection>?
)
