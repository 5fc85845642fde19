package flipboard.service;

import unnamed.DatabaseTask;

public final class DeleteSectionTask extends DatabaseTask {

    private final Section section;

    public DeleteSectionTask(Section section) {
        this.section = section;
    }

    @Override
    public final void execute() {
        deleteRows(String.valueOf(section.id));
    }
}
