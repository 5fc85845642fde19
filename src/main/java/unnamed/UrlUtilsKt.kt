/*
 * Ktor URL helpers that parse a string into a new builder, overwrite one builder from another, and
 * fill a builder from a parsed Url.
 */
package unnamed

import io.ktor.http.ParametersBuilder
import io.ktor.http.URLBuilder as MutableUrl
import io.ktor.http.URLParserException as UrlParseException
import io.ktor.http.Url as ParsedUrl
import io.ktor.util.appendAll
import io.ktor.http.encodedPath
import io.ktor.http.parseQueryString
import io.ktor.http.takeFrom

fun parseUrl(url: String): MutableUrl = MutableUrl().apply {
    // Blank input returns an empty builder instead of failing.
    if (url.isBlank()) return@apply
    try {
        takeFrom(url)
    } catch (cause: Throwable) {
        // Any parse error is rethrown as a URLParserException whose message contains the input
        // url.
        throw UrlParseException("Fail to parse url: $url", cause)
    }
}

/**
 * Overwrites the receiver's parts with those of other.
 */
fun MutableUrl.copyInto(other: MutableUrl) {
    this.protocolOrNull = other.protocolOrNull
    this.host = other.host
    this.port = other.port
    this.encodedPathSegments = other.encodedPathSegments
    this.encodedUser = other.encodedUser
    this.encodedPassword = other.encodedPassword
    this.apply {
        // Parameters go into a fresh ParametersBuilder, so later edits to either builder's
        // parameters do not reach the other.
        encodedParameters = ParametersBuilder().apply {
            appendAll(other.encodedParameters)
        }
    }
    this.encodedFragment = other.encodedFragment
    this.trailingQuery = other.trailingQuery
}

fun MutableUrl.fillFromRequest(request: ParsedUrl) {
    this.protocolOrNull = request.protocolOrNull
    this.host = request.host
    // A specified port of 0 means none was given, so the protocol's default port is used; for
    // example, https without a port gives 443.
    this.port = (request.specifiedPort.takeIf { it != 0 } ?: request.protocol.defaultPort)
    this.encodedPath = request.encodedPath
    this.encodedUser = request.encodedUser
    this.encodedPassword = request.encodedPassword
    this.encodedParameters = ParametersBuilder().apply {
        // The encoded query string is parsed again into a fresh parameters builder.
        appendAll(parseQueryString(request.encodedQuery))
    }
    this.encodedFragment = request.encodedFragment
    this.trailingQuery = request.trailingQuery
}
