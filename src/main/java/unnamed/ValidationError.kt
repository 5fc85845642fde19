package unnamed

/** An identifier that the identity SDK rejects. */
class ValidationError(message: String?) : SdkError(message)
