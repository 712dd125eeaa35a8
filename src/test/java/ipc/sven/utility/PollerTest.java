/*
 * Shows that Poller keeps running its task after a run throws: the latch reaches zero only if the
 * failing task ran at least twice within ten seconds.
 */
package ipc.sven.utility;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PollerTest {

    @Test
    public void aFailedRunDoesNotEndThePolling() throws Exception {
        CountDownLatch runs = new CountDownLatch(2);
        new Poller().start(1, () -> {
            runs.countDown();
            throw new IllegalStateException("the device is gone");
        });
        assertTrue(runs.await(10, TimeUnit.SECONDS));
    }
}
