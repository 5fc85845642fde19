package unnamed

/**
 * Mutable holder for an optional primary source and secondary source, both initially null.
 */
class SourcePair {
    var primary: PrimarySource? = null
    var secondary: SecondarySource? = null
}
