package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * Specifies the serializer to use for the annotated class or type.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
public annotation class SerializerWith(val with: KClass<out KSerializer<*>> = KSerializer::class)
