/*
 * Supplies the process-wide TimeoutConfig singleton, creating it on the first call while holding
 * the lock on the TimeoutConfig class.
 */
package unnamed;

import android.content.Context;

import com.google.common.collect.RegularImmutableList;

import java.util.HashMap;

public final class TimeoutConfigProvider implements ListFactory {
   public final Context context;

   public TimeoutConfigProvider(Context context) {
      this.context = context;
   }

   @Override
   public final Object get() {
      Context context = this.context;
      RegularImmutableList defaults = TimeoutConfig.defaults;
      TimeoutConfig config;
      synchronized (TimeoutConfig.class) {
         if (TimeoutConfig.instance == null) {
            Long unset = -9223372036854775807L;
            // Only the application context is kept, and a null context is allowed. The map sets
            // key 0 to 1000000L and each other listed key to the -9223372036854775807L sentinel.
            Context appContext = context == null ? null : context.getApplicationContext();
            HashMap map = new HashMap<>(8);
            map.put(0, 1000000L);
            map.put(2, unset);
            map.put(3, unset);
            map.put(4, unset);
            map.put(5, unset);
            map.put(10, unset);
            map.put(9, unset);
            map.put(7, unset);
            TimeoutConfig.instance = new TimeoutConfig(appContext, map);
         }

         config = TimeoutConfig.instance;
      }

      return config;
   }
}
