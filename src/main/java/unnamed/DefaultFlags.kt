package unnamed

import io.ktor.http.HttpMethod as RequestMethod

/** Default set of [RequestMethod]s, TRACE included. */
val DefaultFlags: Set<RequestMethod> = setOf(
    RequestMethod.Get,
    RequestMethod.Head,
    RequestMethod.Options,
    RequestMethod("TRACE")
)
