package unnamed

import flipboard.service.Account2
import flipboard.service.Section

class SectionTask: Account2.Event {
    @JvmField val section: Section

    /**
     * Adds no behavior of its own; construction is delegated to the base task.
     */
    constructor(account: Account2, section: Section) : super(account) {
        this.section = section
    }

}
