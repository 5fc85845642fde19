package flipboard.service;

import android.content.ContentValues;

import unnamed.DatabaseTask;
import unnamed.JsonHelper;

public final class SaveSectionTask extends DatabaseTask {

    private final Section section;
    private final long startTime;

    public SaveSectionTask(Section section, long startTime) {
        this.section = section;
        this.startTime = startTime;
    }

    @Override
    public final void execute() {
        Section section = this.section;

        ContentValues values = new ContentValues();

        values.put("descriptor", JsonHelper.toBytes(section.getDescriptor()));

        values.put("pos", section.position);

        section.meta.setModified(false);

        values.put("items", (byte[]) null);
        values.put("sectionId", (byte[]) null);
        values.put("title", (byte[]) null);
        values.put("service", (byte[]) null);
        values.put("image", (byte[]) null);
        values.put("remoteId", (byte[]) null);
        values.put("unreadRemoteId", (byte[]) null);
        values.put("private", (byte[]) null);

        values.put("unreadRemoteId", (byte[]) null);

        values.put("tocItem", (byte[]) null);
        values.put("metaData", (byte[]) null);

        if (update(values, "id = " + '?', new String[]{String.valueOf(section.id)})) {
            AppUser.LOG.debug("Saved section %s, %s items: %,d ms",
                    new Object[]{section.getTitle(), section.items.size(), System.currentTimeMillis() - startTime});
        }
    }
}
