/*
 * An AppUser.Event carrying the Section it concerns, exposed to Java as a field.
 */
package unnamed

import flipboard.service.AppUser
import flipboard.service.Section

class SectionTask: AppUser.Event {
    @JvmField val section: Section

    constructor(account: AppUser, section: Section) : super(account) {
        this.section = section
    }

}
