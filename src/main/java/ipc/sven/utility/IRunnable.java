/*
 * Contract for a task that takes no arguments and returns nothing.
 */
package ipc.sven.utility;

public interface IRunnable {

    void run();

}
