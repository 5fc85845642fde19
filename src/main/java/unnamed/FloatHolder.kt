/*
 * Pairs a mutable Float ValueSpec with the shared identity context.
 */
package unnamed

class FloatHolder(var state: ValueSpec<Float>) {
    val spec: CoroutineDefaults.IdentityContext = CoroutineDefaults.identity
}
