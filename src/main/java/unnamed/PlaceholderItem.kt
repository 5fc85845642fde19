/*
 * A ListItem subclass that adds no state or behavior.
 */
package unnamed

public class PlaceholderItem : ListItem()
