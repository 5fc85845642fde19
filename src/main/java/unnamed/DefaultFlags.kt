package unnamed

/** Default set of [RequestMethod]s, TRACE included. */
val DefaultFlags: Set<RequestMethod> = ArrayUtils2.toSet(arrayOf(
    RequestMethod.Get,
    RequestMethod.Head,
    RequestMethod.Options,
    RequestMethod("TRACE")
))
