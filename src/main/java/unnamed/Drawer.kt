package unnamed

/**
 * A drawer built by a [DrawerProvider].
 */
interface Drawer
