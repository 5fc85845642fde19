package unnamed

/** The sources page to open: the review of the chosen sources, or the search to add some. */
enum class SourcesScreen { ReviewSources, AddSources }
