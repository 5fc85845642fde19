package unnamed

/**
 * What a [DrawerProvider] builds a [Drawer] for.
 */
interface DrawerContext
