package unnamed

/** Passes the result of [target]'s d(), when present, to g() before delegating to [c]. */
class ForwardingVisitor(fileSystem: jt4) : lc5(fileSystem) {
    /**
     * The side call to g happens before delegation and only when d() is not null.
     */
    override fun L(target: yk9): olb {
        target.d()?.let { g(it) }
        return c.L(target)
    }
}
