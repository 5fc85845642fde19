package unnamed;

import java.util.ArrayList;

/**
 * Returns up to limit web domains, most hit first, as WebDomain rows.
 */
public final class RecentWebDomainsQuery implements Function1 {

	public final int limit;

	public RecentWebDomainsQuery(int queryLimit) {
		limit = queryLimit;
	}

	@Override
	public final Object invoke(Object conn) {
		var query = "\n        SELECT * FROM webdomain_history\n        ORDER BY hit_count DESC LIMIT ? \n    ";
		Database db = (Database) conn;
		DbStatement smt = db.compileStatement(query);

		Object result;
		try {
			// Binds the single LIMIT placeholder; positions start at 1.
			smt.bindLong(1, limit);
			int domainIndex = CursorUtils.getColumnIndexOrThrow(smt, "domainSource");
			int hitIndex = CursorUtils.getColumnIndexOrThrow(smt, "hit_count");

			ArrayList domains;
			// A null hit_count becomes a null Long rather than zero.
			for(domains = new ArrayList(); smt.step(); domains.add(new WebDomain(smt.getString(domainIndex), smt.isNull(hitIndex) ? (Long) null : Long.valueOf(smt.getLong(hitIndex))))) {
			}
			result = domains;
		} finally {
			// Closes the statement even when binding or reading throws.
			smt.close();
		}

		return result;
	}
}
