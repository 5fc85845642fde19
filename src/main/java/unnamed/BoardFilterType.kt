/*
 * An enum of three filter modes, in ordinal order AND, ANY, NONE.
 */
package unnamed

enum class BoardFilterType { AND, ANY, NONE }
