/*
 * Declares camera storage: an upsert and a prune keyed by orchid id and camera id, plus paged
 * queries with or without an orchid filter and a specification. Amount caps the rows and offset
 * skips rows.
 */
package ipc.sven.camera;

import ipc.sven.data.IJooqSpecification;
import ipc.sven.db.tables.pojos.Camera;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

public interface ICameraRepository {
	public void upsertCamera(Camera camera) throws SQLException;
	public void removeUnused(UUID orchidId, List<Integer> cameraIdsToKeep) throws SQLException;
	public List<Camera> query(int amount, int offset);
	public List<Camera> query (int amount, int offset, IJooqSpecification specification);
	public List<Camera> query(UUID orchidId, int amount, int offset);
	public List<Camera> query(UUID orchidId, int amount, int offset, IJooqSpecification specification);
	public Camera query(UUID orchidId, int cameraId);
}
