/*
 * Overlay element, 20 pixels high, showing one address of an instance. Two of these are equal when
 * both the address text and the owning InstanceElement match, and the instance is matched by id.
 * This is how the connector finds a stored address element again on each refresh.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

public class AttachedAddress extends CloudElement{

	private String address;
	private final InstanceElement instanceElement;
	
	public AttachedAddress(InstanceElement instanceElement){
		this.instanceElement = instanceElement;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
		refresh();
	}
	
	@Override
	public int getDefaultHeight() {
		return 20;
	}
	
	@Override
	public boolean isOverlay() {
		return true;
	}
	
	@Override
	public int hashCode() {
		// Needs a non-null address, so setAddress must have run before this is hashed.
		return address.hashCode() * 3 * 7 + instanceElement.hashCode() ;
	}
	
	@Override
	public boolean equals(Object obj) {
		if( obj instanceof AttachedAddress ){
			AttachedAddress other = (AttachedAddress )obj;
			if( address.equals(other.address) && instanceElement.equals(other.instanceElement)){
				return true;
			}else{
				return false;
			}
		}else{
			return super.equals(obj);
		}

	}

}
