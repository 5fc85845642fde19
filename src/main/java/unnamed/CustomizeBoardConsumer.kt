/*
 * One object serving two RxJava roles: a consumer that caches a comms item under a key, and a
 * mapper that turns a board response into an observable over its groups.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function as MapFunction
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable as IterableSource
import flipboard.model.UserCommsItem
import flipboard.model.flapresponse.CustomizeBoardResponse
import java.io.Serializable
import java.util.Objects
import kotlin.jvm.internal.Ref

// target is the item key for accept() and the single-group flag for apply()
class CustomizeBoardConsumer(
    val target: Serializable
) : Consumer<UserCommsItem>,
    MapFunction<CustomizeBoardResponse, IterableSource<*>> {

    override fun accept(model: UserCommsItem) {
        UserCommsManager.itemsById.put(target as String, model)
    }

    /**
     * target must be a BooleanRef here and a String in accept, so each instance works in only one
     * role; the flag becomes true only when exactly one group came back.
     */
    override fun apply(success: CustomizeBoardResponse): IterableSource<*> {
        (target as Ref.BooleanRef).element = success.groups.size == 1
        val groups = success.groups
        Objects.requireNonNull(groups, "source is null")
        return IterableSource(groups)
    }
}
