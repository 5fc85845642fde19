/*
 * Supplies a new EventDatabaseHelper on each get, built from the context provider's current value,
 * the helper's schema version and a fixed database name.
 */
package unnamed;

import android.content.Context;

public final class EventStoreFactoryProvider implements InstanceProvider {

  public final ValueProvider<Context> contextProvider;

  public EventStoreFactoryProvider(ValueProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new EventDatabaseHelper(this.contextProvider.get(), EventDatabaseHelper.SCHEMA_VERSION, "com.google.android.datatransport.events");
  }
}
