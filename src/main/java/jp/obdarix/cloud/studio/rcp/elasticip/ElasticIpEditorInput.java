/*
 * Wraps a ProfileModel as the editor input for the Elastic IP editor, with the address icon and a
 * tab name of "Elastic IP:" plus the profile name (a profile named dev gives "Elastic IP:dev").
 * Adaptation is left to ObjectEditorInput, which is given the same profile.
 */
package jp.obdarix.cloud.studio.rcp.elasticip;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.ObjectEditorInput;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.resource.ImageDescriptor;

public class ElasticIpEditorInput extends ObjectEditorInput {

	private final ProfileModel profile;

	public ElasticIpEditorInput(ProfileModel profile) {
		super(profile);
		this.profile = profile;
	}
	@Override
	public Object getAdapter(@SuppressWarnings("rawtypes") Class adapter) {
		return super.getAdapter(adapter);
	}
	@Override
	public ImageDescriptor getImageDescriptor() {
		return Activator.getDescriptor("address");
	}
	@Override
	public String getName() {
		return "Elastic IP:" + profile.getName();
	}

}
