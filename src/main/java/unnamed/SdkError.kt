package unnamed

/** An error reported by the identity SDK. */
open class SdkError(@JvmField val message: String?)
