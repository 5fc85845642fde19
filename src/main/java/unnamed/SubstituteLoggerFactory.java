/*
 * Caches loggers by name in the concurrent map b. Because the method is synchronized, the lookup
 * and the insert happen as one step, so each name gets exactly one logger. Every logger shares
 * queue c and receives a copy of the boolean a as it was when the logger was created, so a later
 * change to a does not reach loggers that already exist.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands out one logger per name, creating it on first request and sharing one event queue.
 */
public final class SubstituteLoggerFactory implements o56 {
    public volatile boolean a = false;
    public final ConcurrentHashMap b = new ConcurrentHashMap<>();
    public final LinkedBlockingQueue<s0c> c = new LinkedBlockingQueue<>();

    @Override
    public final synchronized xq7 a(String name) {
        q0c logger = (q0c) b.get(name);
        if (logger == null) {
            logger = new q0c(name, c, a);
            b.put(name, logger);
        }
        return logger;
    }
}
