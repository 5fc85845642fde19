package unnamed

/**
 * Holds a mutable target and is also a Context2.Element.
 */
internal interface TargetHolder<S> : Context2.Element {
    var target: S
}
