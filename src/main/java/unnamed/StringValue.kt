/*
 * Search list item built with 5, holding one string value.
 */
package unnamed

class StringValue(val value: String) : SearchListItem(5)
