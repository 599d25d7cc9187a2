/*
 * Model pairing a public IP, fixed at construction, with the id of the instance it is assigned to,
 * which starts null and can be changed.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

import jp.obdarix.cloud.studio.rcp.model.AbstractModel;

public class PublicAddress extends AbstractModel{
	
	private final String publicIp;
	private String instanceId;

	public PublicAddress(String publicIp){
		this.publicIp = publicIp;
	}
	
	public String getPublicIp(){
		return publicIp;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;	
	}
	
	public String getInstanceId() {
		return instanceId;
	} 
}
