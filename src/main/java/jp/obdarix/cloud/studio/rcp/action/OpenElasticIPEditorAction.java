/*
 * Opens the Elastic IP editor for a ProfileModel fixed at construction, in the active page of the
 * active window. A PartInitException is only logged through SimpleLog, and no dialog is shown.
 */
package jp.obdarix.cloud.studio.rcp.action;

import jp.obdarix.cloud.studio.rcp.SimpleLog;
import jp.obdarix.cloud.studio.rcp.elasticip.ElasticIpEditor;
import jp.obdarix.cloud.studio.rcp.elasticip.ElasticIpEditorInput;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class OpenElasticIPEditorAction extends Action {

	private ProfileModel model;

	public OpenElasticIPEditorAction(ProfileModel model) {
		this.model = model;
		setText("Elastic IPエディタを開く");
	}

	@Override
	public void run() {
		super.run();
		final IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		try {
			// This two-argument openEditor reuses and activates an editor already open on an equal
			// input, so repeated runs do not stack duplicate editors.
			page.openEditor(new ElasticIpEditorInput(model), ElasticIpEditor.EDITOR_ID);
		} catch (PartInitException e) {
			SimpleLog.error("エディターのオープンに失敗.", e);
		}
	}
}
