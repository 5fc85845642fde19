package unnamed

/**
 * Every AdFilter call goes to delegate; config is only held here.
 */
class DelegatingMapSource(
    val delegate: MapSource,
    val config: RemoveCachedEntryAction
) : AdFilter by delegate
