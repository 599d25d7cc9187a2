/*
 * Pool model holding security groups and reservations, sized 300x180 by default. The
 * description-based add methods merge API records into it. An equal entry already in a list is
 * reused and its fields are overwritten; otherwise a new entry is appended. Repeating a call with
 * the same data therefore does not grow the lists.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

import com.xerox.amazonws.ec2.GroupDescription;
import com.xerox.amazonws.ec2.ReservationDescription;

import java.util.ArrayList;
import java.util.List;

public class InstancePool extends XYModel{

	private List<Group> groups = new ArrayList<Group>();
	private List<Reservation> reservations = new ArrayList<Reservation>();

	public List<Group> getGroups() {
		return groups;
	}

	public void setGroups(List<Group> groups) {
		this.groups = groups;
	}
	
	public void addGroup( Group group ){
		groups.add(group);
		refresh();
	}
	
	@Override
	public int getDefaultWidth() {
		return 300;
	}
	
	@Override
	public int getDefaultHeight() {
		return 180;
	}
	
	public void addGroup(GroupDescription groupDescription) {
		String name = groupDescription.getName();
		String owner = groupDescription.getOwner();
		Group group = new Group( name );
		// Duplicates are detected through Group equality; a stored group is updated in place.
		if( !groups.contains(group) ){
			groups.add(group);
		}else{
			group = groups.get( groups.indexOf(group) );
		}
		
		group.setOwner(owner);
		group.setDescription( groupDescription.getDescription() );
	}

	public void addReserve(ReservationDescription description) {
		// Reservations match on their id, and within each one virtual machines match on instance
		// id, so image, state and type are overwritten in place. Machines absent from the
		// description are not removed.
		String id = description.getReservationId();
		Reservation reservation = new Reservation( id );
		reservation.setOwner( description.getOwner() );
		if( !reservations.contains(reservation) ){
			reservations.add(reservation);
		}else{
			reservation = reservations.get( reservations.indexOf(reservation) );
		}
		List<ReservationDescription.Instance> instances = description.getInstances();
		for( ReservationDescription.Instance instance : instances ){
			VirtualMachine vm = new VirtualMachine(instance.getInstanceId());
			if( !reservation.getVirtualMachines().contains(vm) ){
				reservation.addVirtualMachine(vm);
			}else{
				vm = reservation.getVirtualMachines().get(reservation.getVirtualMachines().indexOf(vm));
			}
			vm.setImageId( instance.getImageId() );
			vm.setState( instance.getState() );
			vm.setInstanceType( instance.getInstanceType() );
		}
		
		
	}
}
