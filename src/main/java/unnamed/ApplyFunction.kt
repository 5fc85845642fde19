/*
 * Wraps ApplyHelper.apply as one shared function object taking one argument.
 */
package unnamed

public object ApplyFunction : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = ApplyHelper.apply(value)
}
