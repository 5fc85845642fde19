/*
 * Builds a Room database named "web_domain_database" for WebDomainHistoryDatabase on the app
 * context each time it is invoked.
 */
package unnamed;

import com.flipboard.customFeed.WebDomainHistoryDatabase;

import flipboard.service.FlipboardManager;
import kotlin.jvm.functions.Function0;

public final class WebDomainHistoryDatabaseFactory implements Function0 {
    public WebDomainHistoryDatabaseFactory() {
        super();
    }

    @Override
    public final Object invoke() {
        WebDomainHistoryDatabase.Companion companion = WebDomainHistoryDatabase.Companion;
        // Requires FlipboardManager.instance to be set, or reading appContext throws
        // NullPointerException.
        FlipboardManager flipboardManager = FlipboardManager.instance;
        // Each call builds a separate database object.
        return androidx.room.Room.databaseBuilder(flipboardManager.appContext, WebDomainHistoryDatabase.class, "web_domain_database").build();
    }
}
