/*
 * Declares only a nested marker interface; neither type has members.
 */
package unnamed

/**
 * Hosts a Provider that can be released.
 */
interface ProviderHost {
    interface Provider
}
