package unnamed

/** Where a [MagazineGridController] on the profile page takes its entries from. */
class GridDataSource(val page: ProfilePageView)
