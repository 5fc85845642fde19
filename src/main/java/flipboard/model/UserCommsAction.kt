/*
 * Pairs an action type with an optional value; URL and SEQUENCE actions need a non-null value,
 * CUSTOM accepts null.
 */
package flipboard.model

data class UserCommsAction(
    val type: UserCommsActionType,
    val value: String?
) {

    fun isValid(): Boolean {
        return type == UserCommsActionType.URL && value != null || type == UserCommsActionType.SEQUENCE && value != null || type == UserCommsActionType.CUSTOM
    }

}
