package unnamed

/**
 * An entry of a list, as held by [ItemListHolder].
 */
abstract class ListItem
