package unnamed

/**
 * Shared holder whose provider always yields null.
 */
val emptyValue = ValueSource2<Any?>(NullValueProvider)
