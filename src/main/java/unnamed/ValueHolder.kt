/*
 * Abstract base that holds one nullable value, fixed at construction.
 */
package unnamed

abstract class ValueHolder(
    val value: Any?
)
