/*
 * Canvas element linking a source element to a target element. Both references start null and are
 * set only through the setters; it defines no equality or size of its own.
 */
package jp.obdarix.cloud.studio.rcp.cloud.model;

public class ConnectionElement extends CloudElement{

	private CloudElement sourceElement;
	private CloudElement targetElement;
	
	public CloudElement getSourceElement() {
		return sourceElement;
	}
	
	public void setSourceElement(CloudElement sourceElement) {
		this.sourceElement = sourceElement;
	}
	
	public CloudElement getTargetElement() {
		return targetElement;
	}
	
	public void setTargetElement(CloudElement targetElement) {
		this.targetElement = targetElement;
	}
	
	
}
