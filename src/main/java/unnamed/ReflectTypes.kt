/*
 * Converts Kotlin type descriptions into java.lang.reflect types and renders types as text.
 * toJavaType maps a FeedSource's header classifier to a type variable, a class, a parameterized
 * type or a generic array, and buildParameterizedType and toTypeArgument call it again per
 * argument, so nested arguments convert recursively.
 */
package unnamed

import java.lang.reflect.Modifier
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

object ReflectTypes {
    @JvmStatic
    fun typeToString(type: Type): String {
        if (type is Class<*>) {
            val clazz: Class<*> = type
            if (clazz.isArray) {
                // An array class prints as the last class of the ComponentTypeGetter sequence,
                // then "[]" once per sequence element.
                val sequence: Sequence<*> =
                    SequenceBuilders.iterate<kotlin.Any, kotlin.Any>(ComponentTypeGetter, type)
                val sb = StringBuilder().append((sequence.last() as Class<*>).name)
                var count = 0
                val iterator: Iterator<*> = sequence.iterator()
                while (iterator.hasNext()) {
                    iterator.next()
                    count++
                    if (count < 0) {
                        // Reached only if count wraps past Int.MAX_VALUE.
                        throw ArithmeticException("Count overflow has happened.")
                    }
                }
                return sb.append(StringPredicates.repeat(count, "[]")).toString()
            }
            return clazz.name
        }
        return type.toString()
    }

    @JvmStatic
    fun toJavaType(source: FeedSource, useObjectType: Boolean): Type? {
        val classifier: Any? = source.header
        // Type parameters become TypeVariableImpl whatever useObjectType says.
        if (classifier is TypeParameterDescriptor) {

            return TypeVariableImpl(classifier)
        }
        if (classifier is KClass<*>) {
            val kClass: KClass<*> = classifier
            val jClass: Class<*> =
                if (useObjectType) JavaClassLookup.javaObjectType(kClass) else JavaClassLookup.javaClass(kClass)
            var javaType: Type = jClass
            val items: List<TypeProjection> = source.items
            val hasArguments = items.isNotEmpty()
            if (hasArguments) {
                val isArray: Boolean = jClass.isArray
                if (!isArray) {
                    return buildParameterizedType(jClass, items)
                }
                // Primitive arrays stay raw; object arrays take their element type from the single
                // argument.
                if (!jClass.componentType.isPrimitive) {
                    // Any other argument count is reported and gives null.
                    val projection: TypeProjection = items.singleOrNull() ?: run {
                        CrashReporter.report(
                            source,
                            "kotlin.Array must have exactly one type argument: "
                        )
                        return null
                    }
                    val variance: Variance? = projection.variance
                    val elementType = projection.type
                    when (variance) {
                        // Star and in-projected elements keep the raw array class.
                        null, Variance.IN -> {}

                        Variance.INVARIANT, Variance.OUT -> {
                            val elementJavaType = toJavaType(elementType!!, false)
                            // Class elements need no wrapper; a generic one, e.g. List<String>,
                            // gives a GenericArrayTypeImpl.
                            if (elementJavaType !is Class<*>) {
                                javaType = GenericArrayTypeImpl(elementJavaType!!)
                            }
                        }
                    }
                }
            }
            return javaType
        }
        TypeErrors.unsupported(source, "Unsupported type classifier: ")
        return null
    }

    @JvmStatic
    fun buildParameterizedType(
        c: Class<*>,
        list: List<TypeProjection>
    ): ParameterizedTypeImpl {
        val declaringClass = c.declaringClass

        if (declaringClass == null) {
            return ParameterizedTypeImpl(
                c,
                null,
                list.map { toTypeArgument(it) }
            )
        }

        // A static nested class gets its declaring class as raw owner and all arguments.
        if (Modifier.isStatic(c.modifiers)) {
            return ParameterizedTypeImpl(
                c,
                declaringClass,
                list.map { toTypeArgument(it) }
            )
        }

        // Inner classes list their own arguments first: Outer<A>.Inner<B> arrives as [B, A], Inner
        // keeps [B] and Outer is built from [A]; too short a list makes subList throw.
        val length = c.typeParameters.size
        val owner = buildParameterizedType(declaringClass, list.subList(length, list.size))

        return ParameterizedTypeImpl(
            c,
            owner,
            list.subList(0, length).map { toTypeArgument(it) }
        )
    }

    @JvmStatic
    fun toTypeArgument(projection: TypeProjection): Type {
        // Null variance marks a star projection, mapped to the shared STAR wildcard.
        val variance = projection.variance ?: return WildcardTypeImpl.STAR
        val type = projection.type!!
        return when (variance) {
            // in T gives a wildcard with lower bound T, out T one with upper bound T.
            Variance.IN -> {
                WildcardTypeImpl(
                    upperBound = null,
                    lowerBound = toJavaType(type, true)
                )
            }

            // A null from toJavaType fails here.
            Variance.INVARIANT -> toJavaType(type, true)!!
            Variance.OUT -> {
                WildcardTypeImpl(
                    upperBound = toJavaType(type, true),
                    lowerBound = null
                )
            }
        }
    }
}
