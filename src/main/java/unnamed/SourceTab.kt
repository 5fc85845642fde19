package unnamed

/** The tab a source picker shows: the default list, title editing, or the sources. */
enum class SourceTab { Default, EditTitle, Sources }
