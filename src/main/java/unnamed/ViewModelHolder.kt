/*
 * TvPlaceholder subclass carrying a StringOrFlagConsumer built with 1 and a fixed maxItems of 10.
 */
package unnamed

class ViewModelHolder : TvPlaceholder() {
    val state = StringOrFlagConsumer(1)
    val maxItems = 10
}
