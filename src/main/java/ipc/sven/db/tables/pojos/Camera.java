/*
 * Holds one camera row as a plain, mutable, Serializable bean with thirteen nullable fields, in
 * the same order as the slots CameraRecord reads by index 0 to 12. Values come in through the
 * no-argument constructor and setters, the thirteen-argument constructor, or the copy constructor,
 * and go out through the getters or toString. No method validates or converts anything, so nulls
 * and empty strings pass through unchanged.
 */
package ipc.sven.db.tables.pojos;

import java.io.Serializable;
import java.sql.Timestamp;

public class Camera implements Serializable {

	/**
	 * Kept fixed so that instances serialized earlier still deserialize after recompiling;
	 * changing it makes Java serialization reject older streams with InvalidClassException.
	 */
	private static final long serialVersionUID = -415746758;

	/**
	 * Typed as Object, so whatever value a caller supplies is kept as is, and callers of getId
	 * must cast it themselves.
	 */
	private Object      id;
	private Object      orchidid;
	private Integer     cameraid;
	private String      driver;
	private String      name;
	private String      model;
	private String      hostname;
	private String      ipaddress;
	private String      configuration;
	private String      primarystream;
	private String      capabilities;
	private Timestamp   lastarchivewritten;
	private String      laststreamstate;

	public Camera() {}

	/**
	 * Copies each field reference, so the copy shares the same Timestamp instance as value, and
	 * mutating it through one object is seen by both; a null value throws NullPointerException on
	 * the first field read.
	 */
	public Camera(Camera value) {
		this.id = value.id;
		this.orchidid = value.orchidid;
		this.cameraid = value.cameraid;
		this.driver = value.driver;
		this.name = value.name;
		this.model = value.model;
		this.hostname = value.hostname;
		this.ipaddress = value.ipaddress;
		this.configuration = value.configuration;
		this.primarystream = value.primarystream;
		this.capabilities = value.capabilities;
		this.lastarchivewritten = value.lastarchivewritten;
		this.laststreamstate = value.laststreamstate;
	}

	/**
	 * Parameters follow field order exactly; because long runs of them are String, swapping two
	 * arguments compiles cleanly but stores values in the wrong fields.
	 */
	public Camera(
		Object      id,
		Object      orchidid,
		Integer     cameraid,
		String      driver,
		String      name,
		String      model,
		String      hostname,
		String      ipaddress,
		String      configuration,
		String      primarystream,
		String      capabilities,
		Timestamp   lastarchivewritten,
		String      laststreamstate
	) {
		this.id = id;
		this.orchidid = orchidid;
		this.cameraid = cameraid;
		this.driver = driver;
		this.name = name;
		this.model = model;
		this.hostname = hostname;
		this.ipaddress = ipaddress;
		this.configuration = configuration;
		this.primarystream = primarystream;
		this.capabilities = capabilities;
		this.lastarchivewritten = lastarchivewritten;
		this.laststreamstate = laststreamstate;
	}

	public Object getId() {
		return this.id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public Object getOrchidid() {
		return this.orchidid;
	}

	public void setOrchidid(Object orchidid) {
		this.orchidid = orchidid;
	}

	public Integer getCameraid() {
		return this.cameraid;
	}

	public void setCameraid(Integer cameraid) {
		this.cameraid = cameraid;
	}

	public String getDriver() {
		return this.driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getModel() {
		return this.model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getHostname() {
		return this.hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public String getIpaddress() {
		return this.ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getConfiguration() {
		return this.configuration;
	}

	public void setConfiguration(String configuration) {
		this.configuration = configuration;
	}

	public String getPrimarystream() {
		return this.primarystream;
	}

	public void setPrimarystream(String primarystream) {
		this.primarystream = primarystream;
	}

	public String getCapabilities() {
		return this.capabilities;
	}

	public void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}

	public Timestamp getLastarchivewritten() {
		return this.lastarchivewritten;
	}

	public void setLastarchivewritten(Timestamp lastarchivewritten) {
		this.lastarchivewritten = lastarchivewritten;
	}

	public String getLaststreamstate() {
		return this.laststreamstate;
	}

	public void setLaststreamstate(String laststreamstate) {
		this.laststreamstate = laststreamstate;
	}

	/**
	 * Builds "Camera (" followed by every field in declaration order, separated by ", ", then ")";
	 * null fields print as null, so a fresh Camera() yields thirteen nulls.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Camera (");

		sb.append(id);
		sb.append(", ").append(orchidid);
		sb.append(", ").append(cameraid);
		sb.append(", ").append(driver);
		sb.append(", ").append(name);
		sb.append(", ").append(model);
		sb.append(", ").append(hostname);
		sb.append(", ").append(ipaddress);
		sb.append(", ").append(configuration);
		sb.append(", ").append(primarystream);
		sb.append(", ").append(capabilities);
		sb.append(", ").append(lastarchivewritten);
		sb.append(", ").append(laststreamstate);

		sb.append(")");
		return sb.toString();
	}
}
