/*
 * A marker interface with no members; implementing it adds the type and nothing else.
 */
package unnamed

interface DelegateProvider
