/*
 * Pool model holding volumes, 300x160 by default.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

import com.xerox.amazonws.ec2.VolumeInfo;

import java.util.ArrayList;
import java.util.List;

public class StoragePool extends XYModel {
	
	private List<Volume> volumes = new ArrayList<Volume>(); 

	public List<Volume> getVolumes() {
		return volumes;
	}

	public void setVolumes(List<Volume> volumes) {
		this.volumes = volumes;
	}
	
	
	public int getDefaultWidth() {
		return 300;
	}
	
	public int getDefaultHeight() {
		return 160;
	}
	
	/**
	 * Merges by volume id through Volume equality. An existing entry is reused and receives the
	 * new size and state; otherwise a new one is appended. Nothing is removed here.
	 */
	public void addVolume( VolumeInfo info ){
		Volume volume = new Volume( info.getVolumeId() );
		if( !volumes.contains(volume) ){
			volumes.add(volume);
		}else{
			volume = volumes.get( volumes.indexOf(volume) );
		}
		volume.setSize( info.getSize() );
		volume.setState( info.getStatus() );
	}

}
