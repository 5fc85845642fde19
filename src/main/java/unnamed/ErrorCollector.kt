/*
 * Walks a type tree depth-first and adds each ErrorType's error to a sink. As an ErrorStore it
 * keeps nothing: put discards and get returns an empty list.
 */
package unnamed

/**
 * Collects the errors found in a type tree.
 */
class ErrorCollector : ErrorStore {

    companion object {

        @JvmStatic
        fun collectErrors(errors: ErrorSink, type: TypeNode) {
            // Types matching no branch add nothing, and OpaqueType is skipped on purpose.
            // Composite members are cast to ElementType, and a union visits its primary before its
            // alternatives, so errors keep tree order.
            when {
                type is ErrorType -> {
                    errors.add(type.error)
                }
                type is CompositeType -> {
                    (type.members as Iterable<*>).forEach { collectErrors(errors, it as ElementType) }
                }
                type is OpaqueType -> {
                }
                type is WrappedType -> {
                    collectErrors(errors, (type).inner)
                }
                type is UnionType -> {
                    collectErrors(errors, type.primary)
                    type.alternatives.forEach { collectErrors(errors, it) }
                }
                type is ReferenceType -> {
                    collectErrors(errors, (type).target)
                }
            }
        }
    }

    override fun putErrors(schema: Schema, errors: List<*>) {}

    override fun getErrors(schema: Schema): List<*> = emptyList<Any>()
}
