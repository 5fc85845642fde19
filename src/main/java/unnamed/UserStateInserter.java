package unnamed;

import android.content.ContentValues;

import flipboard.service.Account2;

public final class UserStateInserter extends DatabaseTask {
    public final Account2 user;

    public UserStateInserter(Account2 account2) {
        this.user = account2;
    }

    @Override
    public final void execute() {
        // Inserts a userstate row only when none exists for this uid, so repeated runs make no
        // duplicates.
        String[] strArr = {this.user.uid};
        query("select uid from userstate where uid = ?", strArr);
        if (!this.cursor.moveToNext()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("uid", this.user.uid);
            insert(contentValues);
            Account2.LOG.info("created userstate for uid=%s", this.user.uid);
        }
    }
}
