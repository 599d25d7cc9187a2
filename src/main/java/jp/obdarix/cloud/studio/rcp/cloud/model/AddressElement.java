/*
 * Canvas element for one address, compared and hashed by its address string alone.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

/**
 * Elastic IP。アドレスが同じものを同じ要素とみなす。
 */
public class AddressElement extends CloudElement {

	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public int hashCode() {
		return address.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof AddressElement) {
			return address.equals(((AddressElement) obj).address);
		}
		// Objects of any other type fall back to the inherited equality.
		return super.equals(obj);
	}
}
