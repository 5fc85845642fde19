package unnamed

import flipboard.model.BrandSafetyKeys
import java.lang.reflect.Type
import kotlinx.serialization.KSerializer

object SerializerRegistry : fg5<Any?, BrandSafetyKeys> {

    @JvmStatic
    fun findSerializer(module: fnd, kClass: t07): KSerializer<*> {
        // Looks up a contextual serializer with no type arguments; failure throws with the class
        // name.
        return module.S(kClass, emptyList())
                ?: throw fab(di.h(kClass))
    }

    @JvmStatic
    fun createBuiltinSerializer(
        kClass: t07,
        typeArguments: ArrayList<KSerializer<Any?>>,
        elementClassProvider: () -> Any?
    ): KSerializer<*>? {
        // The collection types need their element and key serializers in typeArguments; too few
        // arguments throw an index error.
        val serializer: KSerializer<*>? = when (kClass) {
            ifa.a.b(Collection::class.java),
            ifa.a.b(List::class.java),
            ifa.a.b(MutableList::class.java),
            ifa.a.b(ArrayList::class.java) -> ic0(typeArguments[0])
            // HashSet and HashMap get serializers separate from the linked forms used for the
            // general interfaces.
            ifa.a.b(HashSet::class.java) -> et5(typeArguments[0])
            ifa.a.b(Set::class.java),
            ifa.a.b(MutableSet::class.java),
            ifa.a.b(LinkedHashSet::class.java) -> xk7(typeArguments[0])
            ifa.a.b(HashMap::class.java) -> ct5(typeArguments[0], typeArguments[1])
            ifa.a.b(Map::class.java),
            ifa.a.b(MutableMap::class.java),
            ifa.a.b(LinkedHashMap::class.java) -> vk7(typeArguments[0], typeArguments[1])
            ifa.a.b(Map.Entry::class.java) -> bz7(typeArguments[0], typeArguments[1])
            ifa.a.b(ei9::class.java) -> hi9(typeArguments[0], typeArguments[1])
            ifa.a.b(oqc::class.java) -> pqc(typeArguments[0], typeArguments[1], typeArguments[2])
            else -> when {
                // Arrays need the element class, which is only requested here.
                lf.b(kClass).isArray -> {
                    val elementClass = elementClassProvider() as t07
                    mda(elementClass, typeArguments[0])
                }
                else -> null
            }
        }
        // Unmatched classes fall back to a lookup that receives the type arguments.
        return serializer ?: jp9.a(lf.b(kClass), *typeArguments.toTypedArray())
    }

    /**
     * 주어진 타입에 맞는 serializer를 리턴하는 메소드.
     */
    @JvmStatic
    fun serializerOfKType(kType: a37): KSerializer<Any?> {
        // Resolves against a fixed module.
        return serializerOfKTypeIn(abb.a, kType)
    }

    /**
     * 주어진 [module]에서 [kType]의 serializer를 찾고, 없으면 예외를 던진다.
     */
    @JvmStatic
    fun serializerOfKTypeIn(module: fnd, kType: a37): KSerializer<Any?> {
        // Passing true makes a missing serializer throw here instead of returning null.
        return zab.a(module, kType, true)
                ?: throw fab(di.h(di.g(kType)))
    }

    /**
     * Returns a serializer for the given Java [Type], or throws if none is found.
     */
    @JvmStatic
    fun serializerOfJavaType(module: fnd, type: Type): KSerializer<Any?> {
        return yab.c(module, type, true)
                ?: throw fab(di.h(ifa.a.b(yab.a(type))))
    }

    @JvmStatic
    fun builtinSerializer(kClass: t07): KSerializer<*>? {
        // The second lookup covers classes the first one does not know.
        return jp9.a(lf.b(kClass)) ?: (g0a.a.get(kClass) as KSerializer<*>?)
    }

    @JvmStatic
    fun serializersOf(module: fnd, typeArguments: List<a37>, failOnNullEntries: Boolean): ArrayList<KSerializer<Any?>>? {
        val list = ArrayList<KSerializer<Any?>>(typeArguments.size)
        // In strict mode a missing serializer throws; otherwise the first missing entry makes the
        // whole result null.
        if (failOnNullEntries) {
            typeArguments.forEach { list.add(serializerOfKTypeIn(module, it)) }
            return list
        } else {
            typeArguments.forEach { list.add(zab.a(module, it, false) ?: return null) }
        }
        return list
    }
    override fun apply(o: Any?): BrandSafetyKeys {
        val response = (o as fe1).a()
        // Closes the response even when parsing fails; an empty or unreadable body yields default
        // keys.
        response.use {
            return JsonHelper.fromJson(it.g?.e(), BrandSafetyKeys::class.java) ?: BrandSafetyKeys()
        }
    }
}
