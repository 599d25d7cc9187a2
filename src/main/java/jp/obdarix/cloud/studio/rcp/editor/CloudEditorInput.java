/*
 * Editor input that only carries a ProfileModel, which CloudEditor reads back through getAdapter.
 */
package jp.obdarix.cloud.studio.rcp.editor;

import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class CloudEditorInput implements IEditorInput {
	private ProfileModel model;
		
	public CloudEditorInput(ProfileModel model) {
		this.model = model;
	}

	public Object getAdapter(Class adapter) {
		if(adapter == ProfileModel.class){
			return model;
		}
		return null;
	}
	public boolean exists() {
		return true;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		return "Cloud Editor Input";
	}

	/**
	 * Null means the workbench saves nothing for this input, so the editor is not reopened on the
	 * next start.
	 */
	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		
		return "";
	}

}
