package unnamed

/**
 * Combines Marker and ValueFlow into one interface, adding no members.
 */
public interface ValueFlowScope<T> : Marker, ValueFlow<T>
