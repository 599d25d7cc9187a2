/*
 * Canvas element for one EC2 instance, identified only by its id. It keeps the state, the raw API
 * instance record and four address strings, and it owns two AttachedAddress elements, one private
 * and one public, that setInstance fills from the record. The state and address setters refresh
 * only when the value changes. update copies the state and the instance from a freshly built equal
 * element.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

import com.xerox.amazonws.ec2.InstanceType;
import com.xerox.amazonws.ec2.ReservationDescription;

public class InstanceElement extends CloudElement{
	
	private String id;
	private String imageId;
	private String state;
	
	private InstanceType type;
	
	private ReservationDescription.Instance instance;
	
	private String publicDns;
	private String publicIp;
	private String privateDns;
	private String privateIp;
	
	/**
	 * Each instance starts with its own two address elements pointing back to itself, and their
	 * equality depends on this element's id.
	 */
	private AttachedAddress privateAddress = new AttachedAddress(this);
	private AttachedAddress publicAddress = new AttachedAddress(this);
	
	public ReservationDescription.Instance getInstance() {
		return instance;
	}

	/**
	 * DNS and IP write into the same AttachedAddress, IP after DNS, so the IP wins when present.
	 * For example, DNS d and IP p leave publicAddress at p, while a null IP leaves it at d.
	 * Missing values become empty strings in the string fields, and the AttachedAddress keeps its
	 * previous text.
	 */
	public void setInstance(ReservationDescription.Instance instance) {
		this.instance = instance;
		if( instance.getDnsName() != null ){
			setPublicDns(instance.getDnsName());
			publicAddress.setAddress(instance.getDnsName());
		}else{
			setPublicDns("");
		}
		if( instance.getIpAddress() != null ){
			setPublicIp(instance.getIpAddress());
			publicAddress.setAddress(instance.getIpAddress());
		}else{
			setPublicIp("");
		}
		if( instance.getPrivateDnsName() != null ){
			setPrivateDns(instance.getPrivateDnsName());
			privateAddress.setAddress(instance.getPrivateDnsName());
		}else{
			setPrivateDns("");
		}
		if( instance.getPrivateIpAddress() != null){
			setPrivateIp(instance.getPrivateIpAddress());
			privateAddress.setAddress(instance.getPrivateIpAddress());
		}else{
			setPrivateIp("");
		}
	}

	public AttachedAddress getPrivateAddress() {
		return privateAddress;
	}

	public void setPrivateAddress(AttachedAddress privateAddress) {
		this.privateAddress = privateAddress;
	}

	public AttachedAddress getPublicAddress() {
		return publicAddress;
	}

	public void setPublicAddress(AttachedAddress publicAddress) {
		this.publicAddress = publicAddress;
	}
	
	public String getPublicDns() {
		return publicDns;
	}

	public void setPublicDns(String publicDns) {
		// The new value is compared with equals, so it must be non-null; setInstance passes an
		// empty string in place of null.
		String old = this.publicDns;
		this.publicDns = publicDns;
		if( !publicDns.equals(old) ){
			refresh();
		}
		
	}

	public String getPublicIp() {
		return publicIp;
	}

	public void setPublicIp(String publicIp) {
		String old = this.publicIp;
		this.publicIp = publicIp;
		if( !publicIp.equals(old) ){
			refresh();
		}
	}

	public String getPrivateDns() {
		return privateDns;
	}

	public void setPrivateDns(String privateDns) {
		String old = this.privateDns;
		this.privateDns = privateDns;
		if( !privateDns.equals(old) ){
			refresh();
		}
	}

	public String getPrivateIp() {
		return privateIp;
	}

	public void setPrivateIp(String privateIp) {
		String old = this.privateIp;
		this.privateIp = privateIp;
		if( !privateIp.equals(old) ){
			refresh();
		}
	}	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		// state must be non-null; an unchanged state is neither written nor refreshed.
		if( !state.equals(this.state) ){
			this.state = state;
			refresh();
		}
	}

	public InstanceType getType() {
		return type;
	}

	public void setType(InstanceType type) {
		this.type = type;
	}

	@Override
	public int hashCode() {
		// Uses only id, matching equals, so id must be set before hashing.
		return id.hashCode() * 3 * 7 ;
	}
	
	@Override
	public boolean equals(Object obj) {
		if( obj instanceof InstanceElement ){
			InstanceElement other = (InstanceElement )obj;
			return other.id.equals(this.id);
		}else{
			return super.equals(obj);
		}
	}
	
	@Override
	public void update( CloudElement e ){
		// CloudCanvas.update calls this only with an element this one equals, which here means
		// another InstanceElement with the same id, so the cast holds on that path.
		InstanceElement element = (InstanceElement )e;
		setState(element.getState());		
		setInstance(element.getInstance());
	}
}
