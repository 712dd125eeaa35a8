package ipc.sven.db.tables.pojos;

import java.io.Serializable;

/**
 * Mutable holder for one application row.
 */
public class Application implements Serializable {

	private static final long serialVersionUID = 1764190821;

	/**
	 * id is typed Object, so readers must convert it, e.g. through its string form.
	 */
	private Object      id;
	private String      name;

	public Application() {}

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
}
