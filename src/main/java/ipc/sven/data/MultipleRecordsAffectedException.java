/*
 * Checked exception with no message or fields, so its type alone carries the meaning.
 */
package ipc.sven.data;

public class MultipleRecordsAffectedException extends Exception {
}
