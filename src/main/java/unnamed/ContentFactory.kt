package unnamed

/**
 * Creates a [HoverEnterCoroutine] for a given [SyncSource].
 */
interface ContentFactory : ContentFactoryBase {
    /**
     * Returns a HoverEnterCoroutine for the given sync source.
     */
    fun create(syncSource: SyncSource): HoverEnterCoroutine

    override fun hashCode(): Int
}
