/*
 * Exposes the fully qualified name java.lang.Class as a shared FqName constant.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName

object JavaClassHolder {
    @JvmField
    val javaClassDescriptor: FqName = FqName("java.lang.Class")
}
