/*
 * Marks search specifications for camera queries and adds nothing beyond toCondition.
 */
package ipc.sven.camera;

import ipc.sven.data.IJooqSpecification;

public interface ICameraSpecification extends IJooqSpecification {
}
