/*
 * Prepares and opens the instance launch wizard for one machine image without blocking the UI
 * thread. run first fetches key pairs and security groups through TypicaWrapper on the job's own
 * thread, then fills a LaunchWizard with them and the image. It then passes control to the display
 * thread with syncExec to show the dialog. Only when the dialog closes with OK does it schedule a
 * CloudConnector built from the same canvas and config.
 */
package jp.obdarix.cloud.studio.rcp.image;

import com.xerox.amazonws.ec2.GroupDescription;
import com.xerox.amazonws.ec2.ImageDescription;
import com.xerox.amazonws.ec2.KeyPairInfo;

import java.util.List;

import jp.obdarix.cloud.studio.common.ConnectionConfig;
import jp.obdarix.cloud.studio.common.ConnectionException;
import jp.obdarix.cloud.studio.common.TypicaWrapper;
import jp.obdarix.cloud.studio.rcp.Activator;
import jp.obdarix.cloud.studio.rcp.cloud.model.CloudCanvas;
import jp.obdarix.cloud.studio.rcp.connector.CloudConnector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class OpenLaunchDialogJob extends Job {

	private final ConnectionConfig config;

	private final ImageDescription img;

	/**
	 * Not used by this job itself; it is only handed to the CloudConnector after the wizard is
	 * confirmed.
	 */
	private final CloudCanvas canvas;

	public OpenLaunchDialogJob(final ImageDescription img, final ConnectionConfig config,
			final CloudCanvas canvas) {
		super("起動ダイアログの準備...");
		this.img = img;
		this.config = config;
		this.canvas = canvas;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor
	 * )
	 */
	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		try {
			final TypicaWrapper wrapper = new TypicaWrapper();

			// Both lookups must succeed before any dialog is shown; a ConnectionException from
			// either one skips the wizard entirely.
			final List<KeyPairInfo> keyPairs = wrapper.describeKeyPair(this.config);
			final List<GroupDescription> groups = wrapper.describeGroup(this.config);

			final LaunchWizard wizard = new LaunchWizard(this.config);
			wizard.setImageDescription(this.img);
			wizard.setKeypairs(keyPairs);
			wizard.setGroups(groups);

			// SWT widgets may only be created on the display thread, and syncExec makes this job
			// wait until the dialog has been closed.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					final WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench()
							.getActiveWorkbenchWindow().getShell(), wizard);

					if (dialog.open() == Window.OK) {
						final CloudConnector connector = new CloudConnector(
								OpenLaunchDialogJob.this.canvas, OpenLaunchDialogJob.this.config);
						connector.schedule();
					}
				}
			});

		} catch (final ConnectionException e) {
			Activator.warn("キーペア、グループの取得に失敗.", e);
			return Status.CANCEL_STATUS;
		}
		// Reached whether the wizard was confirmed or cancelled; only a failed key pair or group
		// lookup yields CANCEL_STATUS.
		return Status.OK_STATUS;
	}
}
