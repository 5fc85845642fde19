package unnamed

/** One tab of the Explore page: its title, the content guide group it shows, and the rows. */
class ExploreTabItem(
    @JvmField val title: String?,
    val groupId: String?,
    val items: List<Any>
)
