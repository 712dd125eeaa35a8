/*
 * Contract for an action started by Run that may throw any exception.
 */
package ipc.sven.utility;

public interface IScriptRunner {

    void Run() throws Exception;

}
