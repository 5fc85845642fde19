/*
 * Interface giving access to a configuration object and a retry policy.
 */
package unnamed

interface ConfigSource {
    fun getConfig(): ModifierBase
    fun getRetryPolicy(): AbstractDescriptor
}
