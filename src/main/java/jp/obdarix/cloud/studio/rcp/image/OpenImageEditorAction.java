/*
 * Action that opens the image editor for a given profile and image in the active workbench page;
 * an editor that fails to open is logged, not thrown.
 */
package jp.obdarix.cloud.studio.rcp.image;

import com.xerox.amazonws.ec2.ImageDescription;

import jp.obdarix.cloud.studio.rcp.SimpleLog;
import jp.obdarix.cloud.studio.rcp.image.editor.ImageEditor;
import jp.obdarix.cloud.studio.rcp.image.editor.ImageEditorInput;
import jp.obdarix.cloud.studio.rcp.profile.ProfileModel;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

public class OpenImageEditorAction extends Action {

	private final ProfileModel profile;
	private final ImageDescription image;

	public OpenImageEditorAction(ProfileModel profile,ImageDescription image) {
		this.profile = profile;
		this.image = image;
	}

	@Override
	public void run() {
		super.run();
		// Uses the active window's page, so it must be run while a workbench window is active.
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		try {
			page.openEditor(new ImageEditorInput(profile,image), ImageEditor.EDITOR_ID);
		} catch (PartInitException e) {
			SimpleLog.error("エディターのオープンに失敗.", e);
		}
	}
}
