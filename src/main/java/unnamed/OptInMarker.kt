package unnamed

/**
 * Declares no members; only the type and its annotation matter.
 */
@KeepAnnotation
public class OptInMarker
