/*
 * Issues sequential integer ids per key, storing the next value in the preference table inside one
 * transaction so the read and the write commit together.
 */
package unnamed;

import androidx.work.impl.model.Preference;
import androidx.work.impl.WorkDatabase;

/**
 * Hands out sequential integer ids kept in the preference store.
 */
public final class IdGenerator {
    public final WorkDatabase database;

    public IdGenerator(WorkDatabase database) {
        this.database = database;
    }

    public final int nextId(String key) {
        this.database.beginTransaction();

        int currentId;
        try {
            Long storedValue = this.database.preferenceDao().getLongValue(key);
            if (storedValue != null) {
                currentId = (int)(long)storedValue;
            } else {
                currentId = 0;
            }

            // wraps around to 0 once the maximum is reached
            int nextValue = currentId + 1;
            if (currentId == Integer.MAX_VALUE) {
                nextValue = 0;
            }

            this.database.preferenceDao().insertPreference(new Preference(key, (long) nextValue));
            this.database.setTransactionSuccessful();
            // Returns the value read before the increment: with nothing stored the first call
            // returns 0 and stores 1; at Integer.MAX_VALUE it returns that value and stores 0.
            return currentId;
        } finally {
            this.database.endTransaction();
        }
    }
}
