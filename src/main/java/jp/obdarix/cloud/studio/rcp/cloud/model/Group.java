/*
 * Positioned model of a named group; the name is fixed at construction and is the only input to
 * hashCode and equals, so owner and description can change without changing identity.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

/**
 * グループ。名前が同じものを同じグループとみなす。
 */
public class Group extends XYModel {

	private final String name;
	private String owner;
	private String description;

	public Group(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Group) {
			return name.equals(((Group) obj).name);
		}
		// Objects of any other type fall back to the inherited equality.
		return super.equals(obj);
	}
}
