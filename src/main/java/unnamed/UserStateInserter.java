/*
 * Database task that makes sure a userstate row exists for the user's uid. It queries by uid and,
 * when no row comes back, inserts one holding only the uid and logs it. An existing row is left
 * alone, so a second run finds the row and does nothing.
 */
package unnamed;

import android.content.ContentValues;

import flipboard.service.AppUser;

public final class UserStateInserter extends DatabaseTask {
    public final AppUser user;

    public UserStateInserter(AppUser account2) {
        this.user = account2;
    }

    @Override
    public final void execute() {
        String[] strArr = {this.user.uid};
        query("select uid from userstate where uid = ?", strArr);
        // moveToNext returns false on an empty result, which is the only case that inserts.
        if (!this.cursor.moveToNext()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("uid", this.user.uid);
            insert(contentValues);
            AppUser.LOG.info("created userstate for uid=%s", this.user.uid);
        }
    }
}
