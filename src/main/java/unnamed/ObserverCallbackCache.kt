/*
 * Decides for each observer class whether lifecycle callbacks use reflection (1) or generated
 * adapter constructors (2). The answer is memoized in callbackInfoCache and the constructors in
 * adapterCache. resolveCallbackType first looks for a class named after the observer with a
 * _LifecycleAdapter suffix. Failing that, it checks for LifecycleEventHandler-annotated methods
 * through ClassInfoCache, and then merges adapters from GenericObserver supertypes. createAdapter
 * later builds an adapter from a cached constructor.
 */
package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal object ObserverCallbackCache {

    private const val CALL_TYPE_REFLECTION = 1
    private const val CALL_TYPE_GENERATED = 2

    /**
     * Every return path except the NoSuchMethodException one stores the class's result here, so
     * repeat calls become a single lookup.
     */
    val callbackInfoCache: MutableMap<Class<*>, Int> = HashMap()

    /**
     * Filled only for classes resolved to CALL_TYPE_GENERATED. A class built from several
     * generated supertypes gets one constructor per supertype.
     */
    val adapterCache: MutableMap<Class<*>, List<Constructor<out ObserverAdapter?>>> = HashMap()

    fun resolveCallbackType(klass: Class<*>): Int {
        val cachedType = callbackInfoCache[klass]
        if (cachedType != null) {
            return cachedType
        }
        var callbackType = CALL_TYPE_REFLECTION
        // Classes with no canonical name, such as anonymous or local classes, skip the search and
        // stay on reflection.
        if (klass.canonicalName != null) {
            var adapterConstructors: MutableList<Constructor<out ObserverAdapter?>>? = null
            var generatedConstructor: Constructor<out ObserverAdapter?>?
            try {
                val pkg = klass.getPackage()
                val fullPackage = pkg?.getName() ?: ""
                // For example, com.app.Outer.Inner in package com.app becomes .Outer.Inner, then
                // Outer.Inner, and the adapter name is com.app.Outer_Inner_LifecycleAdapter.
                var name: String = klass.canonicalName.substring(fullPackage.length)
                if (fullPackage.isEmpty()) {
                    name = klass.canonicalName
                } else {
                    name = name.substring(1)
                }
                name = name.replace(".", "_")
                val adapterName = if (fullPackage.isEmpty()) name + "_LifecycleAdapter"
                else "$fullPackage.$name" + "_LifecycleAdapter"
                val aClass = Class.forName(adapterName)
                @Suppress("UNCHECKED_CAST")
                val constructor: Constructor<out ObserverAdapter?> =
                    aClass.getDeclaredConstructor(klass) as Constructor<out ObserverAdapter?>
                if (!constructor.isAccessible) {
                    constructor.isAccessible = true
                }
                generatedConstructor = constructor
            } catch (e: ClassNotFoundException) {
                // no generated adapter for this class
                generatedConstructor = null
            } catch (e: NoSuchMethodException) {
                // The exception goes to Exceptions.propagate. If that returns, 0 is returned,
                // which is neither call type, and nothing is cached.
                Exceptions.propagate(e)
                return 0
            }

            if (generatedConstructor != null) {
                adapterCache[klass] = listOf(generatedConstructor)
                callbackType = CALL_TYPE_GENERATED
            } else {
                val classInfoCache = ClassInfoCache.instance
                val hasLifecycleMethodsMap = classInfoCache.hasLifecycleMethodsMap
                val cachedHasMethods = hasLifecycleMethodsMap[klass]
                val hasLifecycleMethods: Boolean
                // Only a false result is stored here. When an annotated method is found,
                // createInfo receives the method array that was already read.
                if (cachedHasMethods == null) {
                    val declaredMethods: Array<Method> = try {
                        // Reading declaredMethods can fail when a signature refers to a class that
                        // is absent at runtime.
                        klass.declaredMethods
                    } catch (e: NoClassDefFoundError) {
                        throw IllegalArgumentException(
                            "The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                            e
                        )
                    }
                    var annotated = false
                    for (method in declaredMethods) {
                        if (method.getAnnotation(LifecycleEventHandler::class.java) != null) {
                            classInfoCache.createInfo(klass, declaredMethods)
                            annotated = true
                            break
                        }
                    }
                    if (!annotated) {
                        hasLifecycleMethodsMap[klass] = false
                    }
                    hasLifecycleMethods = annotated
                } else {
                    hasLifecycleMethods = cachedHasMethods
                }

                // Without its own annotated methods, the class can still use generated dispatch,
                // but only if each of its GenericObserver supertypes does.
                if (!hasLifecycleMethods) {
                    val superclass = klass.superclass
                    if (superclass != null && GenericObserver::class.java.isAssignableFrom(superclass)) {
                        // A single reflective supertype forces reflection for this class, and that
                        // result is cached at once.
                        if (resolveCallbackType(superclass) == CALL_TYPE_REFLECTION) {
                            callbackInfoCache[klass] = CALL_TYPE_REFLECTION
                            return CALL_TYPE_REFLECTION
                        }
                        // The !! depends on the recursive call having stored constructors, which
                        // it does whenever it resolves to CALL_TYPE_GENERATED.
                        adapterConstructors = ArrayList(adapterCache[superclass]!!)
                    }
                    for (intrface in klass.interfaces) {
                        if (!GenericObserver::class.java.isAssignableFrom(intrface)) {
                            continue
                        }
                        if (resolveCallbackType(intrface) == CALL_TYPE_REFLECTION) {
                            callbackInfoCache[klass] = CALL_TYPE_REFLECTION
                            return CALL_TYPE_REFLECTION
                        }
                        if (adapterConstructors == null) {
                            adapterConstructors = ArrayList()
                        }
                        adapterConstructors.addAll(adapterCache[intrface]!!)
                    }
                    // If no supertype contributed, the list stays null and the class stays on
                    // reflection.
                    if (adapterConstructors != null) {
                        adapterCache[klass] = adapterConstructors
                        callbackType = CALL_TYPE_GENERATED
                    }
                }
            }
        }
        callbackInfoCache[klass] = callbackType
        return callbackType
    }

    // Instantiates a generated adapter for the given observer
    fun createAdapter(
        constructor: Constructor<out ObserverAdapter?>,
        observer: GenericObserver
    ): ObserverAdapter? {
        // Reflection failures go to Exceptions.propagate, and null is returned only if that call
        // returns normally.
        try {
            return constructor.newInstance(observer)
        } catch (e: IllegalAccessException) {
            Exceptions.propagate(e)
            return null
        } catch (e: InstantiationException) {
            Exceptions.propagate(e)
            return null
        } catch (e: InvocationTargetException) {
            Exceptions.propagate(e)
            return null
        }
    }
}
