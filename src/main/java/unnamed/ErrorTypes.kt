/*
 * Builds the error placeholders of the Kotlin reflection descriptor model: scopes, type
 * constructors and types, each tagged with an ErrorTypeKind and formatting arguments. A few shared
 * instances are created once when the object initializes. errorType chains errorTypeConstructor
 * into errorTypeWithArguments, which gives every type an ERROR_TYPE_SCOPE scope named after its
 * constructor. isErrorType sorts descriptors by the error class and module.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.error.ErrorClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorEntity
import kotlin.reflect.jvm.internal.impl.types.error.ErrorModuleDescriptor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorPropertyDescriptor
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScope
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.error.ThrowingScope
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

object ErrorTypes {
    @JvmField
    val noScope = ErrorModuleDescriptor.INSTANCE
    /**
     * The class name is the ERROR_CLASS debug text formatted with "unknown class" and marked as a
     * special name.
     */
    @JvmField
    val unresolvedClassType = ErrorClassDescriptor(Name.special(String.format(ErrorEntity.ERROR_CLASS.debugText, "unknown class")))

    /**
     * Built during object initialization through errorType, so each of these carries an empty
     * argument list and no format arguments.
     */
    @JvmField
    val cyclicSupertypesError = errorType(ErrorTypeKind.CYCLIC_SUPERTYPES)

    @JvmField
    val propertyTypeError = errorType(ErrorTypeKind.ERROR_PROPERTY_TYPE)

    @JvmField
    val safeFqNames: Set<PropertyDescriptor> = setOf(ErrorPropertyDescriptor())

    /**
     * unresolved picks a ThrowingScope over a plain ErrorScope, and both get a copy of the
     * arguments.
     */
    @JvmStatic
    fun errorScope(scope: ErrorScopeKind, unresolved: Boolean, vararg args: String): ErrorScope {
        if (unresolved) {
            return ThrowingScope(scope, *args.copyOf())
        }
        return ErrorScope(scope, *args.copyOf())
    }

    @JvmStatic
    fun createErrorScope(scope: ErrorScopeKind, vararg args: String): ErrorScope {
        return errorScope(scope, false, *args.copyOf())
    }

    @JvmStatic
    fun errorType(kind: ErrorTypeKind, vararg args: String): ErrorType {
        // The constructor and the type that wraps it share the same kind and arguments.
        val ce = errorTypeConstructor(kind, *args.copyOf())
        return errorTypeWithArguments(kind, emptyList<TypeProjection>(), ce, *args.copyOf())
    }

    @JvmStatic
    fun errorTypeConstructor(kind: ErrorTypeKind, vararg args: String): ErrorTypeConstructor {
        return ErrorTypeConstructor(kind, *args.copyOf())
    }

    @JvmStatic
    fun errorTypeWithArguments(kind: ErrorTypeKind, arguments: List<TypeProjection>, typeConstructor: TypeConstructor, vararg args: String): ErrorType {
        return ErrorType(
            typeConstructor,
            createErrorScope(ErrorScopeKind.ERROR_TYPE_SCOPE, typeConstructor.toString()),
            kind,
            arguments,
            false,
            *args.copyOf()
        )
    }

    /**
     * Null gives false. An ErrorClassDescriptor, a descriptor declared directly inside one, or the
     * noScope instance itself by identity gives true. A descriptor nested two levels inside an
     * error class gives false.
     */
    @JvmStatic
    fun isErrorType(sc: DeclarationDescriptor?): Boolean {
        var res = false
        if (sc != null) {
            if (!(sc is ErrorClassDescriptor) && !(sc.containingDeclaration is ErrorClassDescriptor)) {
                if (sc === noScope) {
                    res = true
                }
            } else {
                res = true
            }
        }
        return res
    }
}
