/*
 * Edit part for an address attached to an instance. After the inherited refresh sets its bounds,
 * it pushes the model into its AttachedAddressFigure. An open request opens the Elastic IP editor
 * for the active editor's profile.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import jp.obdarix.cloud.studio.rcp.cloud.figure.AttachedAddressFigure;
import jp.obdarix.cloud.studio.rcp.cloud.model.AttachedAddress;
import jp.obdarix.cloud.studio.rcp.elasticip.ElasticIpEditor;
import jp.obdarix.cloud.studio.rcp.elasticip.ElasticIpEditorInput;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class AttachedAddressEditPart extends CloudElementEditPart {

	/* (non-Javadoc)
	 * @see jp.obdarix.cloud.studio.rcp.cloud.editpart.CloudElementEditPart#createFigure()
	 */
	@Override
	protected IFigure createFigure() {
		AttachedAddressFigure figure = new AttachedAddressFigure((AttachedAddress) getModel());
		return figure;
	}

	@Override
	protected void refreshVisuals() {
		// super places the figure from the model's current bounds; only after that does update
		// refresh what the figure shows.
		super.refreshVisuals();
		AttachedAddressFigure f = (AttachedAddressFigure) getFigure();
		f.update((AttachedAddress)getModel());
	}

	@Override
	public void performRequest(Request req) {
		if(req.getType().equals(RequestConstants.REQ_OPEN)){
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			// The profile is adapted from the active editor, so the editor that opens belongs to
			// that editor's profile.
			ProfileModel model = page.getActiveEditor().getAdapter(ProfileModel.class);
			
			ElasticIpEditorInput input = new ElasticIpEditorInput(model);
			try {
				page.openEditor(input, ElasticIpEditor.EDITOR_ID);
			} catch (PartInitException e) {
				// An open failure is only printed to the error stream.
				e.printStackTrace();
			}
		}
	}
}
