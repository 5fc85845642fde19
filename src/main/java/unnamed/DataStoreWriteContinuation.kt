package unnamed

/** Bumps the version, writes the data and, if asked to, updates the cached copy. */
suspend fun cpd<Any?>.writeData(version: gda, e: k93<Any?>, currentData: Any?, sync: Boolean) {
    // The version is taken before the write so the cached entry carries it.
    version.a = e.g().a()
    b(currentData)
    if (sync) {
        // The cache entry keys on the data's hash; a null value hashes to 0.
        e.h.b(g83(currentData.hashCode(), version.a, currentData))
    }
}
