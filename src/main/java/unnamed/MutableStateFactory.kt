/*
 * Creates provided local values, passing whether each value is null.
 */
package unnamed

class MutableStateFactory<T>(defaultValue: () -> T) : ProvidableLocal<T>(defaultValue) {

  override fun create(value: T) = ProvidedLocalValue<T>(this, value, value == null, null, false)
}
