/*
 * Holds one orchid row as a plain, mutable, Serializable bean of seventeen nullable fields, mixing
 * strings, timestamps, Integers, a Long and an Object-typed id. It is filled by the no-argument
 * constructor and setters, the seventeen-argument constructor, or the copy constructor, and read
 * back through the getters or toString. No method checks ranges or nulls, so boxed values such as
 * rtspport and timeoffset can be null and need care when callers unbox them.
 */
package ipc.sven.db.tables.pojos;

import java.io.Serializable;
import java.sql.Timestamp;

public class Orchid implements Serializable {

	/**
	 * Fixed so earlier serialized instances still deserialize; a different value makes Java
	 * serialization reject them with InvalidClassException.
	 */
	private static final long serialVersionUID = -38651227;

	/**
	 * Typed as Object, so the stored value is kept unconverted and readers of getId must cast it
	 * themselves.
	 */
	private Object      id;
	private String      name;
	private String      uri;
	/**
	 * Kept as a nullable Integer rather than a boolean; the class gives no meaning to particular
	 * numbers, and callers must handle null before unboxing.
	 */
	private Integer     isavailable;
	private Timestamp   lastavailable;
	private Timestamp   lastchecked;
	private String      failurereason;
	private String      version;
	private String      sharedsecret;
	private Timestamp   createdon;
	private String      createdby;
	private Timestamp   lastupdatedon;
	private String      lastupdatedby;
	private Integer     rtspport;
	private String      rtspprotocol;
	private String      environment;
	/**
	 * A boxed Long, so null stays distinct from zero; unboxing a null, as in long t =
	 * getTimeoffset(), throws NullPointerException.
	 */
	private Long        timeoffset;

	public Orchid() {}

	/**
	 * Copies each reference, so the five Timestamp fields are shared with value, and a change made
	 * through setTime on one is visible in the other; a null value throws NullPointerException.
	 */
	public Orchid(Orchid value) {
		this.id = value.id;
		this.name = value.name;
		this.uri = value.uri;
		this.isavailable = value.isavailable;
		this.lastavailable = value.lastavailable;
		this.lastchecked = value.lastchecked;
		this.failurereason = value.failurereason;
		this.version = value.version;
		this.sharedsecret = value.sharedsecret;
		this.createdon = value.createdon;
		this.createdby = value.createdby;
		this.lastupdatedon = value.lastupdatedon;
		this.lastupdatedby = value.lastupdatedby;
		this.rtspport = value.rtspport;
		this.rtspprotocol = value.rtspprotocol;
		this.environment = value.environment;
		this.timeoffset = value.timeoffset;
	}

	/**
	 * Arguments are assigned in exactly this order; several neighbouring parameters share a type,
	 * such as the String run from failurereason to sharedsecret, so a swapped pair compiles but
	 * lands in the wrong fields.
	 */
	public Orchid(
		Object      id,
		String      name,
		String      uri,
		Integer     isavailable,
		Timestamp   lastavailable,
		Timestamp   lastchecked,
		String      failurereason,
		String      version,
		String      sharedsecret,
		Timestamp   createdon,
		String      createdby,
		Timestamp   lastupdatedon,
		String      lastupdatedby,
		Integer     rtspport,
		String      rtspprotocol,
		String      environment,
		Long        timeoffset
	) {
		this.id = id;
		this.name = name;
		this.uri = uri;
		this.isavailable = isavailable;
		this.lastavailable = lastavailable;
		this.lastchecked = lastchecked;
		this.failurereason = failurereason;
		this.version = version;
		this.sharedsecret = sharedsecret;
		this.createdon = createdon;
		this.createdby = createdby;
		this.lastupdatedon = lastupdatedon;
		this.lastupdatedby = lastupdatedby;
		this.rtspport = rtspport;
		this.rtspprotocol = rtspprotocol;
		this.environment = environment;
		this.timeoffset = timeoffset;
	}

	public Object getId() {
		return this.id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUri() {
		return this.uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public Integer getIsavailable() {
		return this.isavailable;
	}

	public void setIsavailable(Integer isavailable) {
		this.isavailable = isavailable;
	}

	public Timestamp getLastavailable() {
		return this.lastavailable;
	}

	public void setLastavailable(Timestamp lastavailable) {
		this.lastavailable = lastavailable;
	}

	public Timestamp getLastchecked() {
		return this.lastchecked;
	}

	public void setLastchecked(Timestamp lastchecked) {
		this.lastchecked = lastchecked;
	}

	public String getFailurereason() {
		return this.failurereason;
	}

	public void setFailurereason(String failurereason) {
		this.failurereason = failurereason;
	}

	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSharedsecret() {
		return this.sharedsecret;
	}

	public void setSharedsecret(String sharedsecret) {
		this.sharedsecret = sharedsecret;
	}

	public Timestamp getCreatedon() {
		return this.createdon;
	}

	public void setCreatedon(Timestamp createdon) {
		this.createdon = createdon;
	}

	public String getCreatedby() {
		return this.createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public Timestamp getLastupdatedon() {
		return this.lastupdatedon;
	}

	public void setLastupdatedon(Timestamp lastupdatedon) {
		this.lastupdatedon = lastupdatedon;
	}

	public String getLastupdatedby() {
		return this.lastupdatedby;
	}

	public void setLastupdatedby(String lastupdatedby) {
		this.lastupdatedby = lastupdatedby;
	}

	public Integer getRtspport() {
		return this.rtspport;
	}

	public void setRtspport(Integer rtspport) {
		this.rtspport = rtspport;
	}

	public String getRtspprotocol() {
		return this.rtspprotocol;
	}

	public void setRtspprotocol(String rtspprotocol) {
		this.rtspprotocol = rtspprotocol;
	}

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public Long getTimeoffset() {
		return this.timeoffset;
	}

	public void setTimeoffset(Long timeoffset) {
		this.timeoffset = timeoffset;
	}

	/**
	 * Builds "Orchid (" and then all seventeen fields in declaration order, separated by ", " and
	 * closed with ")"; unset fields print as null, so a new Orchid() shows seventeen nulls.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Orchid (");

		sb.append(id);
		sb.append(", ").append(name);
		sb.append(", ").append(uri);
		sb.append(", ").append(isavailable);
		sb.append(", ").append(lastavailable);
		sb.append(", ").append(lastchecked);
		sb.append(", ").append(failurereason);
		sb.append(", ").append(version);
		sb.append(", ").append(sharedsecret);
		sb.append(", ").append(createdon);
		sb.append(", ").append(createdby);
		sb.append(", ").append(lastupdatedon);
		sb.append(", ").append(lastupdatedby);
		sb.append(", ").append(rtspport);
		sb.append(", ").append(rtspprotocol);
		sb.append(", ").append(environment);
		sb.append(", ").append(timeoffset);

		sb.append(")");
		return sb.toString();
	}
}
