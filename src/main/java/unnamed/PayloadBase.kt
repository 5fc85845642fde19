package unnamed

/** Common base of the request payloads. */
abstract class PayloadBase
