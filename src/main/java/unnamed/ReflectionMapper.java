/*
 * Function with three shared instances selected by kind. A Class becomes a Kotlin ClassReference,
 * a type model is passed through unless it is unresolved, and a function model is mapped to its
 * return type.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ClassReference;

public final class ReflectionMapper implements Function1 {
    public static final ReflectionMapper CLASS_TO_TYPE = new ReflectionMapper(0);
    public static final ReflectionMapper TYPE_FILTER = new ReflectionMapper(1);
    public static final ReflectionMapper RETURN_TYPE = new ReflectionMapper(2);
    public final int kind;

    public ReflectionMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        TypeModel typeModel;
        // kind selects which mapping this instance performs
        switch (this.kind) {
            case 0:
                Class<?> clazz = (Class) obj;
                ClassLookup lookup = JavaClassLookups.DEFAULT;
                // A null class fails here rather than inside ClassReference.
                clazz.getClass();
                return new ClassReference<>(clazz);
            case 1:
                typeModel = (TypeModel) obj;
                int flags = TypeModels.flags;
                typeModel.getClass();
                // Unresolved types map to null; every other type model is returned unchanged.
                if (typeModel instanceof UnresolvedTypeModel) {
                    return null;
                }
                return typeModel;
            // Any kind other than 0 or 1 lands here; a null return type fails the getClass check.
            default:
                CallableModel callable = (FunctionModel) obj;
                callable.getClass();
                typeModel = callable.getReturnType();
                typeModel.getClass();
                return typeModel;
        }
    }
}
