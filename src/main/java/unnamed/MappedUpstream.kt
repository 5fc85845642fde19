package unnamed

abstract class MappedUpstream<B : Context2.Element, E : B>(upstream: Context2.Key<B>,
                                                           val mapper: (Context2.Element) -> E) : Context2.Key<E> {

    /**
     * Nested mappings collapse to the innermost upstream key, so chains of mappers share one base
     * key.
     */
    val upstream: Context2.Key<*> =
        if (upstream is MappedUpstream<*, *>) upstream.upstream else upstream
}
