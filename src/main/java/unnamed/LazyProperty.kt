package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Both get and set forward to the delegate that initializer builds lazily, on first use.
 */
public class LazyProperty<T : ReadWriteProperty<Any?, V>, V>(private val initializer: Function0<T>) : ReadWriteProperty<Any?, V> {
    private val delegate: Lazy<T> = lazy { initializer() }

    public override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return delegate.value.getValue(thisRef, property)
    }

    public override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: V,
    ) {
        delegate.value.setValue(thisRef, property, value)
    }
}
