/*
 * A ScopeComponent that additionally exposes a ScopedConfig through config.
 */
package unnamed

interface ScopedConfigProvider : ScopeComponent {
    val config: ScopedConfig
}
