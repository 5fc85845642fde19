/*
 * Binds effects so each call forwards scope and progress to resolveMaxValue with true.
 */
package unnamed

class ScaleFunction(
    private val effects: Array<DrawEffect>,
) : Function2<DrawScopeBuilder, Float, Any?> {
    override fun invoke(scope: DrawScopeBuilder, progress: Float) =
        resolveMaxValue(scope, true, effects, progress)
}
