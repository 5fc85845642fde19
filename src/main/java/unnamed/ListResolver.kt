package unnamed

/**
 * Declares one method that produces a list from a two-argument function and a value.
 */
interface OneOf : i38 {

    fun resolveList(block: Function2<Any?, Any?, Any?>, value: Any?): List<*>
}
