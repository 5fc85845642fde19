/*
 * Database task that replaces a user's stored magazine list for one contributor flag. It first
 * checks sqlite_master for a magazines table and only logs when that table is missing. Otherwise
 * it deletes the user's existing rows for that flag, then inserts one row per magazine with the
 * magazine serialized into the descriptor column.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import flipboard.model.Magazine;
import flipboard.service.AppUser;

import java.util.List;

public final class MagazineSaveTask extends DatabaseTask {
    public final AppUser user;
    public final boolean contributor;
    public final List magazines;

    public MagazineSaveTask(AppUser user, boolean contributor, List magazines) {
        super();
        this.user = user;
        this.contributor = contributor;
        this.magazines = magazines;
    }

    @Override
    public final void execute() {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{"magazines"});
        int inc = 0;
        // A zero row count means the table is absent, so inc becomes 1 and the save is skipped.
        if (cursor.getCount() <= 0) {
            inc = 1;
        }
        cursor.close();
        if (inc != 0) {
            AppUser.LOG.debug("Unable to save magazines because table doesn't exist");
        } else {
            String[] wheres2 = new String[]{this.user.uid, this.contributor ? "1" : "0"};
            // Deleting first makes the insert loop a full replacement. An empty list therefore
            // leaves the user with no rows for this flag.
            db.delete(table, "uid = ? AND contributor = ?", wheres2);
            for (Object item : this.magazines) {
                Magazine magazine = (Magazine) item;
                ContentValues values = new ContentValues();
                values.put("uid", this.user.uid);
                // The boolean is stored as 1 or 0 in SQLite, matching the "1"/"0" string used in
                // the delete filter.
                values.put("contributor", this.contributor);
                values.put("descriptor", JsonHelper.toBytes(magazine));
                insert(values);
            }
        }
    }
}
