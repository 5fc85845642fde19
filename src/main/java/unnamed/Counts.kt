package unnamed

/**
 * Home of the count base type.
 */
class Counts {
    /**
     * Base for named counts.
     */
    abstract class CountBase
}
