/*
 * Editor input naming one instance under a profile. The profile goes to the ObjectEditorInput
 * superclass, and the instance is returned for the InstanceElement adapter, which InstanceEditor
 * reads in setInput.
 */
package jp.obdarix.cloud.studio.rcp.instance;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.ObjectEditorInput;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstanceElement;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.resource.ImageDescriptor;

public class InstanceEditorInput extends ObjectEditorInput {


	private final InstanceElement instance;

	public InstanceEditorInput(ProfileModel profile, InstanceElement instance) {
		super(profile);
		this.instance = instance;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(Class adapter) {
		if (adapter == InstanceElement.class) {
			return instance;
		}
		return super.getAdapter(adapter);
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return Activator.getDescriptor("image");
	}

	@Override
	public String getName() {
		// The editor tab title is the instance ID.
		return instance.getId();
	}

	@Override
	public boolean equals(Object obj) {
		// Equality compares only the instance elements, not the profiles, so the workbench treats
		// two inputs for equal elements as one editor input when it looks for an open editor to
		// reuse.
		if (obj instanceof InstanceEditorInput) {
			InstanceEditorInput instanceEditorInput = (InstanceEditorInput) obj;
			return instance.equals(instanceEditorInput.instance);
		} else {
			return false;
		}
	}

}
