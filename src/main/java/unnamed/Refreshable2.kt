/*
 * Extends Changeable and declares no members of its own.
 */
package unnamed

interface Refreshable2 : Changeable {

}
