/*
 * Edit part for an instance element. Each refresh updates the InstanceFigure from the model, then
 * lets the inherited code set its bounds. An open request opens the instance editor for this
 * instance under the active editor's profile. It also installs a layout policy that shows feedback
 * when elements are dragged onto the instance.
 */
package jp.obdarix.cloud.studio.rcp.cloud.editpart;

import jp.obdarix.cloud.studio.rcp.cloud.figure.InstanceFigure;
import jp.obdarix.cloud.studio.rcp.cloud.model.InstanceElement;
import jp.obdarix.cloud.studio.rcp.instance.InstanceEditor;
import jp.obdarix.cloud.studio.rcp.instance.InstanceEditorInput;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class InstanceEditPart extends CloudElementEditPart {
	
	/**
	 * {@inheritDoc}<br>
	 * {@link InstanceFigure}が生成される。<br>
	 */
	@Override
	protected IFigure createFigure() {
		InstanceFigure figure = new InstanceFigure((InstanceElement) getModel());
		return figure;
	}

	/**
	 * {@inheritDoc}<br>
	 * リクエストタイプが"open"の場合はインスタンスエディタを開く。
	 */
	@Override
	public void performRequest(Request req) {
		if(req.getType().equals(RequestConstants.REQ_OPEN)){
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			ProfileModel model = page.getActiveEditor().getAdapter(ProfileModel.class);
			// The editor input pairs the active editor's profile with this part's own instance
			// model.
			InstanceEditorInput input = new InstanceEditorInput(model,(InstanceElement) getModel());

			try {
				page.openEditor(input, InstanceEditor.EDITOR_ID);
			} catch (PartInitException e) {
				// An open failure is only printed to the error stream; no dialog is shown.
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void refreshVisuals() {
		InstanceFigure instanceFigure = ((InstanceFigure)getFigure());
		// The figure content is updated before super sets its bounds, so the new size is applied
		// to the updated figure.
		instanceFigure.update((InstanceElement) getModel());
		super.refreshVisuals();
	}

	@Override
	protected void createEditPolicies() {
		// super installs the component policy first; the layout role added next handles drops onto
		// the instance.
		super.createEditPolicies();
		// InstanceElementLayoutPolicy の追加
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new InstanceElementLayoutPolicy());
	}
}
