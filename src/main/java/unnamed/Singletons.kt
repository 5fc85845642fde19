package unnamed

object Singletons {

    @JvmField
    var instance: IconPainter? = null
}
