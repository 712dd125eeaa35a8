/*
 * Runs startup tasks in array order and returns true only when none throws
 * InitializationException; the first such throw stops the run and yields false, other exceptions
 * propagate, and Execute results are ignored.
 */
package ipc.sven;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Initializer {
    final static Logger logger = LoggerFactory.getLogger(Initializer.class);

    public boolean initialize(ITask[] tasks) {
        try {
            for (ITask task : tasks) {
                task.Execute();
            }
            return true;
        } catch (InitializationException e) {
            return false;
        }
    }
}
