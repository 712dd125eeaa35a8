/*
 * Serves one page of cameras, optionally filtered by a search term, grouped under the orchid
 * records they belong to. Each request reads all orchids, then reads one page of cameras. It then
 * builds one result for each orchid that owns at least one camera on that page. The no-argument
 * constructor creates both repositories, each on its own connection from ConnectionManager, and
 * the second constructor accepts them ready-made. Any failure while building the response is
 * logged with the request URI and rethrown.
 */
package ipc.sven.endpoints;

import ipc.sven.camera.CameraRepository;
import ipc.sven.camera.CameraSearchResult;
import ipc.sven.camera.ICameraRepository;
import ipc.sven.data.ConnectionManager;
import ipc.sven.data.SpecificationBySearch;
import ipc.sven.db.tables.pojos.Camera;
import ipc.sven.db.tables.pojos.Orchid;
import ipc.sven.endpoints.responses.CameraResponse;
import ipc.sven.orchid.IOrchidRepository;
import ipc.sven.orchid.OrchidRepository;
import ipc.sven.utility.Mapper;
import ipc.sven.utility.Secured;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("cameras") @Secured
public class CameraResource {
    final static Logger logger = LoggerFactory.getLogger(CameraResource.class);

    private IOrchidRepository _orchidRepository;
    private ICameraRepository _cameraRepository;

    /**
     * Each repository gets a separate connection. If getConnection throws SQLException, the error
     * is only logged and any repository not yet assigned stays null.
     */
    public CameraResource() {
        try {
            _cameraRepository = new CameraRepository(new ConnectionManager().getConnection());
            _orchidRepository = new OrchidRepository(new ConnectionManager().getConnection());
        } catch (SQLException e) {
            logger.error("{}", e);
        }
    }

    public CameraResource(ICameraRepository cameraRepository, IOrchidRepository orchidRepository) {
        _orchidRepository = orchidRepository;
        _cameraRepository = cameraRepository;
    }

    /**
     * amount and offset page the cameras, not the groups. For example, amount=100 and offset=0
     * returns at most 100 cameras, and those may be spread across many orchid groups.
     * search_fields is passed to SpecificationBySearch together with CameraResponse's
     * search_fields.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getCameras(@DefaultValue("100") @QueryParam("amount") int amount,
                               @DefaultValue("0") @QueryParam("offset") int offset,
                               @DefaultValue("") @QueryParam("search") String search,
                               @DefaultValue("") @QueryParam("search_fields") String searchFields,
                               @Context UriInfo uriInfo) {
        try
        {
            // Every orchid is read, whatever amount and offset are, so each camera finds its group.
            List<Orchid> orchids = _orchidRepository.query(Integer.MAX_VALUE, 0);
            List<Camera> cameras;

            // An empty search, which is the default, queries without any specification.
            if (!search.isEmpty()) {
                cameras = _cameraRepository.query(amount, offset,
                        new SpecificationBySearch(ipc.sven.db.tables.Camera.CAMERA,
                                new CameraResponse().search_fields, search, searchFields));
            }
            else {
                cameras = _cameraRepository.query(amount, offset);
            }

            List<CameraSearchResult> results = new ArrayList<>();
            // A null or empty camera page yields an empty JSON array.
            if (cameras != null && !cameras.isEmpty()) {
                // Every orchid scans the whole camera page, so the work grows as orchids times
                // cameras. Groups come out in orchid query order. A camera whose orchid id matches
                // no orchid row appears in no group.
                for (Orchid orchid : orchids){
                    CameraSearchResult result = new CameraSearchResult();
                    result.orchid = Mapper.convertOrchidToResponse.apply(orchid);
                    result.cameras = cameras.stream()
                            .filter(camera -> camera.getOrchidid().equals(orchid.getId()))
                            .map(Mapper.convertCameraToResponse)
                            .collect(Collectors.toList());
                    // An orchid with no camera on this page is left out of the result entirely.
                    if (!result.cameras.isEmpty())
                        results.add(result);
                }
            }

            return Response.ok(results).build();
        }
        catch (Exception ex)
        {
            // The exception is logged here and then rethrown, so the JAX-RS runtime builds the
            // error response.
            logger.error("{}", uriInfo.getRequestUri(), ex);
            throw ex;
        }
    }

}
