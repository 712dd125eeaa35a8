package ipc.sven.utility;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a task in the background at a fixed interval. A run that throws is logged, and the next
 * run still comes.
 */
public class Poller {
    static final Logger logger = LoggerFactory.getLogger(Poller.class);

    public void start(int seconds, IRunnable runnable) {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleWithFixedDelay(() -> {
            try {
                runnable.run();
            } catch (Exception ex) {
                logger.error("Polling run failed", ex);
            }
        }, 0, seconds, TimeUnit.SECONDS);
    }
}
