/*
 * Builds one shared registry at class load from seven type-to-adapter pairs plus a fallback
 * adapter; subclasses supply createProvider.
 */
package unnamed;

import java.util.HashMap;

public abstract class TypeRegistry {
    public static final TypeRegistryImpl REGISTRY;

    static {
        HashMap typeAdapters = new HashMap<>();
        HashMap valueAdapters = new HashMap<>();
        // Each class maps to its adapter's singleton, and putting a key again would replace the
        // earlier adapter.
        typeAdapters.put(TypeRegistry.class, TypeRegistryAdapter.INSTANCE);
        valueAdapters.remove(TypeRegistry.class);
        typeAdapters.put(ResolvedTypeInfo.class, ResolvedTypeInfoAdapter.INSTANCE);
        valueAdapters.remove(ResolvedTypeInfo.class);
        typeAdapters.put(MemberInfo.class, MemberInfoAdapter.INSTANCE);
        valueAdapters.remove(MemberInfo.class);
        typeAdapters.put(SignatureInfo.class, SignatureInfoAdapter.INSTANCE);
        valueAdapters.remove(SignatureInfo.class);
        typeAdapters.put(FieldInfo.class, FieldInfoAdapter.INSTANCE);
        valueAdapters.remove(FieldInfo.class);
        typeAdapters.put(ClassInfo.class, ClassInfoAdapter.INSTANCE);
        valueAdapters.remove(ClassInfo.class);
        typeAdapters.put(ArrayTypeInfo.class, ArrayTypeInfoAdapter.INSTANCE);
        valueAdapters.remove(ArrayTypeInfo.class);
        // The maps are passed as new HashMap copies together with the fallback adapter.
        REGISTRY = new TypeRegistryImpl(new HashMap<>(typeAdapters), new HashMap<>(valueAdapters),
                TypeRegistryImpl.Builder.FALLBACK_ADAPTER);
    }

    public abstract ResolvedTypeInfo createProvider();
}
