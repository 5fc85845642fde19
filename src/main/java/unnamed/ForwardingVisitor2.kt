package unnamed

class ForwardingVisitor2(fs: FileSystem) : PathVisitor(fs) {

    /**
     * Creates missing parent directories first, so the delegate's open does not fail on a missing
     * folder.
     */
    override fun openPath(path: Path2): PathResult {
        path.parent()?.let { createDirectories(it) }
        return delegate.openPath(path)
    }
}
