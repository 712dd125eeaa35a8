/*
 * Contract for one startup step, run in order by Initializer through Execute.
 */
package ipc.sven;

public interface ITask {
    boolean Execute();
}
