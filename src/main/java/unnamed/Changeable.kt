/*
 * A marker interface that declares no members.
 */
package unnamed

interface Changeable
