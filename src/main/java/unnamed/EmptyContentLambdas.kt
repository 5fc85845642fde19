package unnamed

object EmptyContentLambdas {
    /**
     * Composable lambda with an empty body.
     */
    val content: ComposableLambdaHolder = ComposableLambdaHolder(210148896, { composer: ComposeScope, changed: Int ->
        // Skips the group when the composer reports nothing to run.
        if (!composer.shouldRun(changed and 1, (changed and 3) != 2)) {
            composer.skipGroup()
        }
    }, false)
}
