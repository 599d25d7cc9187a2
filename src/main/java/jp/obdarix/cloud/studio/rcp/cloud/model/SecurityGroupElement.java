/*
 * Canvas element for a security group whose identity is its name. update copies owner and
 * description from another element and leaves the name alone, so the element keeps the same hash
 * and equality afterwards.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

/**
 * セキュリティグループ。名前が同じものを同じ要素とみなす。
 */
public class SecurityGroupElement extends CloudElement {

	private String name;
	private String owner;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void update(CloudElement e) {
		// Any other element type fails this cast with ClassCastException.
		SecurityGroupElement element = (SecurityGroupElement) e;
		setOwner(element.getOwner());
		setDescription(element.getDescription());
	}

	@Override
	public int hashCode() {
		// The name has to be set before the element is hashed or compared; changing it later
		// changes the hash.
		return name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof SecurityGroupElement) {
			return name.equals(((SecurityGroupElement) obj).name);
		}
		return super.equals(obj);
	}
}
