/*
 * Contract for building a Drawer from a given DrawerContext.
 */
package unnamed

interface DrawerProvider {
    fun createDrawer(context: DrawerContext): Drawer
}
