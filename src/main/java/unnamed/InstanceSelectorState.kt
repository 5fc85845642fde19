/*
 * Immutable selector state plus the error kinds; SelectorError is only another name for
 * InstanceErrorType.
 */
package unnamed

/** What the instance selector shows: whether a host is being checked, and what the last check failed with. */
data class InstanceSelectorState(
    val isLoading: Boolean = false,
    val error: InstanceErrorType? = InstanceErrorType.NONE,
    val errorMessage: String? = null,
)

/**
 * NONE is the default in the state, rather than null.
 */
enum class InstanceErrorType { NONE, NO_INSTANCE, CONNECTION, UNKNOWN }

typealias SelectorError = InstanceErrorType
