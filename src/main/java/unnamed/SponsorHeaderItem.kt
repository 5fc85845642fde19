package unnamed

import com.flipboard.data.models.ValidImage

/** Sponsor name and logo shown above the first entry of a sponsored section. */
class SponsorHeaderItem(val title: String, val image: ValidImage?) : FeedRow(RowViewType.SPONSOR_HEADER, false, false, false)
