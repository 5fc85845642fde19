/*
 * Builds the view list spy lazily on first read, with no locking.
 */
package unnamed

object WindowManagerSpyHolder {

    val viewListSpy by lazy(LazyThreadSafetyMode.NONE, ViewListSpyInitializer)

}
