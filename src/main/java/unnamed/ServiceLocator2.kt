/*
 * Holds five ServiceProvider instances, each built from a different mapper. Initializers run in
 * declaration order, so the init block reads CacheConfig.flags before any provider is created.
 * getService looks the class up only in providerOne and casts the result to ClassDescriptor<T>
 * without a check.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

@Suppress("MemberVisibilityCanBePrivate")
object ServiceLocator2 {

    init {
        // Touches CacheConfig before the providers are created; the value itself is unused.
        CacheConfig.flags
    }

    @JvmField
    val providerOne = ServiceProvider(ClassTypeMapper.CLASS_TO_TYPE)
    @JvmField
    val providerTwo = ServiceProvider(ClassMapper.CLASS_MAPPER)
    @JvmField
    val providerThree = ServiceProvider(FunctionMapper.CLASS_FUNCTION)
    @JvmField
    val providerFour = ServiceProvider(ArrayMapper.ARRAY_MAPPER)
    @JvmField
    val providerFive = ServiceProvider(InstanceMapper.INSTANCE_MAPPER)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getService(serviceClass: Class<T>): ClassDescriptor<T> =
            providerOne.get(serviceClass) as ClassDescriptor<T>
}
