/*
 * @Keep stops code shrinking from removing or renaming it; as a fun interface it accepts lambdas.
 */
package unnamed

@androidx.annotation.Keep
fun interface LongValueProvider {
    fun getValue(): Long
}
