/*
 * Reads two system properties once at class load to decide whether purging is on and how often it
 * runs. When it is on, it starts a single-threaded purge executor that runs a PurgeTask at that
 * fixed period. The executor is published through an atomic reference. The shared map is filled by
 * callers such as SingleScheduler.createExecutor.
 */
package app.scheduler;

import purge.PurgeTask;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the purge settings and the shared purge executor.
 */
public abstract class PurgeConfig {

    /** The shared purge executor. */
    public static final AtomicReference<ScheduledExecutorService> purgeExecutorRef;

    /** Executors registered for purging. */
    public static final ConcurrentHashMap<ScheduledThreadPoolExecutor, ScheduledExecutorService> registeredExecutors;

    /** Is purge enabled ? Indicated by the system parameter '-Drx2.purge-enabled'. */
    public static final boolean purgeEnabled;
    /** Purge interval in seconds. Indicated by the system parameter '-Drx2.purge-period-seconds'. */
    public static final int purgePeriodSeconds;

    static {
        purgeExecutorRef = new AtomicReference<ScheduledExecutorService>();
        registeredExecutors = new ConcurrentHashMap<ScheduledThreadPoolExecutor, ScheduledExecutorService>();

        int purgePeriod;

        final Properties properties = System.getProperties();
        boolean shouldPurgeBeEnabled = true;
        // Purging stays enabled unless the property is present and does not parse as true, so any
        // value other than "true" (in any letter case) disables it.
        if (properties.containsKey("rx2.purge-enabled")
                && !Boolean.parseBoolean(properties.getProperty("rx2.purge-enabled"))) {
            shouldPurgeBeEnabled = false;
        }
        purgePeriod = 1;

        if (shouldPurgeBeEnabled && properties.containsKey("rx2.purge-period-seconds")) {
            try {
                // Only read when purging is enabled; a non-numeric value such as "abc" leaves the
                // 1-second default.
                purgePeriod = Integer.parseInt(properties.getProperty("rx2.purge-period-seconds"));
            } catch (NumberFormatException e) {
                // keep the default;
                purgePeriod = 1;
            }
        }

        purgeEnabled = shouldPurgeBeEnabled;
        purgePeriodSeconds = purgePeriod;

        if (shouldPurgeBeEnabled) {
            for (;;) {
                ScheduledExecutorService exec = purgeExecutorRef.get();
                if (exec != null) {
                    break;
                }

                ScheduledExecutorService next = Executors.newScheduledThreadPool(1, new NamedThreadFactory("RxSchedulerPurge"));

                // Only the caller that wins the compare-and-set schedules the task; a loser shuts
                // its unused executor down and loops to see the winner's.
                if (purgeExecutorRef.compareAndSet(exec, next)) {
                    PurgeTask task = new PurgeTask(2);
                    // With the default period the first purge runs after 1 second and then every
                    // second.
                    next.scheduleAtFixedRate(task, purgePeriod, purgePeriod, TimeUnit.SECONDS);

                    break;
                } else {
                    next.shutdownNow();
                }
            }
        }
    }
}
