package jp.obdarix.cloud.studio.rcp.cloud.model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.obdarix.cloud.studio.rcp.model.AbstractModel;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

public class CloudCanvas extends AbstractModel{

	// AnimationJob walks the list while CloudConnector adds and removes elements.
	private List<CloudElement> cloudElements = new CopyOnWriteArrayList<CloudElement>();
	
	private final ProfileModel model;
	
	public CloudCanvas(ProfileModel model){
		this.model = model;

	}
	
	public ProfileModel getModel() {
		return model;
	}

	public List<CloudElement> getCloudElements() {
		return cloudElements;
	}
	
	public void setCloudElements(List<CloudElement> cloudElements) {
		this.cloudElements = cloudElements;
	}
	
	/**
	 * Adds the element at a random position.
	 * @param element
	 */
	public void addCloudElement( CloudElement element ){
		// Random start within 0 to 1023 on each axis; the connector lays elements out afterwards.
		element.setCurrentX( (int)(Math.random() * 1024) );
		element.setCurrentY( (int)(Math.random() * 1024) );
		cloudElements.add(element);
	}
	
	/**
	 * Marks every element as a deletion candidate before an update.
	 */
	public void prepareToUpdate(){
		// First step of a cycle: prepare, then update or add each reported element, then
		// postUpdate.
		for( CloudElement element : cloudElements ){
			element.setMaybeDelete(true);
		}
	}
	
	public boolean contains(CloudElement e){
		return cloudElements.contains(e);
	}
	
	/**
	 * Matches by equals; every match is unflagged and copies state from the fresh element.
	 */
	public void update(CloudElement e){
		for( CloudElement elem : cloudElements ){
			if( elem.equals(e) ){
				elem.setMaybeDelete(false);
				elem.update(e);
			}
		}
	}
	
	
	/**
	 * Removes the elements that were not updated.
	 */
	public void postUpdate(){
		// Collected first because removing inside the for-each would throw
		// ConcurrentModificationException.
		List<CloudElement> dt = new ArrayList<CloudElement>();
		for( CloudElement e : cloudElements ){
			if( e.isMaybeDelete() ){
				dt.add(e);
			}
		}
		// removeAll also drops any unflagged element equal to a flagged one.
		cloudElements.removeAll(dt);
	}
}
