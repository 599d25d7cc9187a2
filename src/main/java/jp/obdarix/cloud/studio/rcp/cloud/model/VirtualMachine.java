/*
 * Plain record of one virtual machine: the id is fixed at construction, while image id, state and
 * instance type are set later; the class stores these values and exposes no getters.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

import com.xerox.amazonws.ec2.InstanceType;

/**
 * 仮想マシン
 */
public class VirtualMachine {

	private final String id;
	private String imageId;
	private String state;
	private InstanceType instanceType;

	public VirtualMachine(String id) {
		this.id = id;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setInstanceType(InstanceType instanceType) {
		this.instanceType = instanceType;
	}
}
