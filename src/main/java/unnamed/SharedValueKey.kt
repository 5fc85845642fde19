package unnamed

/**
 * A key for a shared value, with the value used when none is set.
 */
class SharedValueKey(val defaultValue: SharedValueDefault)
