package unnamed

/** What the JSON explorer shows: its menu, the user's sections, one section, one item, or an item's commentary. */
enum class JsonExplorerType { TOP, ALL_SECTIONS, SECTION, ITEM, ITEM_COMMENTARY }
