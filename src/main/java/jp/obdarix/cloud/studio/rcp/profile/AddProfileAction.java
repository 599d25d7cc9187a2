/*
 * An action labelled Add that runs the new-profile wizard. Only when the dialog closes with OK
 * does it attach the built profile to the shared ProfileModelRoot and refresh that root.
 */
package jp.obdarix.cloud.studio.rcp.profile;

import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.profile.dialog.NewProfileWizard;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;

public class AddProfileAction extends Action {

	private ProfileModelRoot root;

	public AddProfileAction(ProfileModelRoot root) {
		super();
		setText("追加");
		this.setImageDescriptor(Activator.getImageDescriptor("icons/add.png"));

		this.root = root;
	}

	@Override
	public void run() {
		NewProfileWizard wizard = new NewProfileWizard();
		WizardDialog dialog =
				new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
						.getShell(), wizard);
		// On Cancel nothing is added, since getProfile only has a value after performFinish has
		// run.
		if (dialog.open() == Window.OK) {
			ProfileModel profile = wizard.getProfile();
			root.addProfile(profile);
			root.refresh();
		}
	}
}
