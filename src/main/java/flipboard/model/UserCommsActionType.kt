package flipboard.model

import unnamed.JsonName

/**
 * JsonName gives the lowercase wire name of each constant.
 */
enum class UserCommsActionType {
    @JsonName("url")
    URL,

    @JsonName("sequence")
    SEQUENCE,

    @JsonName("custom")
    CUSTOM
}
