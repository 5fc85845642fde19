/*
 * Rebuilds simple and flexible types with new type arguments and annotations or attributes.
 * substituteTypeArgs turns annotations into attributes and dispatches on the type constructor,
 * rewriting both bounds of a flexible type, while replaceArgs handles a single simple type.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes

/**
 * Falls back to TypeErrors.illegalState with this descriptor when the type constructor is not a
 * ParameterizedType2.
 */
fun AbstractDescriptor.asSimpleType(): ParameterizedType2 = this.typeConstructor as? ParameterizedType2 ?: TypeErrors.illegalState(this, "This is should be simple type: ")

/**
 * Replaces the arguments and attributes of a simple type; returns the type itself when nothing changes.
 */
fun ParameterizedType2.replaceArgs(arguments: List<TypeArgumentProjection>, newAnnotations: TypeAttributes): ParameterizedType2 {
  return when {
    // Compared by identity: only no new arguments plus the very same attributes object keeps this
    // exact instance.
    arguments.isEmpty() && newAnnotations === sourceElement -> this
    // An empty argument list keeps the current arguments and swaps only the attributes.
    arguments.isEmpty() -> makeWithAttributes(newAnnotations)
    // Error types are rebuilt from their own constructor, scope, kind, nullability and format
    // arguments together with the new arguments.
    this is ErrorSimpleType -> ErrorSimpleType(errorConstructor, scope, errorKind, arguments, nullable, *formatArgs)
    else -> TypeFactory.simpleType(newAnnotations, containingDeclaration, arguments, isNullable, null)
  }
}

/**
 * Replaces the type arguments and annotations; returns the type itself when nothing changes.
 */
fun AbstractDescriptor.substituteTypeArgs(arguments: List<TypeArgumentProjection>, newAnnotations: TypeAnnotations = annotations): AbstractDescriptor {
  // Both checks are by identity, and since && binds tighter than ||, changed annotations alone
  // force a rebuild even with empty or unchanged arguments.
  return if (arguments.isNotEmpty() && arguments !== typeParameters || newAnnotations !== annotations) {
    // Empty composite annotations are replaced by the shared EMPTY before being combined with
    // sourceElement into attributes.
    val attributes = AttributeUtils.replaceAnnotations(
      sourceElement,
      if (newAnnotations is CompositeAnnotations && newAnnotations.isEmpty()) TypeAnnotations.Companion.EMPTY else newAnnotations
    )
    val constructor = this.typeConstructor
    // Flexible types get the same arguments and attributes on both lower and upper bounds; any
    // other constructor kind reaches Unreachable.fail.
    when (constructor) {
      is FlexibleBoundsType -> TypeFactory.flexibleType(constructor.lowerBound.replaceArgs(arguments, attributes), constructor.upperBound.replaceArgs(arguments, attributes))
      is ParameterizedType2 -> constructor.replaceArgs(arguments, attributes)
      else -> Unreachable.fail()
    }
  } else {
    this
  }
}

/**
 * Defaults pass the current arguments and attributes; the type itself comes back only if that
 * argument list is empty, otherwise it is rebuilt by the later branches.
 */
fun ParameterizedType2.replaceArgsDefault(
  arguments: List<TypeArgumentProjection> = this.typeParameters,
  newAnnotations: TypeAttributes = this.sourceElement
): ParameterizedType2 = replaceArgs(arguments, newAnnotations)
