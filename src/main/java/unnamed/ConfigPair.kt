/*
 * Holds a Controller and an ExceptionHandlingScope together in read-only fields.
 */
package unnamed

class ConfigPair(
    val controller: Controller,
    val config: ExceptionHandlingScope
)
