package unnamed

import flipboard.service.Account2
import flipboard.service.Section

class SectionTask: BaseSectionTask {
    /**
     * Adds no behavior of its own; construction is delegated to the base task.
     */
    constructor(account: Account2, section: Section) : super(account, section)

}
