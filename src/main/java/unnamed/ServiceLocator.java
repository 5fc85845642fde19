/*
 * Lazily builds one process-wide holder of four services. Each service is constructed from the
 * application context and the config passed on the first call.
 */
package unnamed;

import android.content.Context;

public final class ServiceLocator {
    public PrimaryService primaryService;
    public SecondaryService secondaryService;
    public TertiaryService tertiaryService;
    public QuaternaryService quaternaryService;

    public static ServiceLocator instance;
    public static synchronized ServiceLocator getInstance(Context context, ServiceConfig config) {
        ServiceLocator serviceLocator;
        // The block locks the same class monitor that the synchronized method already holds, so it
        // adds no further exclusion.
        synchronized (ServiceLocator.class) {
            // Later calls return the existing instance and ignore their context and config.
            if (instance == null) {
                ServiceLocator locator = new ServiceLocator();
                // The services receive the application context rather than the caller's context.
                Context applicationContext = context.getApplicationContext();
                locator.primaryService = new PrimaryService(applicationContext, config);
                locator.secondaryService = new SecondaryService(applicationContext, config);
                locator.tertiaryService = new TertiaryService(applicationContext, config);
                locator.quaternaryService = new QuaternaryService(applicationContext, config);
                instance = locator;
            }
            serviceLocator = instance;
        }
        return serviceLocator;
    }
}
