/*
 * Email check reply: a validity flag plus an error code, with two named error code constants.
 */
package flipboard.model.flapresponse

import unnamed.BaseModel

class CheckEmailResponse(
        val valid: Boolean = false,
        val errorcode: Int
) : BaseModel() {

    companion object {
        const val ERRORCODE_ACCOUNT_ALREADY_EXISTS = 3109
        const val ERRORCODE_INVALID_EMAIL_ADDRESS = 3108
    }
}
