/*
 * Gives an item a label, a subtitle and accessibility text, all as strings.
 */
package unnamed

interface LabeledItem {
  fun getLabel(): String
  fun getSubtitle(): String
  fun getAccessibilityText(): String
}
