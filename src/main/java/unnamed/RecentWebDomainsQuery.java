/*
 * Room query function that reads up to limit webdomain_history rows, highest hit_count first, and
 * maps each row to a WebdomainHistoryEntity.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RecentWebDomainsQuery implements Function1<SQLiteConnection, List<WebdomainHistoryEntity>> {

	public final int limit;

	public RecentWebDomainsQuery(int queryLimit) {
		limit = queryLimit;
	}

	@Override
	public final List<WebdomainHistoryEntity> invoke(SQLiteConnection db) {
		var query = "\n        SELECT * FROM webdomain_history\n        ORDER BY hit_count DESC LIMIT ? \n    ";
		SQLiteStatement smt = db.prepare(query);

		List<WebdomainHistoryEntity> result;
		try {
			// Binds the limit to the single placeholder; getColumnIndexOrThrow fails if a column
			// is missing from the result.
			smt.bindLong(1, limit);
			int domainIndex = SQLiteStatementUtil.getColumnIndexOrThrow(smt, "domainSource");
			int hitIndex = SQLiteStatementUtil.getColumnIndexOrThrow(smt, "hit_count");

			ArrayList<WebdomainHistoryEntity> domains;
			// Steps until no rows remain, and a NULL hit_count becomes a null Long rather than 0.
			// The finally closes the statement even if mapping throws.
			for(domains = new ArrayList<>(); smt.step(); domains.add(new WebdomainHistoryEntity(smt.getText(domainIndex), smt.isNull(hitIndex) ? (Long) null : Long.valueOf(smt.getLong(hitIndex))))) {
			}
			result = domains;
		} finally {
			smt.close();
		}

		return result;
	}
}
