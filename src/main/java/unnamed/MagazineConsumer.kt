/*
 * On success hands the Magazine to the callback with a null second argument, then logs a type-1
 * event with navFrom, description length (null without description), prefix-stripped remote id and
 * title.
 */
package unnamed

import flipboard.model.Magazine

class MagazineConsumer<T : Any>(
        val callback: ComposeUploadResultHandler,
        val eventLogger: MagazineVisibility,
        val navFrom: String) : CheckedConsumer<T> {
    override fun accept(t: T) {
        val magazine = t as Magazine
        callback.invoke(magazine, null)
        submitMagazineTypeEvent(
                eventLogger
                , 1
                , navFrom
                , magazine.description?.length
                , FeedKeyUtil.stripAuthPrefix(magazine.remoteid)
                , magazine.title)
    }
}
