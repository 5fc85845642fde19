/*
 * AppUser event carrying the account, which may be null, and a user id.
 */
package unnamed

import flipboard.service.AppUser

class UserScopedRequest(
    account: AppUser?,
    val userId: String
) : AppUser.Event(account)
