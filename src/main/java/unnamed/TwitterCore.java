/*
 * Holds process-wide setup: the context, an ApplicationHolder built from that context, the config,
 * a worker thread pool and a logger. The constructor builds the pool and registers a JVM shutdown
 * hook around it. getInstance2 and getLogger read the static instance, which this class never
 * assigns, so both see null until it is set.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class TwitterCore {

    @SuppressLint({"StaticFieldLeak"})
    public static volatile TwitterCore instance = null;
    public static final Logger5 defaultLogger = new Logger5();
    public final Context context;
    public final ThreadPoolExecutor executor;
    public final Logger5 logger;
    public final ApplicationHolder storage;
    public final TwitterConfig config;

    public TwitterCore(TwitterConfigBuilder twitterConfigBuilder) {
        this.context = twitterConfigBuilder.context;
        this.storage = new ApplicationHolder(this.context);
        this.config = twitterConfigBuilder.config;
        int corePoolSize = ThreadConstants.corePoolSize;
        // The counter starts at 1 and is shared with the thread factory.
        final AtomicLong threadCount = new AtomicLong(1L);
        ThreadFactoryImpl threadFactory = new ThreadFactoryImpl(threadCount);
        // With an unbounded LinkedBlockingQueue the pool never grows past the core size, because
        // the queue never refuses a task, so maxPoolSize has no effect.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(ThreadConstants.corePoolSize, ThreadConstants.maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        // Each constructor call adds another hook, which runs ShutdownRunnable with this executor
        // when the JVM shuts down.
        Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownRunnable(executor), "Twitter Shutdown Hook for twitter-worker"));
        this.executor = executor;
        this.logger = defaultLogger;
    }

    public static TwitterCore getInstance2() {
        // Logs an error and returns null instead of throwing, so callers must check for null.
        if (instance == null) {
            Logger.main.error("Must initialize Twitter before using getInstance()");
            return null;
        } else {
            return instance;
        }
    }

    public static Logger5 getLogger() {
        // Falls back to defaultLogger before instance is set. The constructor assigns
        // defaultLogger too, so both paths currently return the same logger.
        return instance == null ? defaultLogger : instance.logger;
    }
}
