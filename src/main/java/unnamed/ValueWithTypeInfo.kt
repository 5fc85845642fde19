package unnamed

/**
 * Object that can be used to store a [T] [value] with explicit [TypeInfo].
 */
public class ValueWithTypeInfo<T : Any>(
    @JvmField public val type: TypeInfo,
    @JvmField public val value: T,
)
