/*
 * A single-method interface, so a Kotlin lambda can serve as an observer.
 */
package unnamed

/** Receives the messages an [ObservableRegistry] sends with notifyObservers. */
fun interface RegistryObserver {
    fun onEvent(source: ObservableRegistry, event: Enum<*>, arg: Any?)
}
