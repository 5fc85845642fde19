package unnamed

import flipboard.service.PaginatorAdManager

/** Feed row holding a placed ad; the view type says how the ad is shown. */
class ArticleItemModel(viewType: RowViewType, val adHolder: PaginatorAdManager.PlacedAd) : FeedRow(viewType, true, false, false) {
    /** Items the ad landed past its minimum spacing, set when the row is placed. */
    var drift = 0
}
