package unnamed

/**
 * Past states of a [StatefulDataSource].
 */
interface StateHistory
