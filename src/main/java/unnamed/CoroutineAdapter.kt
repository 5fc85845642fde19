/*
 * Passes a two-argument function straight to its base class and adds nothing else.
 */
package unnamed

class CoroutineAdapter(block: Function2<Any?, Any?, Any?>) : on(block) {

}
