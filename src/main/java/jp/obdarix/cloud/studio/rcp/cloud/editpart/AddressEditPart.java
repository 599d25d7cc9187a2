/*
 * Edit part for address elements on the canvas. It draws them with an AddressFigure, and on an
 * open request it opens the Elastic IP editor for the profile of the active editor.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.figure.AddressFigure;
import jp.obdarix.cloud.studio.rcp.cloud.model.AddressElement;
import jp.obdarix.cloud.studio.rcp.elasticip.ElasticIpEditor;
import jp.obdarix.cloud.studio.rcp.elasticip.ElasticIpEditorInput;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class AddressEditPart extends CloudElementEditPart {

	/**
	 * {@inheritDoc}<br>
	 * Iconic Figure<br>
	 * </b>{@link AddressFigure}</b><br>
	 * が生成される。
	 */
	@Override
	protected IFigure createFigure() {
		AddressFigure figure = new AddressFigure((AddressElement) getModel());
		return figure;
	}

	@Override
	public void performRequest(Request req) {
		// REQ_OPEN is the GEF request type for opening an element, such as by double-click.
		if(req.getType().equals(RequestConstants.REQ_OPEN)){
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			// The profile comes from whichever editor is active, adapted to ProfileModel; the
			// Elastic IP editor input is built from that profile alone, not from this address.
			ProfileModel model = page.getActiveEditor().getAdapter(ProfileModel.class);

			ElasticIpEditorInput input = new ElasticIpEditorInput(model);
			try {
				page.openEditor(input, ElasticIpEditor.EDITOR_ID);
			} catch (PartInitException e) {
				// A failure to open the editor is only logged as a warning; the request still ends
				// normally.
				Activator.warn("Elastic IPエディタを開けませんでした.", e);
			}
		}
	}
}
