/*
 * Adapts a ValueSource into a no-argument function that reads source.value on every call.
 */
package unnamed

class LazyValueProvider2(val source: ValueSource<*>) : Function0<Any?> {

    override fun invoke(): Any? = source.value

}
