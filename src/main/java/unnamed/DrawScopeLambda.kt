package unnamed

class DrawScopeLambda(
    private val clip: LayoutPlaceable,
    private val progressSource: AnimationState2
) : Function1<LayoutPlaceable.DrawScopeBuilder, Unit> {
    override fun invoke(drawScopeBuilder: LayoutPlaceable.DrawScopeBuilder) {
        // Progress is read on every invocation, so each draw uses the current value.
        val currentProgress = progressSource.progress.get()
        LayoutPlaceable.DrawScopeBuilder.beginPlacement(drawScopeBuilder, clip)
        // Place at the origin (plus the offset correction), using the progress as z-index.
        clip.placeAt(OffsetMath.add(0L, clip.offsetCorrection), currentProgress, null)
    }
}
