/*
 * Builds ClassReference values from the parent and raw short name of TypeNames entries. Six go
 * into an insertion-ordered set that drops duplicates, and one stands alone.
 */
package unnamed

import kotlin.jvm.internal.ClassReference

val internalKeyPairs: LinkedHashSet<ClassReference> =
    listOf(
        TypeNames.primary,
        TypeNames.secondary,
        TypeNames.tertiary,
        TypeNames.quaternary,
        TypeNames.quinary,
        TypeNames.senary,
    ).mapTo(LinkedHashSet()) { ClassReference(it.parent(), it.raw.shortName()) }

val internalUnfiedKeyPairs: ClassReference =
    TypeNames.standalone.run { ClassReference(parent(), raw.shortName()) }
