/*
 * Plain holder for one reservation: a fixed id, an owner, and virtual machines kept in the order
 * they were added. getVirtualMachines returns the live list, so changes made through it show up
 * here.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

import java.util.ArrayList;
import java.util.List;

/**
 * リザベーション
 */
public class Reservation {

	private final String id;
	private String owner;
	private List<VirtualMachine> virtualMachines = new ArrayList<VirtualMachine>();

	public Reservation(String id) {
		this.id = id;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public List<VirtualMachine> getVirtualMachines() {
		return virtualMachines;
	}

	public void addVirtualMachine(VirtualMachine vm) {
		virtualMachines.add(vm);
	}
}
