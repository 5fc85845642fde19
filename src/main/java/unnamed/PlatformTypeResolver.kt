/*
 * Resolves a flexible type identified by flexibleId. Only kotlin.jvm.PlatformType is accepted, and
 * any other id produces an ERROR_FLEXIBLE_TYPE error type carrying both bounds as text.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

object PlatformTypeResolver : PlatformTypeProvider {
    public override fun flexibleType(moduleDescriptor: ModuleContext, flexibleId: String, lowerBound: SimpleType, upperBound: SimpleType): KotlinType {
        if (flexibleId != "kotlin.jvm.PlatformType") {
            return ErrorTypes.errorType(ErrorTypeKind.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(), upperBound.toString())
        }
        // When the module has the FLEXIBLE_TYPES feature, the type is built directly and its
        // bounds are checked afterwards. Otherwise FlexibleTypeFactory creates it.
        if (moduleDescriptor.hasFeature(LanguageFeatures.FLEXIBLE_TYPES)) {
            val flexibleType = FlexibleType(lowerBound, upperBound, 0)
            TypeChecker.instance.checkBounds(lowerBound, upperBound)
            return flexibleType
        }
        return FlexibleTypeFactory.create(lowerBound, upperBound)
    }
}
