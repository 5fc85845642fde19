package flipboard.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName gives the lowercase wire name of each constant.
 */
enum class UserCommsActionType {
    @SerializedName("url")
    URL,

    @SerializedName("sequence")
    SEQUENCE,

    @SerializedName("custom")
    CUSTOM
}
