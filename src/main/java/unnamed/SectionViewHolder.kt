package unnamed

import android.view.View
import flipboard.service.Section

class SectionViewHolder(view: View) : RowViewHolder(view) {
  /**
   * Binding leaves the view unchanged, since this row reads no feed or section data.
   */
  override fun bind(feedRow: FeedRow, section: Section) {
    // Nothing to bind for this row
  }
}
