/*
 * Extends CardEventBase with a NodePath test and a collect-into-list step.
 */
package unnamed

import java.util.ArrayList

interface CardEventHandler : CardEventBase {
    fun accepts(event: NodePath): Boolean
    fun collectInto(event: NodePath, collector: ArrayList<Any>)
}
