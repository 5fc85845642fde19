/*
 * Declares no members; it only makes its implementors KotlinTypeMarker types.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

interface ContentDescriptor : KotlinTypeMarker
