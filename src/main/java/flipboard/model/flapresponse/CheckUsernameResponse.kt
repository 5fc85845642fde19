package flipboard.model.flapresponse

/** The server's answer to whether a username may be taken. */
class CheckUsernameResponse(
        val username: String? = null,
        val valid: Boolean = false,
        val available: Boolean = false
) : FlipboardBaseResponse()
