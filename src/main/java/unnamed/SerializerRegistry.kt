/*
 * Looks up kotlinx.serialization serializers by class, KType or Java Type. It builds collection,
 * map, pair, triple and array serializers from element serializers already resolved, and resolves
 * lists of type-argument serializers. The object also acts as an RxJava function that parses a
 * Retrofit response body into BrandSafetyKeys. Visibility errors are suppressed so the library's
 * internal helpers can be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package unnamed

import flipboard.model.BrandSafetyKeys
import io.reactivex.rxjava3.functions.Function
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.builtinSerializerOrNull
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.internal.notRegisteredMessage
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import kotlinx.serialization.serializerOrNull

object SerializerRegistry : Function<Any, BrandSafetyKeys> {

    @JvmStatic
    fun findSerializer(module: SerializersModule, kClass: KClass<Any>): KSerializer<*> {
        // Only contextual registrations are consulted, with no type-argument serializers; an
        // unregistered class throws instead of returning null.
        return module.getContextual(kClass, emptyList())
                ?: throw SerializationException(kClass.notRegisteredMessage())
    }

    @JvmStatic
    fun createBuiltinSerializer(
        kClass: KClass<Any>,
        typeArguments: ArrayList<KSerializer<Any?>>,
        elementClassProvider: () -> Any?
    ): KSerializer<*>? {
        // typeArguments must already hold one serializer per type parameter in order, e.g. two for
        // Map (key then value) and three for Triple; too few throws IndexOutOfBoundsException.
        val serializer: KSerializer<*>? = when (kClass) {
            // Read-only and mutable interfaces map to the same concrete serializer, so a List
            // decodes as an ArrayList and a Set or Map keeps insertion order.
            Collection::class,
            List::class,
            MutableList::class,
            ArrayList::class -> ArrayListSerializer(typeArguments[0])
            HashSet::class -> HashSetSerializer(typeArguments[0])
            Set::class,
            MutableSet::class,
            LinkedHashSet::class -> LinkedHashSetSerializer(typeArguments[0])
            HashMap::class -> HashMapSerializer(typeArguments[0], typeArguments[1])
            Map::class,
            MutableMap::class,
            LinkedHashMap::class -> LinkedHashMapSerializer(typeArguments[0], typeArguments[1])
            Map.Entry::class -> MapEntrySerializer(typeArguments[0], typeArguments[1])
            Pair::class -> PairSerializer(typeArguments[0], typeArguments[1])
            Triple::class -> TripleSerializer(typeArguments[0], typeArguments[1], typeArguments[2])
            else -> when {
                kClass.java.isArray -> {
                    // The element class comes from the caller's lambda, which is called only for
                    // arrays.
                    val elementClass = elementClassProvider() as KClass<Any>
                    ReferenceArraySerializer(elementClass, typeArguments[0])
                }
                else -> null
            }
        }
        // Anything not matched falls back to the class's own generated serializer built with the
        // given type arguments, which may still be null.
        return serializer ?: kClass.java.constructSerializerForGivenTypeArgs(*typeArguments.toTypedArray())
    }

    /**
     * 주어진 타입에 맞는 serializer를 리턴하는 메소드.
     */
    @JvmStatic
    fun serializerOfKType(kType: KType): KSerializer<Any?> {
        // Uses an empty module, so contextual or polymorphic registrations are never found.
        return serializerOfKTypeIn(EmptySerializersModule(), kType)
    }

    /**
     * 주어진 [module]에서 [kType]의 serializer를 찾고, 없으면 예외를 던진다.
     */
    @JvmStatic
    fun serializerOfKTypeIn(module: SerializersModule, kType: KType): KSerializer<Any?> {
        return module.serializerOrNull(kType)
                ?: throw SerializationException(kType.kclass().notRegisteredMessage())
    }

    /**
     * Returns a serializer for the given Java [Type], or throws if none is found.
     */
    @JvmStatic
    fun serializerOfJavaType(module: SerializersModule, type: Type): KSerializer<Any?> {
        return module.serializer(type) as KSerializer<Any?>
    }

    @JvmStatic
    fun builtinSerializer(kClass: KClass<Any>): KSerializer<*>? {
        // Tries a generated serializer with no type arguments first, then the library's built-in
        // lookup.
        return kClass.java.constructSerializerForGivenTypeArgs() ?: kClass.builtinSerializerOrNull()
    }

    @JvmStatic
    fun serializersOf(module: SerializersModule, typeArguments: List<KType>, failOnNullEntries: Boolean): ArrayList<KSerializer<Any?>>? {
        val list = ArrayList<KSerializer<Any?>>(typeArguments.size)
        // With failOnNullEntries an unknown argument throws; otherwise the first unknown argument
        // makes the whole result null, e.g. [Int, UnknownType] gives null.
        if (failOnNullEntries) {
            typeArguments.forEach { list.add(serializerOfKTypeIn(module, it)) }
            return list
        } else {
            for (it in typeArguments) { list.add(module.serializerOrNull(it) ?: return null) }
        }
        return list
    }
    override fun apply(o: Any): BrandSafetyKeys {
        // use closes the raw response after the body is read; when JsonHelper returns null a
        // default BrandSafetyKeys is returned instead.
        val response = (o as retrofit2.Response<*>).raw()
        response.use {
            return JsonHelper.fromJson(BrandSafetyKeys::class.java, it.body?.string()) ?: BrandSafetyKeys()
        }
    }
}
