package unnamed

import flipboard.service.Account2

/**
 * Task tied to the given account service.
 */
class ServiceBackedTask(
    service: Account2
) : Account2.Event(service)
