/*
 * Works out the short name of a ClassInfo's Java class as a no-argument function. For non-local
 * classes it uses the Kotlin fully qualified name; for local classes it strips $-separated
 * prefixes from the JVM simple name.
 */
package unnamed;

import kotlin.text.StringsKt;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import kotlin.jvm.functions.Function0;

/**
 * Computes a simple class name: null for anonymous classes, the last segment of the fully qualified
 * name for non-local ones, otherwise a trimmed simple name.
 */
public final class ClassNameProvider implements Function0 {
    public final ClassInfo target;

    /**
     * Only the ClassInfo is kept from the constructor arguments.
     */
    public ClassNameProvider(ClassInfo.Builder builder, ClassInfo classInfo) {
        this.target = classInfo;
    }

    @Override
    public final Object invoke() {
        ClassInfo classInfo = this.target;
        Class clazz = classInfo.javaClass;
        boolean bl = clazz.isAnonymousClass();
        if (bl) {
            return null;
        }
        ClassIdentifier classIdentifier = classInfo.getClassIdentifier();
        boolean bl2 = classIdentifier.isLocal;
        if (!bl2) {
            String name = classIdentifier.getFqName().asString();
            name.getClass();
            // For a.b.Outer.Inner the result is Inner. A name with no dot is returned whole,
            // because lastIndexOf gives -1 and the substring starts at index 0.
            return name.substring(name.lastIndexOf('.') + 1);
        }
        String string2 = clazz.getSimpleName();
        Method method = clazz.getEnclosingMethod();
        if (method != null) {
            // If the simple name contains the enclosing method's name followed by $, only the text
            // after that prefix is returned; otherwise substringAfter falls back to the full
            // simple name.
            return StringsKt.substringAfter(string2, method.getName() + "$", string2);
        }
        Constructor constructor = clazz.getEnclosingConstructor();
        if (constructor != null) {
            return StringsKt.substringAfter(string2, constructor.getName() + "$", string2);
        }
        // With no enclosing method or constructor, the text after the first $ is returned, so
        // Outer$Inner gives Inner; a name without $ comes back unchanged.
        int n = StringsKt.indexOf(string2, '$', 0, false);
        if (n == -1) {
            return string2;
        }
        int n2 = 1;
        return string2.substring(n += n2);
    }
}
