package unnamed

/** The orders the magazine picker offers; [sortOptionLabel] names each. */
enum class SortOrder { MY_ORDER, MOST_RECENT, A_TO_Z, Z_TO_A }
