/*
 * Creation factory whose new objects are plain Object instances, with Object.class as their type.
 */
package jp.obdarix.cloud.studio.rcp.cloud.dnd;

import org.eclipse.gef.requests.CreationFactory;

public class InstanceCreationFactory implements CreationFactory {

	@Override
	public Object getNewObject() {
		return new Object();
	}

	@Override
	public Object getObjectType() {
		return Object.class;
	}

}
