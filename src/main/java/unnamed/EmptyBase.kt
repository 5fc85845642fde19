package unnamed

/**
 * Value with all three fields null; constructible only from subclasses.
 */
class EmptyBase protected constructor() :
    ValueBase(null, null, null)
