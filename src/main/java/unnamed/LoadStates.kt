package unnamed

/** The load state of each end of a paged list, as one snapshot. */
data class LoadStates(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState,
)
