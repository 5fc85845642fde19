/*
 * Wraps a list of ListItem values in a single holder object.
 */
package unnamed

class ItemListHolder(val items: List<ListItem>)
