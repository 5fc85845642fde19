/*
 * An AppUser event bound to the given AppUser, adding nothing to its base.
 */
package unnamed

import flipboard.service.AppUser

class ServiceBackedTask(
    service: AppUser
) : AppUser.Event(service)
