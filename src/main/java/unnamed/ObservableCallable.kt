/*
 * Mutable callable property whose setter is one SetterImpl, created lazily on first access and
 * returned by callable afterwards.
 */
package unnamed

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.internal.PropertyReference
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor

public class ObservableCallable<V> : DeferredCall2<V>, MutableCallable<V> {
    /**
     * PUBLICATION mode lets concurrent threads each run the initializer, but only one result is
     * stored and seen by all.
     */
    val callableLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { SetterImpl(this) }

    public constructor(container: CallableContainer, name: String, signature: String, boundReceiver: Any?) : super(container, name, signature, boundReceiver)

    public constructor(container: CallableContainer, descriptor: PropertyDescriptor) : super(container, descriptor)

    override val callable: MutableCallable.Setter get() = callableLazy.value

    class SetterImpl<R>(val property: ObservableCallable<R>) : PropertyBase.SetterBase<R>(), MutableCallable.Setter {
        override val owner: PropertyBase get() = property

        override val target: PropertyReference get() = property

        /**
         * Forwards the value to call on the setter held by the property's lazy.
         */
        override fun invoke(value: Any?) {
            property.callableLazy.value.call(value)
        }
    }
}
