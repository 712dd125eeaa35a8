/*
 * Holds one Flyway history row with one field per column; only installedRank can be read back
 * through a getter.
 */
package ipc.sven.db.tables.pojos;

import java.io.Serializable;

/**
 * Mutable holder for one schema_version row, the history table that Flyway keeps.
 */
public class SchemaVersion implements Serializable {

	private static final long serialVersionUID = -1520939283;

	/**
	 * Rank in which the migration was installed, the column the record class uses as its key.
	 */
	private Integer     installedRank;
	private String      version;
	private String      description;
	private String      type;
	private String      script;
	private Integer     checksum;
	private String      installedBy;
	private String      installedOn;
	private Integer     executionTime;
	private Boolean     success;

	public SchemaVersion() {}

	public Integer getInstalledRank() {
		return this.installedRank;
	}
}
