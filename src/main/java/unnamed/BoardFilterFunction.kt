/*
 * An enum with a single constant, named in lowercase as sections.
 */
package unnamed

enum class BoardFilterFunction { sections }
