package unnamed

object ErrorTypes {
    @JvmField
    val noScope = ErrorModule.instance
    @JvmField
    val unresolvedClassType = ErrorClass(NameWrapper.of(String.format(ErrorEntity.ERROR_CLASS.debugText, "unknown class")))

    @JvmField
    val cyclicSupertypesError = errorType(ErrorKind.CYCLIC_SUPERTYPES)

    @JvmField
    val propertyTypeError = errorType(ErrorKind.ERROR_PROPERTY_TYPE)

    @JvmField
    val safeFqNames: Set<PropertyDescriptor> = Sets.of(ErrorProperty())

    @JvmStatic
    fun errorScope(scope: ErrorScopeKind, unresolved: Boolean, vararg args: String): ErrorScope {
        if (unresolved) {
            return UnresolvedErrorScope(scope, *args.copyOf())
        }
        return ErrorScope(scope, *args.copyOf())
    }

    @JvmStatic
    fun createErrorScope(scope: ErrorScopeKind, vararg args: String): ErrorScope {
        return errorScope(scope, false, *args.copyOf())
    }

    @JvmStatic
    fun errorType(kind: ErrorKind, vararg args: String): ErrorType {
        val ce = errorTypeConstructor(kind, *args.copyOf())
        return errorTypeWithArguments(kind, EmptyList.instance, ce, *args.copyOf())
    }

    @JvmStatic
    fun errorTypeConstructor(kind: ErrorKind, vararg args: String): ErrorTypeConstructor {
        return ErrorTypeConstructor(kind, *args.copyOf())
    }

    @JvmStatic
    fun errorTypeWithArguments(kind: ErrorKind, arguments: List<*>, typeConstructor: TypeConstructor, vararg args: String): ErrorType {
        // The scope's debug arguments are built from the constructor's text, so it is made before
        // the type.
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
     * Null is never an error. An error class, anything contained in one, or the shared error
     * module counts as an error.
     */
    @JvmStatic
    fun isErrorType(sc: Descriptor?): Boolean {
        var res = false
        if (sc != null) {
            if (!(sc is ErrorClass) && !(sc.container() is ErrorClass)) {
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
