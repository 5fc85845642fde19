/*
 * Maps any UpdateEvent to the same list given at construction, ignoring the event.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function as ValueFunction

class ConstantListFunction(val list: ArrayList<*>) : ValueFunction<UpdateEvent, ArrayList<*>> {
    override fun apply(o: UpdateEvent): ArrayList<*> {
        return list
    }
}
