/*
 * Holds one orchid response and a list of camera responses as public fields.
 */
package ipc.sven.camera;

import ipc.sven.endpoints.responses.CameraResponse;
import ipc.sven.endpoints.responses.OrchidResponse;

import java.util.List;

public class CameraSearchResult {
	public OrchidResponse orchid;
	public List<CameraResponse> cameras;
}
