/*
 * Keeps a SourceData privately; resolve returns the holder itself.
 */
package unnamed

class SourceHolder(private val source: SourceData) : Resolvable {
    override fun resolve(): Any = this
}
