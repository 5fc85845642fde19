package unnamed

import flipboard.service.AdManager2

/** Feed row holding a placed ad; the view type says how the ad is shown. */
class ArticleItemModel(viewType: RowViewType, val adHolder: AdManager2.PlacedAd) : FeedRow(viewType, true, false, false) {
    /** Items the ad landed past its minimum spacing, set when the row is placed. */
    var drift = 0
}
