/*
 * Read-only enabled flag; implementers decide how it is computed.
 */
package unnamed

interface EnabledStateProvider {
    /**
     * The only member is this read-only flag.
     */
    val isEnabled: Boolean
}
