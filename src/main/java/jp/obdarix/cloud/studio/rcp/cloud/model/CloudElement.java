/*
 * Base canvas node with a position from XYModel, a 160x100 default size, an overlay flag, and a
 * deletion-candidate flag that CloudCanvas sets before a refresh.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

public class CloudElement extends XYModel{

	private boolean maybeDelete = false;
	private boolean overlay = false;
	
	public boolean isMaybeDelete() {
		return maybeDelete;
	}

	public void setMaybeDelete(boolean maybeDelete) {
		this.maybeDelete = maybeDelete;
	}
	
	/**
	 * No-op here; subclasses override it to copy data from an equal, freshly built element.
	 */
	public void update( CloudElement e ){
		//Unsupported
	}
	
	public int getDefaultWidth() {
		return 160;
	}
	
	public int getDefaultHeight() {
		return 100;
	}
	
	public boolean isOverlay() {
		return overlay;
	}

	public void setOverlay(boolean overlay) {
		this.overlay = overlay;
	}
	
}
