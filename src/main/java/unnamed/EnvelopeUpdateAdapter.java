package unnamed;

import com.liveramp.ats.model.EnvelopeData;

public final class EnvelopeUpdateAdapter extends EntityWriteAdapter<EnvelopeData> {
    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint failure aborts this statement and undoes its changes; id
        // appears twice, once in SET and once to find the row.
        return "UPDATE OR ABORT `envelope` SET `userId` = ?,`envelope19` = ?,`envelope24` = ?,`envelope25` = ?,`envelope26` = ?,`envelope27` = ?,`lastRefreshTime` = ?,`createdAt` = ?,`id` = ? WHERE `id` = ?";
    }

    public final void bind(ReleasableSource statement, Object value) {
        EnvelopeData entity = (EnvelopeData) value;
        // Each nullable column binds SQL NULL when its getter returns null and the value
        // otherwise; placeholder numbers must follow the column order in the query.
        if (entity.getUserId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.getUserId());
        }
        if (entity.getEnvelope19() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getEnvelope19());
        }
        if (entity.getEnvelope24() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getEnvelope24());
        }
        if (entity.getEnvelope25() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getEnvelope25());
        }
        if (entity.getEnvelope26() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getEnvelope26());
        }
        if (entity.getEnvelope27() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getEnvelope27());
        }
        if (entity.getLastRefreshTime() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, entity.getLastRefreshTime());
        }
        if (entity.getCreatedAt() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, entity.getCreatedAt());
        }
        // Placeholders 9 and 10 both take the id, so the row keeps its own id; an entity with id 7
        // rewrites the row whose id is 7.
        statement.bindLong(9, entity.getId());
        statement.bindLong(10, entity.getId());
    }

    public EnvelopeUpdateAdapter(LocalDatabase database) {
        super(database);
    }
}
