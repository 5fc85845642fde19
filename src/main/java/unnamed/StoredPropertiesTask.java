/*
 * When run, persists a session's pending data under one key through the session's PropertyStore:
 * first the session token if present, then the property map, then the entry list.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class StoredPropertiesTask implements Runnable {
    public final String key;
    public final List entries;
    public final Map properties;
    public final Session session;

    public StoredPropertiesTask(Session session, String str, Map map, List list) {
        this.session = session;
        this.key = str;
        this.properties = map;
        this.entries = list;
    }

    @Override
    public final void run() {
        Session session = this.session;
        PropertyStore propertyStore = session.store;
        AtomicMarkableReference<String> atomicMarkableReference = session.token;
        // A null token, empty map or empty list skips that write entirely, so the store is only
        // called for data that exists.
        if (atomicMarkableReference.getReference() != null) {
            propertyStore.putToken(this.key, atomicMarkableReference.getReference());
        }
        if (!this.properties.isEmpty()) {
            propertyStore.putProperties(this.key, this.properties, false);
        }
        if (!this.entries.isEmpty()) {
            propertyStore.putEntries(this.key, this.entries);
        }
    }
}
