/*
 * Holds a composed matrix, two ids and a template, and toString throws while result is null.
 */
package unnamed

class ComposedResult {
    var result: ComposedMatrix? = null
    var transitionId = 0
    var compositeId = 0
    var template: String? = null

    override fun toString(): String {
    return result!!.toString()
    }
}
