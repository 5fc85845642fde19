package unnamed

/**
 * A UiModifier node that exposes its ProvidedSource through source.
 */
interface SourceProvider : UiModifier.Node {
    val source: ProvidedSource
}
