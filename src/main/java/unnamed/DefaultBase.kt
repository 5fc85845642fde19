/*
 * Open base class whose protected constructor passes three nulls upward.
 */
package unnamed

open class DefaultBase protected constructor() : xw2(null, null, null) {
}
