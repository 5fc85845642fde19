/*
 * Error reporter that throws IllegalStateException through error on each report, so an incomplete
 * class hierarchy or an uninferable visibility surfaces as an exception naming the descriptor
 * rather than being ignored.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter

object VisibilityErrorReporter : ErrorReporter {
    override fun reportIncompleteHierarchy(descriptor: ClassDescriptor, unresolvedSuperClasses: List<String>) {
        error("Incomplete hierarchy for class ${descriptor.name}, unresolved classes $unresolvedSuperClasses")
    }

    override fun reportCannotInferVisibility(descriptor: CallableMemberDescriptor) {
        error("Cannot infer visibility for $descriptor")
    }
}
