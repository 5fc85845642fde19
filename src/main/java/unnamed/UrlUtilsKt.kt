package unnamed

fun parseUrl(url: String): MutableUrl = MutableUrl(null).apply {
    // A blank url yields an empty MutableUrl without parsing.
    if (TextChecks.isBlank(url)) return@apply
    try {
        UrlParser.parseInto(this, url)
    } catch (cause: Throwable) {
        // Any parse failure is wrapped with the url text and the original cause.
        throw UrlParseException("Fail to parse url: $url", cause)
    }
}

fun MutableUrl.copyInto(other: MutableUrl) {
    this.protocolOrNull = other.protocolOrNull
    this.host = other.host
    this.updatePort(other.port)
    this.encodedPathSegments = other.encodedPathSegments
    this.encodedUser = other.encodedUser
    this.encodedPassword = other.encodedPassword
    this.apply {
        // A fresh parameters container is built so the two urls do not share one.
        encodedParameters = QueryParameters().apply {
            ParameterSupport.appendAll(this, other.encodedParameters)
        }
    }
    this.apply {
        // The view is rebuilt after the parameters change so it wraps the new container.
        parameters = ParameterView(encodedParameters)
    }
    this.encodedFragment = other.encodedFragment
    this.trailingQuery = other.trailingQuery
}

fun MutableUrl.fillFromRequest(request: ParsedUrl) {
    this.protocolOrNull = request.protocolOrNull
    this.host = request.host
    // A specified port of 0 means unset; the protocol default port is used then.
    this.updatePort(request.specifiedPort.takeIf { it != 0 } ?: request.protocol.defaultPort)
    UrlPaths.setEncodedPath(this, request.encodedPath.value)
    this.encodedUser = request.encodedUser.value
    this.encodedPassword = request.encodedPassword.value
    this.encodedParameters = QueryParameters().apply {
        appendAll(QueryStrings.parse(request.encodedQuery.value))
    }
    // Must follow the assignment above so the view wraps the new parameters.
    this.parameters = ParameterView(encodedParameters)
    this.encodedFragment = request.encodedFragment.value
    this.trailingQuery = request.trailingQuery
}
