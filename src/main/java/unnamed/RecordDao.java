/*
 * Closeable store of records that are keyed by EventContact. It can list, find, check, count,
 * insert and delete entries, and update an entry's timestamp.
 */
package unnamed;

import java.io.Closeable;

public interface RecordDao extends Closeable {

    Iterable<UserPackage> getAllIds();

    Iterable getIdsForKey(EventContact eventContact);

    void deleteAll(Iterable<Status> t);

    int count();

    void updateTimestamp(long timestamp, EventContact eventContact);

    void delete(Iterable<Status> t);

    long insert(UserPackage userPackage);

    boolean exists(EventContact eventContact);

    User findByKey(EventContact k, Clock timestamp);
}
