package flipboard.service;

import unnamed.DatabaseTask;

public final class DeleteSectionTask extends DatabaseTask {

    private final Section section;

    public DeleteSectionTask(Section section) {
        this.section = section;
    }

    @Override
    public final void perform() {
        delete(new String[]{String.valueOf(section.id)});
    }
}
