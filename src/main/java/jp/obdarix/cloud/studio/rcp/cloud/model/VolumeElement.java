/*
 * Canvas element for a volume whose identity is its id; update copies size and status from another
 * element and keeps the id, which drives hashCode and equals.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

/**
 * ボリューム。IDが同じものを同じ要素とみなす。
 */
public class VolumeElement extends CloudElement {

	private String id;
	private String size;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public void update(CloudElement e) {
		// Only another VolumeElement is accepted; any other type fails the cast.
		VolumeElement element = (VolumeElement) e;
		setSize(element.getSize());
		setStatus(element.getStatus());
	}

	@Override
	public int hashCode() {
		// The id has to be set before the element is hashed; changing it afterwards changes the
		// hash.
		return id.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof VolumeElement) {
			return id.equals(((VolumeElement) obj).id);
		}
		return super.equals(obj);
	}
}
