/*
 * A type that always reports itself resolved and returns itself from asSelf.
 */
package unnamed

class SelfReturningType : BaseType(), ResolvedMarker {
    override fun isResolved(): Boolean {
        return true
    }

    override fun asSelf(): SelfReturningType {
        return this
    }
}
