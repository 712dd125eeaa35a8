/*
 * Carries one user's account values between the database layer and callers as plain properties;
 * each setter stores its argument as given, with no checks or conversion.
 */
package ipc.sven.db.tables.pojos;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Mutable holder for one user row. All wrapper-typed fields may be null; the repository leaves a
 * column unchanged on update when its field is null.
 */
public class User implements Serializable {

	/**
	 * Fixed so that Java serialization uses this value rather than one computed from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1262154906;

	/**
	 * Typed Object like Application's id, so callers convert it themselves, e.g. through its
	 * string form.
	 */
	private Object      id;
	private String      username;
	private String      emailaddress;
	private String      role;
	/**
	 * Password and salt hold Base64 text, not the raw bytes.
	 */
	private String      password;
	private String      salt;
	/**
	 * An Integer rather than a boolean, so null can mean "not given"; nothing here limits it to 0
	 * or 1.
	 */
	private Integer     isenabled;
	private Timestamp   createdon;
	private String      createdby;
	private Timestamp   lastupdatedon;
	private String      lastupdatedby;

	/**
	 * Leaves every field null, so under the update rule above a fresh holder changes no column
	 * until fields are set.
	 */
	public User() {}

	public Object getId() {
		return this.id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmailaddress() {
		return this.emailaddress;
	}

	public void setEmailaddress(String emailaddress) {
		this.emailaddress = emailaddress;
	}

	public String getRole() {
		return this.role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSalt() {
		return this.salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public Integer getIsenabled() {
		return this.isenabled;
	}

	public void setIsenabled(Integer isenabled) {
		this.isenabled = isenabled;
	}

	/**
	 * Keeps the caller's Timestamp object itself, so later changes to that object show here too.
	 */
	public void setCreatedon(Timestamp createdon) {
		this.createdon = createdon;
	}

	public String getCreatedby() {
		return this.createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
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
}
