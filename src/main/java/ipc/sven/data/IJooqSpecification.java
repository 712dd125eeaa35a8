/*
 * Turns a filter into a jOOQ Condition that the repositories put in a where clause.
 */
package ipc.sven.data;

import org.jooq.Condition;

public interface IJooqSpecification {
    Condition toCondition();
}
